/*
 * Renders each RedPacket as one list row. newView inflates the row layout and stores its child
 * views in a ViewHolder set as the view tag, and bindView fills that holder from one packet. The
 * icon comes from couponBusiType through getImageResourceId, and the amount is shown with a
 * smaller currency sign. The restriction row and the two dividers are toggled per item, and the
 * expiry hint is colored by whether it contains the near-expiry text.
 */
package com.lantalio.pay.activity.manager.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.data.response.RedPacketListResult;

import java.util.List;

public class RedPacketListAdapter extends QSimpleAdapter<RedPacketListResult.RedPacket> {
    public RedPacketListAdapter(final Context context, final List<RedPacketListResult.RedPacket> objects) {
        super(context, objects);
    }

    @Override
    protected View newView(final Context context, final ViewGroup parent) {
        // Child views are looked up once here; bindView reads them back from the tag instead of
        // searching the row again.
        View view = inflate(R.layout.pub_pay_item_pay_redpacket, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.ivRedpacket = (ImageView) view.findViewById(R.id.pub_pay_iv_redpacket_img);
        viewHolder.tvRedPacketName = (TextView) view.findViewById(R.id.pub_pay_tv_redpacket_name);
        viewHolder.tvRedPacketTime = (TextView) view.findViewById(R.id.pub_pay_tv_redpacket_time);
        viewHolder.tvRedPacketHint = (TextView) view.findViewById(R.id.pub_pay_tv_redpacket_hint);
        viewHolder.tvRedPacketPrice = (TextView) view.findViewById(R.id.pub_pay_tv_redpacket_price);
        viewHolder.tvRedPacketRole = (TextView) view.findViewById(R.id.pub_pay_tv_redpacket_role);
        viewHolder.dlvShort = view.findViewById(R.id.pub_pay_dlv_short);
        viewHolder.dlvLong = view.findViewById(R.id.pub_pay_dlv_long);
        view.setTag(viewHolder);
        return view;
    }
    
    @Override
    protected void bindView(final View view, final Context context, final RedPacketListResult.RedPacket data,
            final int position) {
        // Depends on newView having stored a ViewHolder as the tag of every row view.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // 设置红包图片
        String busitype = data.couponBusiType;
        // A couponBusiType that matches no known type, including null, gets the fallback drawable
        // from getImageResourceId.
        int imageRes = getImageResourceId(busitype);
        viewHolder.ivRedpacket.setImageResource(imageRes);
        
        // 设置红包名称
        viewHolder.tvRedPacketName.setText(data.couponName);
        // 设置红包使用时间
        viewHolder.tvRedPacketTime.setText(data.startTime + " - " + data.endTime);
        // 设置红包过期提示
        String expiredDesc = data.expiredDescription;
        // An empty description clears the text only. Each non-empty case sets both the text and
        // the color.
        if (TextUtils.isEmpty(expiredDesc)) {
            viewHolder.tvRedPacketHint.setText(null);
        } else {
            Resources resource = mContext.getResources();
            // Any description containing 即将过期 is replaced by the fixed red label, so "3天后即将过期"
            // still shows only " (即将过期)". Other descriptions appear as they are, after a space, in
            // gray.
            if (expiredDesc.contains("即将过期")) {
                // 红色字体
                viewHolder.tvRedPacketHint.setText(" (即将过期)");
                viewHolder.tvRedPacketHint.setTextColor(resource.getColor(R.color.pub_pay_order_price_red_color));
            } else {
                // 灰色字体
                viewHolder.tvRedPacketHint.setText(" " + expiredDesc);
                viewHolder.tvRedPacketHint.setTextColor(resource.getColor(R.color.pub_pat_common_color_gray));
            }
        }
        // 设置红包可使用金额
        StringBuilder sb = new StringBuilder();
        // Builds "¥" plus the formatted amount; the span from index 0 to 1 covers only the
        // currency sign, drawing it at 60% of the text size while the digits keep full size.
        sb.append("¥");
        sb.append(BusinessUtils.formatDoublePrice(data.availableAmount));

        SpannableString spannableString = new SpannableString(sb.toString());
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvRedPacketPrice.setText(spannableString);
        // 设置红包使用限制
        String role = data.couponRestriction;
        // An empty restriction hides the row entirely instead of leaving blank space.
        if (TextUtils.isEmpty(role)) {
            viewHolder.tvRedPacketRole.setVisibility(View.GONE);
        } else {
            viewHolder.tvRedPacketRole.setVisibility(View.VISIBLE);
            viewHolder.tvRedPacketRole.setText(role);
        }
        // The last row gets the long divider and the others the short one; with 3 packets,
        // position 2 shows dlvLong, and positions 0 and 1 show dlvShort.
        if (position == mObjects.size() - 1) {
            viewHolder.dlvLong.setVisibility(View.VISIBLE);
            viewHolder.dlvShort.setVisibility(View.GONE);
        } else {
            viewHolder.dlvLong.setVisibility(View.GONE);
            viewHolder.dlvShort.setVisibility(View.VISIBLE);
        }
        
    }
    
    static class ViewHolder {
        ImageView ivRedpacket;
        
        TextView tvRedPacketName;
        
        TextView tvRedPacketTime;
        
        TextView tvRedPacketHint;
        
        TextView tvRedPacketPrice;
        
        TextView tvRedPacketRole;
        
        View dlvLong;
        
        View dlvShort;
    }
    
    /**
     * Maps a business-type string to its icon by exact, case-sensitive match; any other value,
     * including null, keeps the first drawable assigned.
     */
    private int getImageResourceId(String type) {
        int resourceId = R.drawable.pub_pay_redpacket_for_qunar;
        if ("FLIGHT".equals(type)) {
            resourceId = R.drawable.pub_pay_order_flight;
        } else if ("HOTEL".equals(type)) {
            resourceId = R.drawable.pub_pay_order_hotel;
        } else if ("TUAN".equals(type)) {
            resourceId = R.drawable.pub_pay_order_groupbuy;
        } else if ("WLTRAIN".equals(type)) {
            resourceId = R.drawable.pub_pay_order_train;
        } else if ("TICKETS".equals(type)) {
            resourceId = R.drawable.pub_pay_order_sight;
        } else if ("WLZUCHE".equals(type)) {
            resourceId = R.drawable.pub_pay_order_taxi;
        } else if ("QUNARDD".equals(type)) {
            resourceId = R.drawable.pub_pay_order_local_life;
        } else if ("WLDJTUAN".equals(type)){
            resourceId = R.drawable.pub_pay_order_dujia;
        }
        return resourceId;
    }
    
}
