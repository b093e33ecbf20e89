/*
 * Pay-info response whose data is a BasePayData with nothing added; the nested class only adds the
 * BaseData marker that the data field uses.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.BasePayData;

public class GetPayInfoResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "GetPayInfoResult";

    public GetPayInfoData data;
    
    // ----子类----
    public static class GetPayInfoData extends BasePayData implements BaseData {
        private static final long serialVersionUID = 1L;
        
    }
}
