/*
 * Stand-in for the host framework's Request: runs a request on a background thread with the conductor
 * its service names, and hands the reply to the callback's listener on the main thread.
 */
package com.lantalio.patch.task;

import android.os.Handler;
import android.os.Looper;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Request {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static NetworkParam getRequest(BaseParam param, IServiceMap key) {
        return new NetworkParam(param, key);
    }

    public static void startRequest(PatchTaskCallback callback, BaseParam param, IServiceMap key,
            RequestFeature... features) {
        startRequest(callback, getRequest(param, key), features);
    }

    /** A request that carries ext back to the listener in its NetworkParam. */
    public static void startRequest(PatchTaskCallback callback, BaseParam param, Serializable ext, IServiceMap key,
            RequestFeature... features) {
        NetworkParam networkParam = getRequest(param, key);
        networkParam.ext = ext;
        startRequest(callback, networkParam, features);
    }

    /** A blocking request whose progress dialog shows the message. */
    public static void startRequest(PatchTaskCallback callback, BaseParam param, IServiceMap key,
            String progressMessage) {
        NetworkParam networkParam = getRequest(param, key);
        networkParam.progressMessage = progressMessage;
        startRequest(callback, networkParam, RequestFeature.BLOCK);
    }

    public static void startRequest(final PatchTaskCallback callback, final NetworkParam param,
            RequestFeature... features) {
        for (RequestFeature feature : features) {
            if (feature == RequestFeature.BLOCK) {
                param.block = true;
            } else if (feature == RequestFeature.CANCELABLE) {
                param.cancelAble = true;
            } else if (feature == RequestFeature.ADD_CANCELPRE || feature == RequestFeature.ADD_CANCELSAMET) {
                ChiefGuard.getInstance().cancelTask(callback, param.key);
            }
        }
        try {
            param.conductor = param.key.getTaskType().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no conductor for " + param.key, e);
        }
        final AbsConductor conductor = param.conductor;
        final Handler main = new Handler(Looper.getMainLooper());
        ChiefGuard.getInstance().add(callback, param);
        callback.listener.onNetStart(param);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseResult result = null;
                int errCode = NetworkParam.SERVICE_ERROR;
                try {
                    result = conductor.execute(param);
                } catch (IOException e) {
                    errCode = NetworkParam.NET_ERROR;
                }
                final BaseResult reply = result;
                final int error = errCode;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ChiefGuard.getInstance().remove(param);
                        if (conductor.isCancelled()) {
                            return;
                        }
                        param.result = reply;
                        if (reply != null) {
                            callback.listener.onMsgSearchComplete(param);
                        } else {
                            param.errCode = error;
                            callback.listener.onNetError(param);
                        }
                        callback.listener.onNetEnd(param);
                    }
                });
            }
        });
    }
}
