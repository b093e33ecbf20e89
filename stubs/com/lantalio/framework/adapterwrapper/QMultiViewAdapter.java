/*
 * Stand-in for the host framework's QMultiViewAdapter: a list adapter over its own items whose rows
 * are of several types; newView makes a row of the item's type and bindView fills it.
 */
package com.lantalio.framework.adapterwrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class QMultiViewAdapter<T> extends QSimpleAdapter<T> {

    public QMultiViewAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView != null ? convertView : newView(mContext, parent, type);
        bindView(view, mContext, getItem(position), position, type);
        return view;
    }

    @Override
    protected final View newView(Context context, ViewGroup parent) {
        return newView(context, parent, 0);
    }

    @Override
    protected final void bindView(View view, Context context, T item, int position) {
        bindView(view, context, item, position, 0);
    }

    protected abstract View newView(Context context, ViewGroup parent, int type);

    protected abstract void bindView(View view, Context context, Object item, int position, int type);
}
