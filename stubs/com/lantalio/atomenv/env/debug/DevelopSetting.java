/*
 * Stand-in for the host app's DevelopSetting: the settings of its developer menu. The stand-in host
 * has no developer menu, so no setting is made.
 */
package com.lantalio.atomenv.env.debug;

public class DevelopSetting {

    private static final DevelopSetting INSTANCE = new DevelopSetting();

    public static DevelopSetting getInstance() {
        return INSTANCE;
    }

    /** The developer's test flag ("schema" tests the scheme pages); empty when none is set. */
    public String getString() {
        return "";
    }
}
