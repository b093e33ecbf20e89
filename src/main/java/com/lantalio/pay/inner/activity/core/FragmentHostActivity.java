/*
 * Hosts one QBasePayFragment, whose class name travels in the intent's extras. intentOf copies the
 * caller's bundle into the intent, so those extras reach the fragment as its arguments. onCreate
 * creates and adds the fragment only on the first creation. A back press is offered to the
 * fragment before the activity handles it.
 */
package com.lantalio.pay.inner.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;

/**
 * The page of one QBasePayFragment, named in its start; back presses go to the fragment first.
 */
public class FragmentHostActivity extends BasePayActivity {

    /**
     * This key is put after the caller's extras, so it overrides any entry with the same name in
     * the caller's bundle.
     */
    private static final String KEY_FRAGMENT = "host_fragment_class";

    static Intent intentOf(Context context, Class<? extends QBasePayFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_fragment_container);
        // After recreation the FragmentManager brings the fragment back itself.
        if (savedInstanceState == null) {
            // Fragment.instantiate creates the class by reflection, so the fragment needs a public
            // no-argument constructor; it also receives the class-name entry among its arguments.
            Fragment fragment = Fragment.instantiate(this, myBundle.getString(KEY_FRAGMENT), myBundle);
            // The container id here is the same one onBackPressed looks up.
            getSupportFragmentManager().beginTransaction().add(R.id.pub_pay_fragmentContainer, fragment).commit();
        }
    }

    @Override
    protected void initViewById() {
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pub_pay_fragmentContainer);
        // Only a QBasePayFragment that returns true consumes the press; any other fragment, or
        // none, falls through to the default back handling.
        if (fragment instanceof QBasePayFragment && ((QBasePayFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
