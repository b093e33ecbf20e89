/*
 * Inflates a fixed layout into this LinearLayout and fills its title, date and out-title views
 * from a RedPacNativeInfo. Both constructors run initViews, so the view fields are set before
 * setRedPacInfo can be called.
 */
package com.lantalio.pay.inner.view.nativeband;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.pay.R;
import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativeInfo;

public class RedPacAroundView extends LinearLayout {
	private TextView titleView;
	private TextView dateView;
	private TextView outTitleView;
	private View arrowView;
	private String outUrl;

	public RedPacAroundView(Context context) {
		super(context);
		initViews(context);
	}

	public RedPacAroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public void setRedPacInfo(RedPacNativeInfo redPacInfo) {
		outUrl = redPacInfo.outUrl;
		titleView.setText(redPacInfo.hbTitle);
		// A null or empty hbDate makes the date view GONE, so it takes no space, and clears text
		// left from an earlier call.
		if (TextUtils.isEmpty(redPacInfo.hbDate)) {
			dateView.setVisibility(GONE);
			dateView.setText("");
		} else {
			dateView.setVisibility(VISIBLE);
			dateView.setText(redPacInfo.hbDate);
		}
		outTitleView.setText(redPacInfo.outTitle);
		// Arrow and clickability both follow outUrl: with a null or empty outUrl the row shows no
		// arrow and takes no clicks.
		if (TextUtils.isEmpty(redPacInfo.outUrl)) {
			arrowView.setVisibility(GONE);
			setClickable(false);
		} else {
			arrowView.setVisibility(VISIBLE);
			setClickable(true);
		}
	}

	private void initViews(Context context) {
		// attachToRoot true adds the inflated views as children of this layout, so the
		// findViewById calls below find them here.
		LayoutInflater.from(context).inflate(1862467647, this,
				true);
		titleView = (TextView) findViewById(R.id.red_around_title);
		dateView = (TextView) findViewById(R.id.red_around_date);
		outTitleView = (TextView) findViewById(R.id.red_around_out_title);
		arrowView = findViewById(R.id.red_around_out_arrow);
	}
}
