/*
 * Stand-in for the host framework's RequestFeature: how a request is shown and queued.
 */
package com.lantalio.patch.task;

public enum RequestFeature {
    BLOCK, CANCELABLE
}
