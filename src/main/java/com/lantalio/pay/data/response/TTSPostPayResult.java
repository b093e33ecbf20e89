/*
 * Wraps the data of a post-payment response: total price, order number and order status.
 * setTotalPrice writes tprice, and the TTSPayResult constructor copies that value into its price.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class TTSPostPayResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "TTSPostPayResult";

    // ----------

    public TTSPostPayData data;

    // ----------

    public static class TTSPostPayData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String tprice;
        public String orderNo;
        public String orderStatus;

        public void setTotalPrice(String price) {
            this.tprice = price;
        }
    }
}
