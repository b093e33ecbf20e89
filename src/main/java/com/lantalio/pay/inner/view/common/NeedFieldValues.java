package com.lantalio.pay.inner.view.common;

/**
 * What was typed into a NeedFieldPayView; a field it did not show is null.
 */
public class NeedFieldValues {
    public String cardHolderName;
    public String idType;
    public String cardHolderId;
    public String cvv2;
    public String expiredDate;
    public String phone;
    public String telCode;
}
