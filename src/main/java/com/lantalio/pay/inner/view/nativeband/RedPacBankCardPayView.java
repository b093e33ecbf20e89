/*
 * Builds a vertical block of three children: a clickable header row with icon, title and check
 * icon; a card-number input inflated from a layout and hidden by default; and a thin divider.
 * updateCheckState swaps both icons and shows the input only while payInfo.cIsChecked is true.
 * bindTitle sets the title and registers a CardNoWatcher and this view as watchers on the input,
 * so text changes arrive in onTextChanged, which tells the listener whether the trimmed input is
 * non-empty.
 */
package com.lantalio.pay.inner.view.nativeband;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.view.DividingLineView;
import com.lantalio.pay.R;
import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativePayInfo;
import com.lantalio.pay.inner.view.common.EditPayView;
import com.lantalio.pay.view.CardNoWatcher;

public class RedPacBankCardPayView extends RedPacBaseView implements
		TextWatcher {
	private ImageView payIcon;
	private TextView titleView;
	private View cardInputLayout;
	private EditPayView cardInput;
	/**
	 * Public, unlike the other fields, so outside code can reach the header row directly.
	 */
	public LinearLayout payContainer;
	private ImageView checkIcon;

	public RedPacBankCardPayView(Context context,
			RedPacNativePayInfo payInfo, RedPacActionCallback listener) {
		super(context, payInfo, listener);
		setOrientation(LinearLayout.VERTICAL);

		payContainer = new LinearLayout(context);
		payContainer.setClickable(true);
		payContainer.setBackgroundResource(1862402175);
		payContainer.setOrientation(LinearLayout.HORIZONTAL);
		payContainer.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		payContainer.setLayoutParams(params);

		int padding_top = BitmapHelper.dip2px(10);
		int padding_right = BitmapHelper.dip2px(15);
		int padding_bottom = BitmapHelper.dip2px(10);
		payContainer.setPadding(0, padding_top, padding_right, padding_bottom);
		addView(payContainer);

		// With a null parent the inflated root's own layout size attributes are dropped, and
		// addView gives it this vertical LinearLayout's defaults of full width and wrapped height.
		cardInputLayout = inflater.inflate(1862467651, null);
		// GONE so it takes no space until updateCheckState finds the option checked.
		cardInputLayout.setVisibility(View.GONE);
		addView(cardInputLayout);

		cardInput = (EditPayView) cardInputLayout
				.findViewById(R.id.qpay_card_input);
		cardInput.setContentWeight(5f);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, BitmapHelper.px(0.6f));
		// Added after the input, so the divider sits under the input when it shows and right under
		// the header when the input is GONE.
		DividingLineView line = new DividingLineView(context);
		line.setLayoutParams(params);
		addView(line);

		payIcon = new ImageView(context);
		payIcon.setBackgroundResource(1862402168);
		payContainer.addView(payIcon);

		LinearLayout layout = new LinearLayout(context);
		params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		layout.setLayoutParams(params);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		payContainer.addView(layout);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff000000);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setSingleLine(true);
		params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(BitmapHelper.dip2px(10), 0, 0, 0);
		titleView.setLayoutParams(params);
		layout.addView(titleView);

		checkIcon = new ImageView(context);
		checkIcon.setBackgroundResource(1862402164);
		payContainer.addView(checkIcon);
		bindTitle();
		updateCheckState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The listener may be null; the flag passed is hasInputText, so only spaces give false.
		if (listener != null) {
			listener.onInputChanged(hasInputText());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected final void bindTitle() {
		titleView.setText(payInfo.menu);
		// bindTitle also registers the input watchers, which is why the constructor calls it once.
		cardInput.addTextWatcher(new CardNoWatcher(
				cardInput.getEditView()));
		cardInput.addTextWatcher(this);
	}

	/**
	 * Trims before the empty test: "  " gives false, " 12" gives true.
	 */
	public final boolean hasInputText() {
		return !TextUtils.isEmpty(cardInput.getEditView()
				.getText().toString().trim());
	}

	public final EditText getCardEditText() {
		return cardInput.getEditView();
	}

	@Override
	public final void updateCheckState() {
		// Besides the icons this toggles the input's visibility; hiding it keeps any typed text in
		// the field.
		if (payInfo.cIsChecked) {
			payIcon.setBackgroundResource(1862402167);
			checkIcon.setBackgroundResource(1862402165);
			cardInputLayout.setVisibility(View.VISIBLE);
		} else {
			payIcon.setBackgroundResource(1862402168);
			checkIcon.setBackgroundResource(1862402164);
			cardInputLayout.setVisibility(View.GONE);
		}

	}

}
