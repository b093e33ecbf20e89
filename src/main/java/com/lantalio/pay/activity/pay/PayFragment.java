/*
 * Base for payment fragments hosted by CashierActivity. It caches the host in onCreate and
 * forwards pre-pay network results to subclasses. After an order price change, it uses the
 * combine-pay manager's checked state to decide whether to pay directly or go back to the cashier.
 * Network errors for three pay services are also logged with the order id and device network
 * details.
 */
package com.lantalio.pay.activity.pay;

import android.os.Bundle;

import com.lantalio.patch.task.NetworkParam;
import com.lantalio.pay.activity.core.BasePayFragment;
import com.lantalio.pay.data.response.TTSPrePayResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.global.Globals;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.PayAction;
import com.lantalio.pay.utils.PayActionData;
import com.lantalio.pay.view.CombinePayView;
import com.lantalio.tools.log.UELog;

public abstract class PayFragment extends BasePayFragment
{
    protected CashierActivity mActivity;

    protected abstract void onBeforePayResult(TTSPrePayResult ttsPrePayResult);

	public abstract void doPay(int from, TTSPrePayResult ttsPrePayResult);
	
	public abstract void doPrePayValidation(int from);
	
	public abstract void backCashier(NetworkParam param, PayActionData bundleData);
	
	public abstract void doPayAgain(NetworkParam param, PayActionData bundleData);
	
	public abstract void onRefreshOrderPrice(double price);
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host must be a CashierActivity; any other activity makes this cast throw.
        mActivity = (CashierActivity) getActivity();
    }

	public void beforePayResult(NetworkParam param)
	{
		// param.result must be a TTSPrePayResult for this cast to succeed.
		TTSPrePayResult data = (TTSPrePayResult) param.result;
		onBeforePayResult(data);
	}

	/**
	 * Example: with a single selection and type 4 checked, a balance of 100 gives DO_PAY for a new
	 * price of 80 and BACK_CASHIER for 120. A multiple selection, type 10, or an unrecognized
	 * status goes back to the cashier. The new price is stored under changed_price.
	 */
	public PayActionData canPayAgain(double newOrderPrice)
	{
		PayActionData bundleData = new PayActionData();
		bundleData.setExtData("changed_price", newOrderPrice);

		if (mActivity.combinePayManager.getCheckedStatus() == CombinePayView.CHECKED_MUTIPLE)
		{
			bundleData.payAction = PayAction.BACK_CASHIER;

		} else if (mActivity.combinePayManager.getCheckedStatus() == CombinePayView.CHECKED_SINGLE)
		{
			// 余额
			if (mActivity.combinePayManager.containsCheckedType(4))
			{
				PayInfo.AccountBalancePayTypeInfo accountBalancePayTypeInfo = (PayInfo.AccountBalancePayTypeInfo) mActivity.combinePayManager
						.getPayTypeInfoByType(4);
				if (newOrderPrice > accountBalancePayTypeInfo.balance)
				{
					bundleData.payAction = PayAction.BACK_CASHIER;
				} else{
					bundleData.payAction = PayAction.DO_PAY;
				}

			} else if (mActivity.combinePayManager.containsCheckedType(10))
			{
				bundleData.payAction = PayAction.BACK_CASHIER;

			} else
			{
				bundleData.payAction = PayAction.DO_PAY;
			}

		} else
		{
			bundleData.payAction = PayAction.BACK_CASHIER;
		}

		// Every branch above assigns one of these two actions, so the subclass is told the new
		// price before the data is returned.
		if (bundleData.payAction == PayAction.DO_PAY || bundleData.payAction == PayAction.BACK_CASHIER)
		{
			onRefreshOrderPrice(newOrderPrice);
		}

		return bundleData;
	}

	@Override
	public void onNetError(NetworkParam param)
	{
		super.onNetError(param);

        if (param.key.equals(PayServiceMap.TTS_PAY)
                || param.key.equals(PayServiceMap.TTS_CARD_BIN) || param.key.equals(PayServiceMap.TTS_GUARANTEE))
        {
            UELog uelog;
            uelog = new UELog(getContext());
            // The log text joins labels and values without separators: "orderID:" directly
            // followed by the id, then "sim:" with the operator, then "networkType:" with the
            // network description.
            uelog.log(param.key.toString(), "orderID:" + mActivity.payController.payCommonInfo.qOrderId + "sim:"
                    + Globals.getInstance().getDeviceInfo().getSimOperator() + "networkType:"
                    + Globals.getInstance().getDeviceInfo().getNetworkInfoDesc());
        }
	}

}
