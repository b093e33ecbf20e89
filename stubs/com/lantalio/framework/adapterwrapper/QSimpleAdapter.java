/*
 * Stand-in for the host framework's QSimpleAdapter: a list adapter over its own items that makes a
 * row with newView and fills it with bindView.
 */
package com.lantalio.framework.adapterwrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class QSimpleAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mObjects;

    public QSimpleAdapter(Context context) {
        this(context, null);
    }

    /** The list passed in becomes the adapter's data (a null list gives an empty adapter). */
    public QSimpleAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.mObjects = items != null ? items : new ArrayList<T>();
    }

    public Context getContext() {
        return mContext;
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void addAll(T[] data) {
        mObjects.addAll(Arrays.asList(data));
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> data) {
        mObjects.addAll(data);
        notifyDataSetChanged();
    }

    /** Keeps the row's child view with that id in the row's tags, for getViewFromTag. */
    protected void setIdToTag(View row, int id) {
        row.setTag(id, row.findViewById(id));
    }

    protected View getViewFromTag(View row, int id) {
        return (View) row.getTag(id);
    }

    /** Inflates a row layout with the parent's layout parameters, not attached to it. */
    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, parent);
        bindView(view, mContext, getItem(position), position);
        return view;
    }

    protected abstract View newView(Context context, ViewGroup parent);

    protected abstract void bindView(View view, Context context, T item, int position);
}
