/*
 * Stand-in for the host app's sign-in service (UCUtils): the signed-in user. It comes from the
 * setting uc.user ("userid,username,phone", a system property) or from a test's call to login;
 * removeCookie signs out.
 */
package com.lantalio.patch.util;

import java.util.UUID;

public class UCUtils {

    public static final String USER_SETTING = "uc.user";

    private static final UCUtils INSTANCE = new UCUtils();

    private String userid;
    private String username;
    private String phone;
    private String uuid;
    private String qcookie;

    private UCUtils() {
        String setting = System.getProperty(USER_SETTING);
        if (setting != null) {
            String[] fields = setting.split(",");
            login(fields[0], fields[1], fields[2]);
        }
    }

    public static UCUtils getInstance() {
        return INSTANCE;
    }

    public void login(String userid, String username, String phone) {
        this.userid = userid;
        this.username = username;
        this.phone = phone;
        this.uuid = UUID.randomUUID().toString();
        this.qcookie = UUID.randomUUID().toString();
    }

    public boolean userValidate() {
        return userid != null && qcookie != null;
    }

    public void removeCookie() {
        userid = null;
        username = null;
        phone = null;
        uuid = null;
        qcookie = null;
    }

    public String getUserid() {
        return userid;
    }

    public String getPhone() {
        return phone;
    }

    /** The country calling code of the phone number. */
    public String getPreNum() {
        return phone == null ? null : "86";
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public String getQcookie() {
        return qcookie;
    }

    public String getVcookie() {
        return qcookie == null ? null : "V" + qcookie;
    }

    public String getTcookie() {
        return qcookie == null ? null : "T" + qcookie;
    }
}
