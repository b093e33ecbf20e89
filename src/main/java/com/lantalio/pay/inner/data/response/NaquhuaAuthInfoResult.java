/*
 * Reply model for the auth page. data holds the list of channels, the display texts and the order
 * rows. Each channel carries its status strings plus an ExtInfo, which holds account rows and
 * finance display settings. getAuthInfoByType is the only lookup: it scans authChannels in order
 * and returns the first channel whose type equals the argument. Most flags are strings compared
 * with literals, so a missing value falls to whatever default the comparing code picks.
 */
package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The auth page: the channels to authorize with, the page texts and the order rows.
 */
public class NaquhuaAuthInfoResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    /**
     * This may be null; getAuthInfoByType checks it before use.
     */
    public AuthInfoData data;

    /**
     * The channel of that type, or null when the page has none.
     */
    public AuthAccount getAuthInfoByType(String type) {
        // A missing data object or channel list both give null, the same as no match.
        if (data != null && data.authChannels != null) {
            for (AuthAccount account : data.authChannels) {
                // type must not be null, while a channel's own type may be; with duplicate types,
                // the earliest channel in the list wins.
                if (type.equals(account.type)) {
                    return account;
                }
            }
        }
        return null;
    }

    public static class AuthInfoData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<AuthAccount> authChannels;
        public DisplayInfo displayInfo;
        public OrderInfo orderInfo;
    }

    public static class DisplayInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String protocolText;
        public String protocolUrl;
    }

    public static class OrderInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Info> infos;
    }

    public static class Info implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
    }

    /**
     * One channel (the app's own account, ALI_PAY or WECHAT); authStatus "1" when it is already authorized.
     */
    public static class AuthAccount implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;
        public String name;
        public String authStatus;
        public String authStatusCN;
        public String isDefault;
        /**
         * This field shares its name with the canSelect() method, which interprets it.
         */
        public String canSelect;
        public String errmsg;
        public String tips;
        public String payPriorityText;
        public String payPriorityUrl;
        public ExtInfo extInfo;

        /**
         * Only "false" makes a channel unselectable.
         */
        public boolean canSelect() {
            // The comparison is exact and case-sensitive: null gives true, "true" gives true and
            // even "False" gives true; only "false" gives false.
            return !"false".equals(canSelect);
        }
    }

    public static class ExtInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String accountName;
        public String haveQunarProperty;
        public String certificated;
        public String certificateUrl;
        public String bindCardUrl;
        public AccountInfo accountInfo;
        public FinanceDisplayInfo financeDisplayInfo;
    }

    public static class AccountInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public ArrayList<AccountInfoItem> infos;
        public String defaultSelect;
        public String checkText;
    }

    public static class AccountInfoItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;

        /**
         * Declaring the two-argument constructor removes Java's implicit default one, so this
         * empty constructor keeps new AccountInfoItem() available.
         */
        public AccountInfoItem() {
        }

        public AccountInfoItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class FinanceDisplayInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String displayText;
        public String protocolURL;
        public List<String> needHandleTextList;
        /**
         * Unlike most flags here, these are real booleans, so an unset value is false.
         */
        public boolean selectActNQH;
        public boolean isSelectLocked;
        public String confirmButtonText;
    }
}
