/*
 * Shows name/value pairs from a list of Info entries, using a single row type. newView inflates a
 * row, caches an AuthInfoHolder in its tag and applies the two text appearances once, and bindView
 * then only writes the texts.
 */
package com.lantalio.pay.inner.auth.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.pay.R;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;

import java.util.List;

/**
 * 签约信息
 */
public final class AuthInfoAdapter extends QSimpleAdapter<NaquhuaAuthInfoResult.Info> {

    @Override
    protected final void bindView(View view, Context context, NaquhuaAuthInfoResult.Info object, int position) {
        NaquhuaAuthInfoResult.Info message = object;
        AuthInfoHolder authInfoHolder = (AuthInfoHolder) view.getTag();
        // A null entry leaves a recycled row showing its previous texts.
        if (message != null) {
            authInfoHolder.nameView.setText(message.name);
            authInfoHolder.valueView.setText(message.value);
        }
    }

    public AuthInfoAdapter(Context context,
                           List<NaquhuaAuthInfoResult.Info> objects) {
        super(context, objects);
    }

    @Override
    protected final View newView(Context context, ViewGroup parent) {
        View view = inflate(1862467585, parent);
        AuthInfoHolder holder = new AuthInfoHolder();
        holder.nameView = (TextView) view.findViewById(1862729812);
        holder.valueView = (TextView) view.findViewById(1862729813);
        // The styles are set only when a row is created, not on each bind; recycled rows keep them
        // because bindView never changes them.
        applyTextAppearance(holder.nameView, R.style.AtomPay_TextAppearance_999999_16);
        applyTextAppearance(holder.valueView, R.style.AtomPay_TextAppearance_666666_15);
        view.setTag(holder);
        return view;
    }

    private void applyTextAppearance(TextView tv, int style) {
        // The setTextAppearance(int) overload exists only from API 23; older devices need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(style);
        } else {
            tv.setTextAppearance(getContext(), style);
        }
    }

}
