/*
 * A request for a card BIN lookup while a card is being added, carrying the card number, the user
 * id and an image size.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * Only cardNo and userId are listed here; imgSize is not.
 */
@JSONType(orders = {"cardNo","userId"})
public class UCBankCardBinForAddCardParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 用户Id
     */
    public String userId;
    
    /**
     * 图片大小
     */
    public String imgSize;

}
