/*
 * Builds, in code and without a layout file, a scrolling page that invites the user to open a
 * balance account. The page has a heading, one title and content pair per notice in the balance
 * result passed in myBundle, and an open button. onCreate reads that result and finishes the host
 * activity when it or its data is absent, in which case onCreateView returns no view. Tapping the
 * button sends an account-item request with the current user's id, name and uuid.
 * onMsgSearchComplete sends code 0 to the payment-password creation screen, codes 42, 43 and 500
 * to a re-login dialog, and anything else to an alert.
 */
package com.lantalio.pay.activity.manager.balance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.utils.dlg.QDlgFragBuilder;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.BaseFragment;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.data.param.TTSAccountGetItemParam;
import com.lantalio.pay.data.response.TTSAccountGetItemResult;
import com.lantalio.pay.data.response.TTSBalanceInfoResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayServiceMap;

public class UCBalanceAccountActiveFragment extends BaseFragment {

	private Activity mActivity;
	/**
	 * Set from myBundle under the key "TTSBalanceResult"; its notices list drives the page, and it
	 * is written back under the same key on save.
	 */
	private TTSBalanceInfoResult balanceInfoResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// A missing bundle and a result without data both finish the host activity.
		if (myBundle != null) { // 获取资金账户状态
			balanceInfoResult = (TTSBalanceInfoResult) myBundle.getSerializable("TTSBalanceResult");
			if (balanceInfoResult == null || balanceInfoResult.data == null) {
				mActivity.finish();
			}
		} else {
			mActivity.finish();
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreate only asks the activity to finish, so view creation can still be reached with no
		// data; returning null leaves the fragment without a view.
		if (balanceInfoResult == null || balanceInfoResult.data == null) {
			return null;
		}
		ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setBackgroundResource(R.drawable.pub_pay_app_background_bitmap);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(BitmapHelper.dip2px(10), BitmapHelper.dip2px(10), BitmapHelper.dip2px(10),
				BitmapHelper.dip2px(10));

		TextView tv = new TextView(mActivity);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setPadding(BitmapHelper.dip2px(10), BitmapHelper.dip2px(10), BitmapHelper.dip2px(10), 0);
		tv.setText("开通去哪儿网账户，您可以：");

		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(tv);

		// 注意事项
		LinearLayout noticesLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams noticesLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		noticesLayoutParams.topMargin = BitmapHelper.dip2px(10);
		noticesLayout.setLayoutParams(noticesLayoutParams);
		noticesLayout.setPadding(BitmapHelper.dip2px(10), BitmapHelper.dip2px(10), BitmapHelper.dip2px(10),
				BitmapHelper.dip2px(10));
		noticesLayout.setOrientation(LinearLayout.VERTICAL);
		// The notices block is attached only when at least one notice exists; with null or empty
		// notices the button follows the heading directly.
		if (balanceInfoResult.data.notices != null && balanceInfoResult.data.notices.size() > 0) {
			TextView titleView;
			TextView content;
			LinearLayout.LayoutParams contentLayoutParams;
			for (int i = 0; i < balanceInfoResult.data.notices.size(); i++) {
				titleView = new TextView(mActivity);
				titleView.setTextColor(Color.BLACK);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				titleView.setText(balanceInfoResult.data.notices.get(i).title);

				titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				noticesLayout.addView(titleView);

				content = new TextView(mActivity);
				content.setTextColor(getResources().getColor(R.color.pub_pay_common_color_gray));
				content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				content.setText(balanceInfoResult.data.notices.get(i).content);
				contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Every content line except the last gets a bottom margin of dip2px(10), which
				// separates the pairs without trailing space: with three notices, pairs 0 and 1
				// get the margin and pair 2 does not.
				if (i != balanceInfoResult.data.notices.size() - 1) {
					contentLayoutParams.bottomMargin = BitmapHelper.dip2px(10);
				}
				content.setLayoutParams(contentLayoutParams);
				noticesLayout.addView(content);
			}

			linearLayout.addView(noticesLayout);
		}
		// ------------------
		// 立即开通
		// ------------------
		Button button = new Button(mActivity);
		button.setText("立即开通");
		button.setBackgroundResource(R.drawable.pub_pay_button_blue_bg_selector);

		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		button.setTextColor(Color.WHITE);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.setMargins(BitmapHelper.dip2px(10), BitmapHelper.dip2px(10), BitmapHelper.dip2px(10), 0);
		button.setLayoutParams(llp);
		// onClick matches on this framework id, so it must stay equal to the case label there.
		button.setId(android.R.id.button1);
		button.setOnClickListener(new QOnClickListener(this));
		linearLayout.addView(button);
		scrollView.addView(linearLayout);

		return scrollView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts the current result back into myBundle under the key onCreate reads, before the
		// superclass save runs.
		myBundle.putSerializable("TTSBalanceResult", balanceInfoResult);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != null) {
			switch (v.getId()) {
			// 立即开通
			case android.R.id.button1:
				TTSAccountGetItemParam param = new TTSAccountGetItemParam();
				param.userid = UCUtils.getInstance().getUserid();
				param.uname = UCUtils.getInstance().getUsername();
				param.uuid = UCUtils.getInstance().getUuid();
				// The reply comes back through onMsgSearchComplete with the key
				// TTS_ACCOUNT_GET_ITEM.
				Request.startRequest(taskCallback, param, PayServiceMap.TTS_ACCOUNT_GET_ITEM, RequestFeature.BLOCK,
						RequestFeature.CANCELABLE);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// The key tells which request finished; only the account-item request is acted on here.
		switch ((PayServiceMap) param.key) {
		// 开通页面接口查询
		case TTS_ACCOUNT_GET_ITEM:
			TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
			if (getItemResult.bstatus.code == 0) { // 开通支付密码
				Bundle bundle = new Bundle();
				bundle.putSerializable("TTSAccountGetItemResult", getItemResult);
				// On code 0 the whole reply is forwarded to the password-creation screen under the
				// key "TTSAccountGetItemResult".
				qStartActivity(TTSPaymentBalancePswCreateActivity.class, bundle);
			} else if (getItemResult.bstatus.code == 42 || getItemResult.bstatus.code == 43
					|| getItemResult.bstatus.code == 500) { // 登陆超时 重新登录
				// The cookie is removed before the dialog shows; the activity is captured now so
				// the dialog button can still reach it for the return to the user centre.
				UCUtils.getInstance().removeCookie();
				final Activity activity = getActivity();
				QDlgFragBuilder.newInstance(getContext(), getString(R.string.pub_pay_notice), getItemResult.bstatus.des,
						getString(R.string.pub_pay_uc_login), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								StartComponent.backToUserCenter(activity);
							}
						}, -1).show();
			} else { // 其他提示信息
				// Any other code shows the server's description in a plain alert and leaves the
				// page open.
				qShowAlertMessage(R.string.pub_pay_notice, getItemResult.bstatus.des);
			}
			break;
		default:
			break;
		}
	}
}
