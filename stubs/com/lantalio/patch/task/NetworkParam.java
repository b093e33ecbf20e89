/*
 * Stand-in for the host framework's NetworkParam: one request, its reply and how it is carried.
 */
package com.lantalio.patch.task;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class NetworkParam {

    /** errCode of a request whose server could not be reached. */
    public static final int NET_ERROR = -2;
    /** errCode of a request whose reply could not be read. */
    public static final int SERVICE_ERROR = -1;

    public IServiceMap key;
    public BaseParam param;
    public BaseResult result;
    public Serializable ext;
    public boolean block;
    public boolean cancelAble;
    public String progressMessage = "";
    public int errCode;
    public String hostPath;
    public DataBuilder dataBuilder;
    public AbsConductor conductor;

    public NetworkParam(BaseParam param, IServiceMap key) {
        this.param = param;
        this.key = key;
    }

    public interface DataBuilder {

        String buildHttpEntityString(NetworkParam param);

        BaseResult buildHttpResultString(NetworkParam param, byte[] result);
    }
}
