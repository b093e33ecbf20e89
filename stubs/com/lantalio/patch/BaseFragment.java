/*
 * Stand-in for the host framework's BaseFragment: the fragment base of the module's pages. Its
 * arguments are in myBundle; requests, alerts and screen starts go through its activity.
 */
package com.lantalio.patch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

public abstract class BaseFragment extends Fragment implements IBaseActFrag, NetworkListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected Bundle myBundle;
    protected PatchTaskCallback taskCallback = new PatchTaskCallback(this);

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
