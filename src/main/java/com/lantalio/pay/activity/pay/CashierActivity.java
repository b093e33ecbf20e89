/*
 * Runs the payment cashier screen. A static starter prepares the pay data and launches the screen
 * for a result. onCreate builds the controller class named in the bundle by reflection and shows
 * SelectPayFragment. The public fields hold state that the hosted fragments read through their
 * activity reference. onNewIntent routes WeChat payment callbacks to that fragment, and
 * onBackPressed lets the controller decide whether leaving the selection screen needs a
 * confirmation dialog, a plain finish, or nothing. Missing data or a failed controller
 * construction ends the screen before any fragment is added.
 */
package com.lantalio.pay.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.lantalio.framework.view.AlertDialog;
import com.lantalio.patch.BaseFragment;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.constants.ActionConstants;
import com.lantalio.pay.controller.BasePayController;
import com.lantalio.pay.controller.CombinePayManager;
import com.lantalio.pay.data.BasePayData;
import com.lantalio.pay.data.BaseResultData;
import com.lantalio.pay.utils.CombineUtils;
import com.lantalio.pay.utils.PayUtils;
import com.lantalio.pay.view.CombinePayView;
import com.lantalio.tools.ArrayUtils;

import java.lang.reflect.Constructor;

/**
 * 收银台
 * 
 */
public class CashierActivity extends BasePayActivity
{
	/**
	 * Shared with hosted fragments; PayFragment reads payController and combinePayManager through
	 * its mActivity field.
	 */
	public BasePayController payController;
	public CombinePayManager combinePayManager;
	public CombinePayView combinePayView;
    public BasePayData payData;
    public String selectCouponNo;

    /**
     * The three preparation calls change payData.payInfo before it goes into the bundle, so the
     * started screen sees the prepared type list, the computed stop time and a reset top-tip flag.
     * payData and payInfo must be non-null. The controller class travels as a Serializable and is
     * instantiated in onCreate.
     */
    public static void startAvtivity(IBaseActFrag context, BasePayData payData, Class<? extends BasePayController> payControllerClass, int requestCode)
    {
        CombineUtils.prePayCombineType(payData.payInfo.payTypeList);

        PayUtils.calculateStopTime(payData.payInfo);

        PayUtils.setTopTipDisplayDone(payData.payInfo, false);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("BasePayData", payData);
        bundle.putSerializable("BasePayController", payControllerClass);
	    context.qStartActivityForResult(CashierActivity.class, bundle, requestCode);
	}
	
	@Override
	protected void initViewById()
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_pay_fragment_container);
        payData = (BasePayData) myBundle.getSerializable("BasePayData");
        Class<? extends BasePayController> clazz = (Class<BasePayController>) myBundle.getSerializable("BasePayController");
        // The controller is built only when the data, the class and a non-empty pay type list are
        // all present; otherwise the activity finishes and returns right after setContentView.
        if(payData != null && clazz != null && payData.payInfo != null && !ArrayUtils.isEmpty(payData.payInfo.payTypeList))
        {
            try {
                // getConstructor only finds a public constructor taking exactly (IBaseActFrag,
                // BasePayData). A missing constructor, or one that throws, is caught and ends the
                // activity.
                Constructor<BasePayController> constructor = (Constructor<BasePayController>) clazz.getConstructor(
                    IBaseActFrag.class, BasePayData.class);
                payController = constructor.newInstance(this, payData);
            } catch (Exception e) {
                finish();
                return;
            }
        }
        else
        {
            finish();
            return;
        }

		// On recreation the fragment manager restores the existing SelectPayFragment, so adding it
		// only on a fresh start avoids a second copy. onBackPressed matches the back stack name
		// "SelectPayFragment".
		if (savedInstanceState == null) {
			getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.pub_pay_fragmentContainer, new SelectPayFragment(), "SelectPayFragment")
				.addToBackStack("SelectPayFragment")
				.commit();
		}
	}
	
	@Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(intent != null)
        {
            // Only callbacks tagged intent_to_pay_wechat, compared ignoring case, are handled; any
            // other tag or a missing tag is ignored.
            String intentTo = (String)intent.getSerializableExtra("intent_to");
            if(TextUtils.isEmpty(intentTo) || !intentTo.equalsIgnoreCase("intent_to_pay_wechat"))
            {
                //!!! 此处目前只处理微信支付
                return;
            }
            // A missing err_code reads as -10000, which falls into the generic failure message.
            // The result is applied only while SelectPayFragment is the fragment shown in the
            // container.
            int errCode = intent.getIntExtra("err_code", -10000);
            BaseFragment curFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.pub_pay_fragmentContainer);
            if (curFragment != null && curFragment instanceof SelectPayFragment) {
                // A code of 0 completes the payment through the fragment, -2 shows the cancel
                // message, and every other code shows the generic retry message. Both dialogs are
                // not cancelable and have a single dismiss button.
                if (errCode == 0) {
                    ((SelectPayFragment) curFragment).doPaySuccess();
                } else {
                    if(errCode == -2) {
                        showAlertDialog("支付取消,请重新支付", false);
                    } else {
                        showAlertDialog("支付遇到点问题,请重新支付", false);
                    }
                }
            }
        }
    }
	
	private void showAlertDialog(String message, boolean cancelable) {
	    new AlertDialog.Builder(getContext())
	    .setTitle(R.string.pub_pay_notice)
	    .setMessage(message)
	    .setCancelable(cancelable)
	    .setNegativeButton(R.string.pub_pay_sure, null)
	    .show();
	}
	
	@Override
	public void onBackPressed()
	{
        // super.onBackPressed is never called, so back does nothing while the back stack is empty.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentManager.BackStackEntry fragmentEntry = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1);

            if (fragmentEntry != null) {
                hideSoftInput();
                String fragmentTag = fragmentEntry.getName();
                // On the selection screen the controller decides. Flag 0 with a message shows a
                // dialog whose positive button keeps the user paying. Flag 0 without a message, or
                // any flag other than 0 and 1, leaves the screen as it is. Flag 1 finishes with a
                // slide-out animation.
                if("SelectPayFragment".equals(fragmentTag)) //支付方式选择界面
                {
                    BaseResultData result = payController.backPressed();
                    if(result.flag == 0)
                    {
                        if(!TextUtils.isEmpty(result.message))
                        {
                            String dialongLeftButtonText = result.getMessage("dialog_left_button_text");

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle(R.string.pub_pay_notice)
                            .setMessage(result.message)
                            .setPositiveButton(R.string.pub_pay_continue_pay, null);

                            // Falls back to the standard confirm text when the result carries no
                            // dialog_left_button_text entry.
                            if(TextUtils.isEmpty(dialongLeftButtonText)) {
                                dialongLeftButtonText = getString(R.string.pub_pay_sure);
                            }
                            builder.setNegativeButton(dialongLeftButtonText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Leaving returns RESULT_OK to the caller with ACTION_EXIT_PAY
                                    // in the result bundle.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("action", ActionConstants.ACTION_EXIT_PAY);
                                    qBackForResult(RESULT_OK, bundle);
                                }
                            })
                            .create().show();
                        }
                    }
                    else if(result.flag == 1)
                    {
                        finish();
                        overridePendingTransition(0, R.anim.pub_pay_slide_out_right);
                    }
                }
                else
                {
                    // Any deeper fragment is simply popped, which returns to the one below it.
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
	}
	
}
