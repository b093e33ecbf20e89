/*
 * Base for URI handlers. go forwards to the subclass's onGo, and the class acts as the
 * NetworkListener for requests started through taskCallback, which is built around this instance.
 * Start, end and cancel events go to mContext when it is itself a NetworkListener. Otherwise, for
 * blocking requests only, a progress dialog keyed by param.toString() is shown or closed.
 * onNetError and onMsgSearchComplete are empty here for subclasses to fill in.
 */
package com.lantalio.pay.schema;

import android.content.DialogInterface;
import android.net.Uri;

import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.patch.BaseActivity;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

public abstract class Scheme implements NetworkListener{

    protected IBaseActFrag mContext;
    protected PatchTaskCallback taskCallback;

    public Scheme(IBaseActFrag context) {
        mContext = context;
        // taskCallback wraps this instance and is built in the constructor, so subclasses can
        // start requests at once and the progress cancel listener can cancel tasks by it.
        taskCallback = new PatchTaskCallback(this);
    }

    public void go(Uri uri) {
        onGo(uri);
    }

    protected abstract void onGo(Uri uri);

    @Override
    public void onNetStart(NetworkParam param) {
        if(mContext instanceof NetworkListener) {
            ((NetworkListener) mContext).onNetStart(param);
        } else {
            if(param.block) {
                onShowProgress(param);
            }
        }
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        if(mContext instanceof NetworkListener) {
            ((NetworkListener) mContext).onNetEnd(param);
        } else {
            if(param.block) {
                onCloseProgress(param);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param) {

    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {

    }

    @Override
    public void onNetCancel(NetworkParam param) {
        if(mContext instanceof NetworkListener) {
            ((NetworkListener) mContext).onNetCancel(param);
        } else {
            if(param.block) {
                onCloseProgress(param);
            }
        }
    }

    /**
     * Empty, and not marked as an override.
     */
    public void onCacheHit(NetworkParam networkParam) {
        
    }
    protected void onShowProgress(final NetworkParam param) {
        // BaseActivity hosts show their own progress. Other hosts get a fragment dialog tagged
        // with param.toString(), so a second show for the same param updates the existing dialog
        // instead of adding one.
        if(mContext instanceof BaseActivity) {
            ((BaseActivity)mContext).onShowProgress(param);
        } else {
            QProgressDialogFragment progressDialog = (QProgressDialogFragment) mContext.getV4FragmentManager().findFragmentByTag(param.toString());
            if (null == progressDialog) {
                progressDialog = QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // A user cancel first cancels the tasks registered under
                                // taskCallback, then runs onNetCancel. For a blocking request on a
                                // non-listener host, onNetCancel closes this dialog.
                                ChiefGuard.getInstance().cancelTaskByCallback(taskCallback);
                                onNetCancel(param);
                            }
                        });
                progressDialog.show(mContext.getV4FragmentManager(), param.toString());
            } else {
                progressDialog.setMessage(param.progressMessage);
                progressDialog.setCancelable(param.cancelAble);
            }
        }
    }

    protected void onCloseProgress(NetworkParam param) {
        if(mContext instanceof BaseActivity) {
            ((BaseActivity)mContext).onCloseProgress(param);
        } else {
            // The tag must equal the param.toString() used when showing, or no dialog is found and
            // nothing closes.
            onCloseProgress(param.toString());
        }
    }

    protected void onCloseProgress(String tag) {
        QProgressDialogFragment progressDialog = (QProgressDialogFragment) mContext.getV4FragmentManager().findFragmentByTag(tag);
        if (null != progressDialog) {
            // Any exception from dismiss is ignored, so a failed close does not reach the network
            // callback.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
