/*
 * Holds what each selectable payment row needs: an inflater from its context, the pay info and the
 * action callback, and makes subclasses supply bindTitle and updateCheckState.
 */
package com.lantalio.pay.inner.view.nativeband;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativePayInfo;

public abstract class RedPacBaseView extends LinearLayout {
	protected LayoutInflater inflater;
	protected RedPacNativePayInfo payInfo;
	/**
	 * This class allows null here; RedPacBankCardPayView checks before calling it.
	 */
	protected RedPacActionCallback listener;

	public RedPacBaseView(Context context, RedPacNativePayInfo payInfo,
			RedPacActionCallback listener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.payInfo = payInfo;
		this.listener = listener;
	}

	protected abstract void bindTitle();

	public abstract void updateCheckState();
}
