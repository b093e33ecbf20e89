/*
 * Turns withdrawal records into list rows for the records page: newView creates a
 * QueryUserWithdrawItemView, and bindView passes it the record for that position through setData.
 */
package com.lantalio.pay.activity.manager.withdraw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.pay.data.response.QueryUserWithdrawRecordResult;
import com.lantalio.pay.view.QueryUserWithdrawItemView;

import java.util.ArrayList;
import java.util.List;

public class QueryUserWithdrawAdapter extends QSimpleAdapter<QueryUserWithdrawRecordResult.WithdrawListItem> {

    private ArrayList<QueryUserWithdrawRecordResult.WithdrawListItem> withdrawListItems;

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new QueryUserWithdrawItemView(context);
    }

    @Override
    protected void bindView(View view, Context context, QueryUserWithdrawRecordResult.WithdrawListItem data, int position) {
        ((QueryUserWithdrawItemView) view).setData(data);
    }

    public QueryUserWithdrawAdapter(Context context) {
        super(context);
    }

    /**
     * The activity builds it with one page of records and appends later pages to the same instance
     * with addAll.
     */
    public QueryUserWithdrawAdapter(final Context context, final List<QueryUserWithdrawRecordResult.WithdrawListItem> list) {
        super(context, list);
    }
}
