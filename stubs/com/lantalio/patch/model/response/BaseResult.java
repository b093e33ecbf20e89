/*
 * Stand-in for the host framework's BaseResult: the base of every reply, with the service status.
 */
package com.lantalio.patch.model.response;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public BStatus bstatus = new BStatus();

    public interface BaseData extends Serializable {
    }

    public static class BStatus implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String des;
    }
}
