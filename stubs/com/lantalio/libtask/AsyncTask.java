/*
 * Stand-in for the host framework's AsyncTask (its copy of the platform's): the platform's
 * android.os.AsyncTask.
 */
package com.lantalio.libtask;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
