/*
 * Stand-in for the host framework's BaseActivity: a title bar above the screen's layout, the screen's
 * arguments in myBundle, starting other screens, alerts and tips, and the callbacks of the screen's
 * requests with a progress dialog for blocking ones; a main-thread handler for delayed work.
 */
package com.lantalio.patch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.view.TitleBarItem;

public abstract class BaseActivity extends FragmentActivity implements IBaseActFrag, NetworkListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    protected Bundle myBundle;
    /** Public: the screens' dialog handlers send requests through it. */
    public PatchTaskCallback taskCallback = new PatchTaskCallback(this);
    /** Runs the screen's delayed work on the main thread. */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myBundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (myBundle == null) {
            myBundle = new Bundle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(myBundle);
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content);
        super.setContentView(withTitleBar(content));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(withTitleBar(view));
    }

    private View withTitleBar(View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setVisibility(View.GONE);
        root.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public void setTitleBar(String title, boolean hasBack, TitleBarItem... items) {
        titleBar.removeAllViews();
        if (hasBack) {
            Button back = new Button(this);
            back.setText("<");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            titleBar.addView(back);
        }
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        for (TitleBarItem item : items) {
            titleBar.addView(item);
        }
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FragmentManager getV4FragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void qStartActivity(Class<?> cls) {
        qStartActivity(cls, null);
    }

    @Override
    public void qStartActivity(Class<?> cls, Bundle bundle) {
        qStartActivity(intentOf(this, cls, bundle));
    }

    @Override
    public void qStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void qStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intentOf(this, cls, bundle), requestCode);
    }

    static Intent intentOf(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void qShowAlertMessage(int titleResId, int messageResId) {
        qShowAlertMessage(getString(titleResId), getString(messageResId));
    }

    public void qShowAlertMessage(int titleResId, String message) {
        qShowAlertMessage(getString(titleResId), message);
    }

    public void qShowAlertMessage(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Finishes with the result code and the bundle as the result's extras. */
    public void qBackForResult(int resultCode, Bundle bundle) {
        Intent data = new Intent();
        if (bundle != null) {
            data.putExtras(bundle);
        }
        setResult(resultCode, data);
        finish();
    }

    /** Opens the page in the web browser. */
    public void qOpenWebView(String url) {
        qStartActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the page in the web browser; the browser shows the page's own title. */
    public void qOpenWebView(String url, String title) {
        qOpenWebView(url);
    }

    public void showTipText(String message) {
        qShowAlertMessage(null, message);
    }

    public void showTipText(String title, String message) {
        qShowAlertMessage(title, message);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the message on the field it is about, and moves the focus there. */
    public void showErrorTip(View view, String message) {
        if (view instanceof TextView) {
            ((TextView) view).setError(message);
        } else {
            showToast(message);
        }
        view.requestFocus();
    }

    public void showErrorTip(View view, int messageResId) {
        showErrorTip(view, getString(messageResId));
    }

    public void openSoftinput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
    }

    @Override
    public void onNetStart(NetworkParam param) {
        if (param.block) {
            onShowProgress(param);
        }
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        if (param.block) {
            onCloseProgress(param);
        }
    }

    @Override
    public void onNetCancel(NetworkParam param) {
        onCloseProgress(param);
    }

    @Override
    public void onCacheHit(NetworkParam param) {
    }

    /** Tells the user that a request failed: the network, or the service. */
    @Override
    public void onNetError(NetworkParam param) {
        qShowAlertMessage("提示", param.errCode == NetworkParam.NET_ERROR ? "网络连接失败，请检查网络" : "服务暂时不可用，请稍后重试");
    }

    public void onShowProgress(final NetworkParam param) {
        QProgressDialogFragment dialog = (QProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(param.toString());
        if (dialog == null) {
            dialog = QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            ChiefGuard.getInstance().cancelTaskByCallback(taskCallback);
                            onNetCancel(param);
                        }
                    });
            dialog.show(getSupportFragmentManager(), param.toString());
        }
    }

    public void onCloseProgress(NetworkParam param) {
        QProgressDialogFragment dialog = (QProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(param.toString());
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
