/*
 * Stand-in for the host framework's BaseFlipActivity: the activity base of the module's screens.
 */
package com.lantalio.patch;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFlipActivity extends FragmentActivity implements IBaseActFrag, View.OnClickListener {

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
    }
}
