/*
 * Turns a list of account items into rows of two view types: position 0 is the withhold-account
 * row, every later position is a plain detail row. newView inflates the layout for the row's type
 * and keeps an AccountItemHolder in the view tag, and bindView reads that holder back to fill and
 * style the row. The list given to the constructor is also kept in accountItems, which bindView
 * uses to decide the first row's divider. A tap on the first row is passed to selectListener,
 * which is set through setSelectListener.
 */
package com.lantalio.pay.inner.auth.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QMultiViewAdapter;
import com.lantalio.pay.R;
import com.lantalio.pay.click.ThrottledClickListener;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.patch.view.DividingLineView;
import com.lantalio.tools.ArrayUtils;

import java.util.List;

public final class AccountInfoAdapter extends QMultiViewAdapter<NaquhuaAuthInfoResult.AccountInfoItem> {

    @Override
    protected final void bindView(View view, Context context, Object object, int position, int type) {
        NaquhuaAuthInfoResult.AccountInfoItem item = (NaquhuaAuthInfoResult.AccountInfoItem) object;
        // The holder was stored in the tag by newView. Recycled views only come back for the same
        // type, so the holder always matches the layout.
        AccountItemHolder holder = (AccountItemHolder) view.getTag();
        // A null item skips the text update, so a recycled row keeps its old texts; the styling
        // below still runs.
        if (item != null) {
            holder.nameView.setText(item.name);
            holder.valueView.setText(item.value);
        }
        if (type == 0) {  //代扣账户
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.nameView.setTextColor(Color.parseColor("#ffA2A2A2"));
            holder.valueView.setTextColor(Color.parseColor("#ff333333"));
            holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.arrowView.setVisibility(View.VISIBLE);
            // A new throttled listener is attached on every bind. It reads selectListener when the
            // tap happens, so a listener set after binding still gets the call.
            view.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect();
                    }
                }
            }));
            // The divider shows only when the list has two or more items. For example, size 1
            // hides it and size 3 shows it; a null or empty list also hides it.
            if (ArrayUtils.isEmpty(accountItems) || accountItems.size() <= 1) {  //处理最后一条分割线
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        } else {  //可选账户
            // Detail rows only shrink both texts to 12dip and recolor the value; the name color
            // stays as the layout sets it.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.valueView.setTextColor(Color.parseColor("#ff7f8081"));
            holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

    }

    public AccountInfoAdapter(Context context,
                              List<NaquhuaAuthInfoResult.AccountInfoItem> accountInfoItems) {
        super(context, accountInfoItems);
        accountItems = accountInfoItems;
    }

    @Override
    protected final View newView(Context context, ViewGroup parent, int type) {
        View view;
        if (type == 0) {  //代扣
            view = inflate(1862467585, parent);
        } else {  //可选
            view = inflate(R.layout.qapp_pay_sdk_account_info_detail_item, parent);
        }
        AccountItemHolder holder = new AccountItemHolder();
        // Both layouts are wired the same way, but arrowView and dividerView are only touched in
        // bindView for type 0.
        holder.nameView = (TextView) view.findViewById(1862729812);
        holder.valueView = (TextView) view.findViewById(1862729813);
        holder.arrowView = (ImageView) view.findViewById(R.id.account_item_arrow);
        holder.dividerView = (DividingLineView) view.findViewById(R.id.account_item_divider);
        view.setTag(holder);
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Must match the two values returned by getItemViewType (0 and 1), so that each layout is
        // recycled only within its own type.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the first position uses the withhold-account layout and behaviour.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    private final List<NaquhuaAuthInfoResult.AccountInfoItem> accountItems;
    /**
     * Stays null until setSelectListener is called; while it is null, tapping the first row does
     * nothing.
     */
    AccountSelectListener selectListener;

    /**
     * 设置切换代扣账户回调
     */
    public final void setSelectListener(AccountSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
