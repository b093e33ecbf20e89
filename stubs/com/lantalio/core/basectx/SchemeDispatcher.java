/*
 * Stand-in for the host framework's SchemeDispatcher: opens a scheme URI as an ACTION_VIEW intent,
 * for a result when the request code is not negative (with extras when a bundle is given).
 */
package com.lantalio.core.basectx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SchemeDispatcher {

    private static Intent viewIntent(String scheme) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
    }

    public static void sendSchemeForResult(Activity activity, String scheme, int requestCode) {
        activity.startActivityForResult(viewIntent(scheme), requestCode);
    }

    public static void sendSchemeForResult(Fragment fragment, String scheme, int requestCode) {
        fragment.startActivityForResult(viewIntent(scheme), requestCode);
    }

    /** The bundle goes with the intent as its extras. */
    public static void sendSchemeForResult(Fragment fragment, String scheme, int requestCode, Bundle bundle) {
        fragment.startActivityForResult(viewIntent(scheme).putExtras(bundle), requestCode);
    }

    public static void sendSchemeAndClearStack(Activity activity, String scheme) {
        Intent intent = viewIntent(scheme);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
