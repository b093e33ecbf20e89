/*
 * Request for the bank list. The user fields default to empty strings rather than null, and
 * imgSize selects a logo size as a "width,height" string.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

public class UCBankListParam extends BaseCommonParam{
    private static final long serialVersionUID = 1L;

    public String userName = "";
    public String uuid = "";
    public String userId = "";

    public String imgSize;//图片尺寸,固定传: 200,100 (宽，高<br>UC对外提供三个尺寸的logo，传非此三种值则取固定的一种: 1）100,50  2）200,100  3) 300,150
}
