/*
 * Stand-in for the host framework's IBaseActFrag: what the module's screens and handlers call on
 * the activity or fragment that hosts them.
 */
package com.lantalio.patch;

import android.content.Context;

public interface IBaseActFrag {

    Context getContext();

    void showToast(String message);
}
