/*
 * Makes one form-encoded POST per call. The param's dataBuilder must be set, since it both builds
 * the body and turns the reply bytes into a BaseResult; an IOException from the post goes to the
 * caller.
 */
package com.lantalio.pay.net;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;

import java.io.IOException;

/**
 * 把DataBuilder组装的请求体发到请求的hostPath，再用同一个DataBuilder解析返回
 */
public class PayNetHttpConductor extends AbsConductor {

    @Override
    public BaseResult execute(NetworkParam param) throws IOException {
        byte[] result = post(param.hostPath, "application/x-www-form-urlencoded",
                param.dataBuilder.buildHttpEntityString(param));
        return param.dataBuilder.buildHttpResultString(param, result);
    }
}
