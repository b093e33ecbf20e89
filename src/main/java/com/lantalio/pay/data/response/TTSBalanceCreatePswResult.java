/*
 * Result of setting the balance password, carrying userId and createStatus, both starting as empty
 * strings.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class TTSBalanceCreatePswResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String userId = "";
    public String createStatus = "";// 状态成功的话值为false，设置密码失败status为true清空密码框，重新提示设置密码，且为错误返回码

}
