/*
 * Stand-in for the host framework's LoadMoreAdapter: wraps a list adapter and appends a footer row
 * while more items can be loaded. When the footer comes into view it asks its OnLoadMoreListener
 * for the next page; after setState(LoadState.FAILED) the footer offers a tap to try again.
 */
package com.lantalio.framework.adapterwrapper;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

public class LoadMoreAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter wrapped;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasMore;
    private LoadState state = LoadState.LOADING;
    /** Set once onLoad has been called for the current page, so each page is asked for once. */
    private boolean requested;
    private OnLoadMoreListener listener;

    /**
     * totalCount is the number of items there are in all; the footer is shown while the wrapped
     * adapter holds fewer, or as hasMore(boolean) says.
     */
    public LoadMoreAdapter(Context context, ListAdapter wrapped, int totalCount) {
        this.context = context;
        this.wrapped = wrapped;
        this.hasMore = wrapped.getCount() < totalCount;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Whether a next page exists. Also ends the current page: the footer asks again when shown. */
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
        state = LoadState.LOADING;
        requested = false;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setState(LoadState state) {
        this.state = state;
        requested = false;
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        return position >= wrapped.getCount();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (hasMore ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return isFooter(position) ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return wrapped.getViewTypeCount();
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isFooter(position) && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (!isFooter(position)) {
            return wrapped.getView(position, convertView, parent);
        }
        TextView footer = convertView instanceof TextView ? (TextView) convertView : newFooter();
        if (state == LoadState.FAILED) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setState(LoadState.LOADING);
                }
            });
        } else {
            footer.setText("正在加载…");
            footer.setOnClickListener(null);
            footer.setClickable(false);
            if (!requested && listener != null) {
                requested = true;
                // Posted, so the listener never changes the list while it is laying out its rows.
                final AdapterView<?> adapterView = parent instanceof AdapterView ? (AdapterView<?>) parent : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoad(adapterView);
                    }
                });
            }
        }
        return footer;
    }

    private TextView newFooter() {
        TextView footer = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return footer;
    }
}
