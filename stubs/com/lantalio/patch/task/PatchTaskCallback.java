/*
 * Stand-in for the host framework's PatchTaskCallback: ties requests to the listener that gets their
 * callbacks, and is the unit by which they are cancelled.
 */
package com.lantalio.patch.task;

public class PatchTaskCallback {

    final NetworkListener listener;

    public PatchTaskCallback(NetworkListener listener) {
        this.listener = listener;
    }
}
