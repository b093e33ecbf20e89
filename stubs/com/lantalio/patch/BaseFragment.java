/*
 * Stand-in for the host framework's BaseFragment: the fragment base of the module's pages. Its
 * arguments are in myBundle; requests, alerts and screen starts go through its activity.
 */
package com.lantalio.patch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.view.TitleBarItem;

public abstract class BaseFragment extends Fragment implements IBaseActFrag, NetworkListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected Bundle myBundle;
    protected PatchTaskCallback taskCallback = new PatchTaskCallback(this);
    protected Handler mHandler = new Handler();
    /** A progress dialog of the fragment's own; request progress is shown by the activity, so it stays null. */
    protected QProgressDialogFragment progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myBundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (myBundle == null) {
            myBundle = new Bundle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(myBundle);
    }

    /** The page's view; its title goes to the activity's title bar through setTitleBar. */
    protected View onCreateViewWithTitleBar(LayoutInflater inflater, ViewGroup container, int layoutResID) {
        return inflater.inflate(layoutResID, container, false);
    }

    public void setTitleBar(String title, boolean hasBack, TitleBarItem... items) {
        host().setTitleBar(title, hasBack, items);
    }

    public PatchTaskCallback getTaskCallback() {
        return taskCallback;
    }

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public FragmentManager getV4FragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void qStartActivity(Class<?> cls) {
        qStartActivity(cls, null);
    }

    @Override
    public void qStartActivity(Class<?> cls, Bundle bundle) {
        startActivity(BaseActivity.intentOf(getActivity(), cls, bundle));
    }

    @Override
    public void qStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void qStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intentOf(getActivity(), cls, bundle), requestCode);
    }

    public void qShowAlertMessage(int titleResId, String message) {
        host().qShowAlertMessage(titleResId, message);
    }

    public void qShowAlertMessage(String title, String message) {
        host().qShowAlertMessage(title, message);
    }

    public void qBackForResult(int resultCode, Bundle bundle) {
        host().qBackForResult(resultCode, bundle);
    }

    public void qOpenWebView(String url, String title) {
        host().qOpenWebView(url, title);
    }

    public void showTipText(String message) {
        host().showTipText(message);
    }

    public void showErrorTip(View view, String message) {
        host().showErrorTip(view, message);
    }

    public void onCloseProgress(NetworkParam param) {
        host().onCloseProgress(param);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
    }

    @Override
    public void onNetStart(NetworkParam param) {
        host().onNetStart(param);
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        host().onNetEnd(param);
    }

    @Override
    public void onNetError(NetworkParam param) {
        host().onNetError(param);
    }

    @Override
    public void onNetCancel(NetworkParam param) {
        host().onNetCancel(param);
    }

    @Override
    public void onCacheHit(NetworkParam param) {
    }
}
