/*
 * Stand-in for the host framework's RequestFeature: how a request is shown and queued.
 */
package com.lantalio.patch.task;

public enum RequestFeature {
    /** Shows a progress dialog while it runs. */
    BLOCK,
    /** The progress dialog can be cancelled, which cancels the request. */
    CANCELABLE,
    /** Runs before queued requests: every request here starts at once, so it needs nothing more. */
    ADD_INSERT2HEAD,
    /** Cancels the callback's earlier requests of the same service. */
    ADD_CANCELPRE,
    /** Cancels the callback's request of the same service still running, so the same task runs once. */
    ADD_CANCELSAMET
}
