/*
 * Pauses the pay flow when permission checking applies and the card-bin logic reports BrineTec, so
 * the user can grant phone-state and fine-location permissions that are still denied.
 * shouldIntercept must run first: it stores the denied list in mDeniedPermissions.
 * doInterceptAction then passes that list to the fragment's permission request with request code
 * 102.
 */
package com.lantalio.pay.inner.skeleton.intercept.interceptor;

import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.skeleton.global.GlobalContext;
import com.lantalio.pay.inner.skeleton.intercept.base.BaseInterceptor;
import com.lantalio.pay.inner.skeleton.utils.permission.Permission;
import com.lantalio.pay.inner.skeleton.utils.permission.PermissionUtils;
import com.lantalio.tools.ArrayUtils;

import java.util.List;

/**
 * Asks for phone-state and fine-location permissions before a BrineTec payment, when any of them is
 * still denied.
 */
public class BrineTecPermissionInterceptor extends BaseInterceptor {
    /**
     * Written only by shouldIntercept on the BrineTec path, and null until then.
     */
    private List<String> mDeniedPermissions;

    public BrineTecPermissionInterceptor(GlobalContext context) {
        super(context);
    }

    @Override
    public boolean shouldIntercept(List<PayInfo.PayTypeInfo> payTypeInfos) {
        if (PermissionUtils.needCheckPermission() && getLogicManager().mCardBinLogic.isBrineTec()) {
            mDeniedPermissions = PermissionUtils.getDeniedPermissions(getGlobalContext().getContext(), Permission.READ_PHONE_STATE.getName(),
                    Permission.ACCESS_FINE_LOCATION.getName());
            // Intercepts only if at least one of the two permissions is denied.
            return !ArrayUtils.isEmpty(mDeniedPermissions);
        }

        return false;
    }

    @Override
    public void doInterceptAction() {
        // Request code 102 identifies this request in the fragment's permission result.
        getGlobalContext().getLocalFragment()
                .requestPermissions(PermissionUtils.toPermissionArray(mDeniedPermissions), 102);
    }
}
