/*
 * Stand-in for the host framework's NetworkListener: the callbacks of a request, on the main thread.
 */
package com.lantalio.patch.task;

public interface NetworkListener {

    void onMsgSearchComplete(NetworkParam param);

    void onNetStart(NetworkParam param);

    void onNetEnd(NetworkParam param);

    void onNetError(NetworkParam param);

    void onNetCancel(NetworkParam param);

    void onCacheHit(NetworkParam param);
}
