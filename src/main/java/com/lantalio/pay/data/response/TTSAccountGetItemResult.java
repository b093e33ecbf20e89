/*
 * Response describing the account-creation form: a create URL and a CreateItem with one
 * FormItemInfo for each input (phone, id code and type, card number, read content, pay password).
 * Each FormItemInfo gives a title, a valid flag, an ordering string, a read URL and an optional
 * list of title-and-name values.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class TTSAccountGetItemResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "TTSAccountGetItemResult";
    
    public CreateItemData data;
    
    public static class CreateItemData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String createHttpsURL = "";
        /**
         * Starts null, and each input inside CreateItem also starts null, so an input the server
         * leaves out must be checked before use.
         */
        public CreateItem createItem = null;
    }
    
    public static class CreateItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public FormItemInfo phoneNum = null;
        public FormItemInfo identitycode = null;
        public FormItemInfo cardNo = null;
        public FormItemInfo readContent = null;
        public FormItemInfo payPassword = null;
        public FormItemInfo identitytype = null;
    }

    public static class FormItemInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title = "";
        public boolean valid = false;
        public String orderNum = "";
        public String readURL = "";
        public ArrayList<FormItemInfoValue> values = null;
    }

    public static class FormItemInfoValue implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title = "";
        public String name = "";
    }
}
