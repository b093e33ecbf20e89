/*
 * Builds one selectable account row. The constructors inflate the row layout into this
 * LinearLayout and cache its child views, and setData then writes the account into them: an icon
 * glyph and color chosen by account type, the name, an optional status label and detail line, and
 * the select indicator. The account passed to setData is kept for getAccount. The public setters
 * replace the cached views or the account without redrawing anything.
 */
package com.lantalio.pay.inner.auth.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.pay.R;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.pay.inner.view.common.IconFontView;

/**
 * Row for one auth account in the account-type picker; setData() fills it and switches to a
 * greyed-out style when the account cannot be selected.
 */
public class AuthTypeSelectItemView extends LinearLayout {

    public AuthTypeSelectItemView(Context context) {
        super(context);
        initViews();
    }

    public AuthTypeSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the inflated layout becomes a child of this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(
                R.layout.qapp_pay_sdk_auth_type_select_item_view, this, true);

        authTypeIcon = (IconFontView) findViewById(R.id.authTypeIcon);
        authTypeName = (TextView) findViewById(R.id.authTypeName);
        authTypeStatus = (TextView) findViewById(R.id.authTypeStatus);
        authTypeDetail = (TextView) findViewById(R.id.authTypeDetail);
        authTypeSelectStatus = (ImageView) findViewById(R.id.authTypeSelectStatus);

    }

    public final void setData(final NaquhuaAuthInfoResult.AuthAccount authAccount) {
        this.authAccount = authAccount;
        // The account type must match one of the three strings exactly. Any other value, including
        // null, leaves the icon as the layout sets it.
        if ("QUNAR".equals(authAccount.type)) {
            authTypeIcon.setText(R.string.icon_auth_qunar);
            authTypeIcon.setTextColor(getResources().getColor(R.color.atom_pay_icon_10c46d));
        } else if ("ALI_PAY".equals(authAccount.type)) {
            authTypeIcon.setText(R.string.icon_auth_alipay);
            authTypeIcon.setTextColor(getResources().getColor(R.color.atom_pay_uc_text_alipay));
        } else if ("WECHAT".equals(authAccount.type)) {
            authTypeIcon.setText(R.string.icon_auth_wechar);
            authTypeIcon.setTextColor(getResources().getColor(R.color.atom_pay_cursor_wechat));
        }
        authTypeName.setText(authAccount.name);
        // The status label is only made visible when authStatus is "1". setData never hides it, so
        // otherwise it keeps the visibility it already had.
        if ("1".equals(authAccount.authStatus)) {
            authTypeStatus.setVisibility(View.VISIBLE);
            authTypeStatus.setText(authAccount.authStatusCN);
        }
        // The detail line shows extInfo.accountName and is hidden when that name is missing or
        // empty.
        if (authAccount.extInfo != null && !TextUtils.isEmpty(authAccount.extInfo.accountName)) {
            authTypeDetail.setText(authAccount.extInfo.accountName);
        } else {
            authTypeDetail.setVisibility(View.GONE);
        }
        if (authAccount.canSelect()) {
            //可选
            authTypeSelectStatus.setBackgroundResource(R.drawable.atom_pay_auth_account_selector);
        } else {
            //不可选
            if (!TextUtils.isEmpty(authAccount.errmsg)) {
                authTypeDetail.setText(authAccount.errmsg);
                authTypeDetail.setVisibility(View.VISIBLE);
            }
            // The recoloring and restyling below apply to whatever the detail line ended up
            // showing; applyTextAppearance changes only its style, not its text.
            authTypeIcon.setTextColor(getResources().getColor(1862664287));
            applyTextAppearance(authTypeName, 1862926390);
            applyTextAppearance(authTypeDetail, 1862926391);
            authTypeStatus.setTextColor(getResources().getColor(1862664288));
            authTypeStatus.setBackgroundResource(R.drawable.atom_pay_btn_grey_shape_old);
            authTypeSelectStatus.setBackgroundResource(R.drawable.atom_pay_auth_account_unselector);
        }
    }

    private IconFontView authTypeIcon;
    private TextView authTypeName;
    private TextView authTypeStatus;
    private TextView authTypeDetail;
    private ImageView authTypeSelectStatus;
    /**
     * Holds the account from the last setData or setAuthAccount call. setAuthAccount changes it
     * without refreshing the views.
     */
    private NaquhuaAuthInfoResult.AuthAccount authAccount;

    /**
     * The setters only swap the held view references; setData() then writes to whatever views are
     * set.
     */
    public void setAuthTypeIcon(IconFontView authTypeIcon) {
        this.authTypeIcon = authTypeIcon;
    }

    public void setAuthTypeName(TextView authTypeName) {
        this.authTypeName = authTypeName;
    }

    public void setAuthTypeStatus(TextView authTypeStatus) {
        this.authTypeStatus = authTypeStatus;
    }

    public void setAuthTypeDetail(TextView authTypeDetail) {
        this.authTypeDetail = authTypeDetail;
    }

    /**
     * Returns the select-status image whose background setData set to the selectable or
     * unselectable drawable.
     */
    public final ImageView getTagView() {
        return authTypeSelectStatus;
    }

    public void setAuthTypeSelectStatus(ImageView authTypeSelectStatus) {
        this.authTypeSelectStatus = authTypeSelectStatus;
    }

    public final NaquhuaAuthInfoResult.AuthAccount getAccount() {
        return authAccount;
    }

    public void setAuthAccount(NaquhuaAuthInfoResult.AuthAccount authAccount) {
        this.authAccount = authAccount;
    }

    /**
     * API 23 added setTextAppearance(int); earlier versions need the Context overload.
     */
    private void applyTextAppearance(TextView tv, int style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(style);
        } else {
            tv.setTextAppearance(getContext(), style);
        }
    }

}
