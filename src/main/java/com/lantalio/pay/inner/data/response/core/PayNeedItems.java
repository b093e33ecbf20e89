package com.lantalio.pay.inner.data.response.core;

import com.lantalio.pay.data.response.core.BankNeedField;

import java.io.Serializable;

/**
 * The fields a bank needs to bind a card; a field it does not need is null.
 */
public class PayNeedItems implements Serializable {
    private static final long serialVersionUID = 1L;

    public NeedItem cardHolderName;
    public NeedItem idType;
    public NeedItem cardHolderId;
    public NeedItem cvv2;
    public NeedItem expiredDate;
    public NeedItem phone;

    /**
     * A field, with what the page sets on it: the help picture's address, the text it starts with
     * and whether it can be edited.
     */
    public static class NeedItem extends BankNeedField {
        private static final long serialVersionUID = 1L;
        public String cHelpStr;
        public String cAutoFill;
        public boolean cReadOnly;
    }
}
