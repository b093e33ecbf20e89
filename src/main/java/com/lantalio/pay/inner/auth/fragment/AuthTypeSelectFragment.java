/*
 * Shows the authorization channels from AuthManager's cached auth-info result and returns the
 * user's choice to the caller under "auth_info_selected_tag". onCreateView logs the page and
 * inflates the layout, and findViews wires the close button. onActivityCreated reads the page
 * bundle, builds one item view per channel with dividers, sizes the top area from a height ratio
 * and sets the title. A selectable item, the close button and back all end in finishWithTag, which
 * sets the result bundle and finishes the activity. A missing bundle or an empty channel list
 * closes the page at once.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.view.DividingLineView;
import com.lantalio.pay.R;
import com.lantalio.pay.global.Globals;
import com.lantalio.pay.module.auth.AuthManager;
import com.lantalio.pay.click.ThrottledClickListener;
import com.lantalio.pay.inner.activity.core.QBasePayFragment;
import com.lantalio.pay.inner.auth.view.AuthTypeSelectItemView;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.pay.inner.utils.ActivityHelper;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

public class AuthTypeSelectFragment extends QBasePayFragment implements View.OnClickListener {
    /**
     * Channel type sent in by the caller; only the item whose type equals it gets the selected-tag
     * background.
     */
    private String selectedTag;
    private View contentView;
    private ImageView closeButton;
    private TextView titleView;
    private LinearLayout listContainer;
    private NaquhuaAuthInfoResult authInfo;
    /**
     * Share of screen height given to the list area; a bundle value replaces the 0.75 default only
     * if it lies in [0.6, 0.9].
     */
    private double viewHeightRatio = 0.75;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        AuthManager.getInstance().logAuthEvent("showAuthSelectPage");
        return inflateLayout(layoutInflater, R.layout.main_auth_type_select_layout);
    }

    @Override
    protected final void findViews() {
        // Views are looked up on the activity rather than on this fragment's inflated view, so
        // these ids must resolve in the activity's view hierarchy.
        closeButton = (ImageView) getActivity().findViewById(R.id.tv_close);
        titleView = (TextView) getActivity().findViewById(R.id.tv_title);
        listContainer = (LinearLayout) getActivity().findViewById(R.id.ll_list);
        contentView = getActivity().findViewById(R.id.main_bank_select_content);
        // Close clicks reach onClick through ThrottledClickListener, and onClick then finishes
        // with an empty tag.
        closeButton.setOnClickListener(new ThrottledClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pageBundle != null) {
            // The channel list comes from AuthManager's cached result; the bundle carries only the
            // selected tag, the view height and has_success_auth.
            authInfo = AuthManager.getInstance().getAuthInfoResult();
            selectedTag = pageBundle.getString("auth_info_selected_tag");
            if (authInfo != null && authInfo.data != null && !ArrayUtils.isEmpty(authInfo.data.authChannels)) {
                ArrayList<NaquhuaAuthInfoResult.AuthAccount> items = authInfo.data.authChannels;
                for (int i = 0; i < items.size(); i++) {
                    NaquhuaAuthInfoResult.AuthAccount item = items.get(i);
                    AuthTypeSelectItemView v = new AuthTypeSelectItemView(getActivity());
                    v.setData(item);
                    // A null or empty selected tag never marks any item, because of the isEmpty
                    // guard.
                    if (!TextUtils.isEmpty(selectedTag) && selectedTag.equals(item.type)) {
                        v.getTagView().setBackgroundResource(R.drawable.main_auth_selected_tag);
                    }
                    // Items that cannot be selected get no click listener, so tapping them does
                    // nothing; onClick also checks canSelect again.
                    if (item.canSelect()) {
                        v.setOnClickListener(new ThrottledClickListener(this));
                    }
                    listContainer.addView(v);
                    // Inset dividers go only between items. For example, three channels give two
                    // inset lines, then the full-width line after the loop closes the list.
                    if (i < items.size() - 1) {
                        listContainer.addView(createDividingLine(true));
                    }
                }
                listContainer.addView(createDividingLine(false));

                // Parse errors are caught and out-of-range values ignored, leaving the ratio as it
                // was. For example, "0.8" sets 0.8, while "0.95" or "abc" keeps 0.75.
                String viewHeight = pageBundle.getString("viewHeight");
                if (!TextUtils.isEmpty(viewHeight)) {
                    try {
                        Double parsedRatio = Double.parseDouble(viewHeight);
                        if (parsedRatio >= 0.6 && parsedRatio <= 0.9) {
                            viewHeightRatio = parsedRatio;
                        }
                    } catch (Exception e) {

                    }
                }



                double bottom = viewHeightRatio;
                if (viewHeightRatio > 0.9 || viewHeightRatio < 0.6) {
                    bottom = 0.75;
                }

                // the top area fills the part of the screen not taken by the list
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                double top = 1 - bottom;
                double screenHeight = Globals.getInstance().getDeviceInfo().screenHeight;
                // For example, a ratio of 0.75 on a 2000 px screen gives top 0.25 and a height of
                // 500 px; intValue drops any fraction.
                lp.height = Double.valueOf((top) * screenHeight).intValue();
                contentView.setLayoutParams(lp);

            } else {
                // With no channels to show, the page closes, but execution still goes on to set
                // the title below.
                getActivity().finish();
            }
            // After an earlier successful auth, the title switches to the other-way text; the
            // default is false.
            boolean has_success_auth = pageBundle.getBoolean("has_success_auth", false);
            titleView.setText(has_success_auth ? getString(R.string.main_auth_other_way_text) : getString(R.string.main_auth_select_title));
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view instanceof AuthTypeSelectItemView) {
            NaquhuaAuthInfoResult.AuthAccount account = ((AuthTypeSelectItemView) view).getAccount();
            // Only a canSelect value that is exactly the string "false" blocks the choice; a null
            // canSelect passes this test.
            if (!"false".equals(account.canSelect)) {
                AuthManager.getInstance().logAuthEvent("clickSelectAuthType = " + account.type);
                finishWithTag(account.type);
            }
        }
        else if (view.equals(closeButton)){
            finishWithTag("");
        }
    }

    /**
     * 创建分割线
     */
    private DividingLineView createDividingLine(boolean addLeftMargin) {
        DividingLineView dividingLineView = new DividingLineView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(0.5f));
        // The inset variant starts 14dp from the left to separate items, and the flat one spans
        // the full width. Both are 0.5dp tall.
        if (addLeftMargin) {
            lp.setMargins(BitmapHelper.dip2px(14), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        dividingLineView.setLayoutParams(lp);
        dividingLineView.setBackgroundColor(getResources().getColor(R.color.main_direct_pay_input_divider_line_color));
        return dividingLineView;
    }

    private void finishWithTag(String tag) {
        Bundle bundle = new Bundle();
        // An empty tag means the page closed without a choice, as both the close button and back
        // do.
        bundle.putString("auth_info_selected_tag", tag);
        setResultBundle(bundle);
        ActivityHelper.finishActivity(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Back ends the page the same way as the close button, returning an empty tag.
        finishWithTag("");
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the "showAuthSelectPage" event logged in onCreateView.
        AuthManager.getInstance().logAuthEvent("dismissAuthSelectPage");
    }
}
