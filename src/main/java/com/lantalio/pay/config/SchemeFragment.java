/*
 * Lets a scheme URL be typed, or picked from a dialog list, and then launched. Clicking the icon
 * loads Scheme.SCHEME_DATA into the shared adapter and shows a dialog whose ListView reports item
 * clicks back to this fragment. Picking an entry fills the text field and dismisses the dialog.
 * Clicking the button reads the trimmed text and, if it is non-empty, starts it through
 * StartComponent and shows a toast with the URL.
 */
package com.lantalio.pay.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayFragment;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.tools.ArrayUtils;

public class SchemeFragment extends BasePayFragment {

    /**
     * Remembers the last clicked view, so onItemClick writes into the field only when the list was
     * opened from the icon.
     */
    private View lastClick;
    private ImageView ivSchemeGo;
    private Button btnSchemeGo;
    private EditText etSchemeGo;
    private ListView mListView;
    private SchemeAdapter mAdapter;
    /**
     * Replaced by a new dialog on each icon click; onItemClick dismisses whichever one is current.
     */
    private SchemeDialogFragment dialog;


    @Override
    protected void initViewById() {
        etSchemeGo = (EditText) getView().findViewById(R.id.pub_pay_et_schemego);
        ivSchemeGo = (ImageView) getView().findViewById(R.id.pub_pay_iv_schemego);
        btnSchemeGo = (Button) getView().findViewById(R.id.pub_pay_btn_schemego);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // ivSchemeGo and btnSchemeGo must already be bound by initViewById here, or setting their
        // listeners throws.
        super.onActivityCreated(savedInstanceState);
        mAdapter = new SchemeAdapter(getActivity());
        ivSchemeGo.setOnClickListener(new QOnClickListener(this));
        btnSchemeGo.setOnClickListener(new QOnClickListener(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pub_pay_config_scheme, container, false);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.lastClick = v;
        if (v.equals(ivSchemeGo)){
            // Refills the adapter on every icon click, so the list is rebuilt from SCHEME_DATA
            // rather than appended to.
            mAdapter.setData(Scheme.SCHEME_DATA);
            dialog = new SchemeDialogFragment();
            dialog.show(getActivity().getSupportFragmentManager(),"SchemeListDialog");
        }else if (v.equals(btnSchemeGo)){
            String shcemeUrl = etSchemeGo.getText().toString().trim();
            // Empty or whitespace-only input is ignored: nothing is launched and no toast is
            // shown.
            if (!TextUtils.isEmpty(shcemeUrl)){
                StartComponent.gotoSchemeOld(this,shcemeUrl);
                showToast("执行Scheme："+shcemeUrl);
            }
        }
    }

    /**
     * Non-static inner class so it can reach the outer adapter and list fields. The lint rule that
     * wants fragments to be public static classes is suppressed for it.
     */
    @SuppressLint("ValidFragment")
    private class SchemeDialogFragment extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Removes the title bar; theme 0 keeps the default dialog theme.
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A fresh ListView is built each time the view is created and stored in the outer
            // field. Its item clicks go to SchemeFragment.onItemClick.
            mListView = new ListView(getActivity());
            mListView.setOnItemClickListener(SchemeFragment.this);
            mListView.setAdapter(mAdapter);
            return mListView;
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from setData, so every item is a Scheme and the cast matches.
        Scheme scheme = (Scheme) parent.getItemAtPosition(position);
        if (lastClick == ivSchemeGo){
            etSchemeGo.setText(scheme.mScheme);
        }
        dialog.dismiss();
    }

    public static class SchemeAdapter extends QSimpleAdapter<Scheme> {

        public SchemeAdapter(Context context) {
            super(context);
        }

        /**
         * Clears first, so repeated calls replace the rows instead of accumulating them. A null or
         * empty array leaves the list empty.
         */
        public void setData(Scheme[] data){
            clear();
            if (!ArrayUtils.isEmpty(data)){
                addAll(data);
            }
        }

        @Override
        protected View newView(Context context, ViewGroup viewGroup) {
            return View.inflate(context, R.layout.pub_pay_config_item, null);
        }

        @Override
        protected void bindView(View view, Context context, Scheme scheme, int i) {
            TextView tv = (TextView) view.findViewById(R.id.pub_pay_tv_item);
            tv.setText(scheme.mName);
        }
    }



}
