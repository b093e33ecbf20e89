/*
 * Inflates a fixed layout into this LinearLayout and lets callers put text into its single content
 * view through setRedPacContent.
 */
package com.lantalio.pay.inner.view.nativeband;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.pay.R;

public class RedPacContentView extends LinearLayout {
	private TextView contentView;

	public RedPacContentView(Context context) {
		super(context);
		initViews(context);
	}

	public RedPacContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public void setRedPacContent(String content) {
		contentView.setText(content);
	}

	private void initViews(Context context) {
		// Both constructors run this, so contentView is set before setRedPacContent is used.
		LayoutInflater.from(context).inflate(1862467648, this,
				true);
		contentView = (TextView) findViewById(R.id.red_content);
	}
}
