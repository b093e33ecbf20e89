/*
 * Base class for fragments that each fill a whole FragmentHostActivity page. View setup runs
 * findViews and then initViews, both empty by default. The start-for-result helpers open a new
 * host activity. The result helpers either set the activity's result or finish the page through
 * qBackForResult. Each blocking network request gets its own progress dialog, tagged with the
 * request's toString, so that showing it and dismissing it find the same dialog.
 */
package com.lantalio.pay.inner.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayFragment;

/**
 * A fragment that is a page of its own (FragmentHostActivity shows it): it finds its views in
 * findViews or initViews, shows the progress of its blocking requests itself, and finishes its page
 * with a result.
 */
public abstract class QBasePayFragment extends BasePayFragment {

    /** The page's arguments (or its saved state), as myBundle. */
    protected Bundle argsBundle;
    /**
     * Refers to the same Bundle object as argsBundle, so a change made through either field shows
     * in both.
     */
    protected Bundle pageBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so both fields hold whatever myBundle holds at that
        // point.
        argsBundle = myBundle;
        pageBundle = myBundle;
    }

    @Override
    protected void initViewById() {
        // findViews runs first so that initViews can use the views it found.
        findViews();
        initViews();
    }

    protected void findViews() {
    }

    protected void initViews() {
    }

    protected View inflateLayout(LayoutInflater inflater, int layoutResID) {
        // Inflating with a null root leaves the view unattached, and the layout params of the
        // layout's root element are not applied.
        return inflater.inflate(layoutResID, null);
    }

    public void setTitleBar(String title, TitleBarItem... items) {
        // The second argument is always true.
        setTitleBar(title, true, items);
    }

    /** Called by the page on a back press; true when the fragment has dealt with it. */
    public boolean onBackPressed() {
        // By default this returns false, so the host activity handles back as usual.
        return false;
    }

    public void startFragmentForResult(Class<? extends QBasePayFragment> fragmentClass, Bundle bundle,
            int requestCode) {
        // Each call opens a new FragmentHostActivity, and its result comes back to this fragment
        // under requestCode.
        startActivityForResult(FragmentHostActivity.intentOf(getActivity(), fragmentClass, bundle), requestCode);
    }

    public void startTransparentFragmentForResult(Class<? extends QBasePayFragment> fragmentClass, Bundle bundle,
            int requestCode) {
        // This behaves exactly like startFragmentForResult; nothing here makes the page
        // transparent.
        startFragmentForResult(fragmentClass, bundle, requestCode);
    }

    /** The page's result, handed back when it finishes. */
    public void setResultBundle(Bundle bundle) {
        // Only the result is set; the page stays open until it is finished some other way.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
    }

    public void finishWithResult(Bundle bundle) {
        qBackForResult(Activity.RESULT_OK, bundle);
    }

    public void finishForResult(Bundle bundle) {
        // Same as finishWithResult.
        finishWithResult(bundle);
    }

    public void showErrorMessage(String message) {
        qShowAlertMessage(getString(R.string.pub_pay_notice), message);
    }

    public void showInputError(EditText editText, String message) {
        showErrorTip(editText, message);
    }

    @Override
    public void onNetStart(NetworkParam param) {
        // Only blocking requests show progress, which matches the check in onNetEnd.
        if (param.block) {
            showNetProgress(param);
        }
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        if (param.block) {
            dismissNetProgress(param);
        }
    }

    @Override
    public void onNetCancel(NetworkParam param) {
        // Dismissal here ignores block, because dismissProgressByTag does nothing when no dialog
        // carries the tag.
        dismissNetProgress(param);
    }

    public void showNetProgress(NetworkParam param) {
        // An existing dialog with the same tag is reused, so a repeated start for the same request
        // does not stack dialogs.
        progressDialog = (QProgressDialogFragment) getFragmentManager().findFragmentByTag(param.toString());
        if (progressDialog == null) {
            progressDialog = QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble, null);
            progressDialog.show(getFragmentManager(), param.toString());
        }
    }

    public void dismissNetProgress(NetworkParam param) {
        // The tag must be built the same way as in showNetProgress, or the dialog will not be
        // found.
        dismissProgressByTag(param.toString());
    }

    public void dismissProgressByTag(String tag) {
        QProgressDialogFragment dialog = (QProgressDialogFragment) getFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
