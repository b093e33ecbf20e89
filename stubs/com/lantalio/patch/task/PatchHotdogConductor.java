/*
 * Stand-in for the host framework's PatchHotdogConductor: sends a named service (p_accountBalance,
 * ...) with its parameters as JSON to the pay server, and reads the reply as the service's class.
 */
package com.lantalio.patch.task;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.response.BaseResult;

import java.io.IOException;

public class PatchHotdogConductor extends AbsConductor {

    @Override
    public BaseResult execute(NetworkParam param) throws IOException {
        byte[] reply = post(GlobalEnv.getInstance().getPayUrl() + "/hotdog?qrt=" + param.key.getDesc(),
                "application/json", JSON.toJSONString(param.param));
        try {
            return JSON.parseObject(new String(reply, "UTF-8"), param.key.getClazz());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
