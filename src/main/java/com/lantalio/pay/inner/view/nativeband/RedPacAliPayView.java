/*
 * Builds one clickable horizontal row for a payment option: a left icon, a title that takes the
 * leftover width, and a right icon, all made in code rather than inflated. The title text comes
 * from payInfo.menu, and updateCheckState swaps both icon backgrounds by payInfo.cIsChecked. Code
 * that changes cIsChecked must call updateCheckState again for the icons to follow.
 */
package com.lantalio.pay.inner.view.nativeband;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativePayInfo;

public class RedPacAliPayView extends RedPacBaseView {
	private ImageView payIcon;
	private TextView titleView;
	private ImageView checkIcon;

	public RedPacAliPayView(Context context, RedPacNativePayInfo payInfo,
			RedPacActionCallback listener) {
		super(context, payInfo, listener);
		setBackgroundResource(1862402175);
		setClickable(true);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

		int padding_top = BitmapHelper.dip2px(10);
		int padding_right = BitmapHelper.dip2px(15);
		int padding_bottom = BitmapHelper.dip2px(10);
		// Left padding is zero so the icon sits at the row's left edge, while 10, 15 and 10 dp are
		// turned into pixels for top, right and bottom.
		setPadding(0, padding_top, padding_right, padding_bottom);

		payIcon = new ImageView(context);
		payIcon.setBackgroundResource(1862402069);
		addView(payIcon);

		LinearLayout layout = new LinearLayout(context);
		// Zero width with weight 1 makes this wrapper take all space the two icons leave, which
		// pushes checkIcon to the far right.
		LayoutParams titleParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		layout.setLayoutParams(titleParams);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff000000);
		// Single line with end ellipsis cuts a long menu text short instead of wrapping it or
		// squeezing the check icon.
		titleView.setEllipsize(TruncateAt.END);
		titleView.setSingleLine(true);
		params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(BitmapHelper.dip2px(10), 0, 0, 0);
		titleView.setLayoutParams(params);
		layout.addView(titleView);

		checkIcon = new ImageView(context);
		checkIcon.setBackgroundResource(1862402164);
		addView(checkIcon);
		// These run last because both read titleView and the icons, which must already exist.
		bindTitle();
		updateCheckState();
	}

	@Override
	protected final void bindTitle() {
		titleView.setText(payInfo.menu);
	}

	@Override
	public final void updateCheckState() {
		if (payInfo.cIsChecked) {
			payIcon.setBackgroundResource(1862402068);
			checkIcon.setBackgroundResource(1862402165);
		} else {
			payIcon.setBackgroundResource(1862402069);
			checkIcon.setBackgroundResource(1862402164);
		}

	}

}
