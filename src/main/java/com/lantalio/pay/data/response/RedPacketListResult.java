/*
 * Response listing coupons and red packets across businesses: a flag, a status where "0" is
 * success, a message, and data holding couponList. Each RedPacket gives a name, available amount,
 * scope, business tag, expiry text, start and end times, a detail URL and rule text.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 支持所有业务优惠券以及红包列表
 */
public class RedPacketListResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "RedPacketListResult";
    /**
     * 调用状态码
     */
    public boolean flag;
    /**
     * 0: 成功 
     */
    public String status;
    /**
     * 状态说明
     */
    public String statusmsg;
    /**
     *     返回数据
     */
    public RedPacketListData data;

    // -----------子类--------------
    public static class RedPacketListData implements BaseData {
        private static final long serialVersionUID = 1L;

        /** 优惠券列表信息 */
        public List<RedPacket> couponList;
    }

    /**
     * 红包、优惠券详细信息
     */
    public static class RedPacket implements Serializable{
        /**
         * All fields here are strings, so any sorting by time or any arithmetic on amounts needs
         * parsing first.
         */
        private static final long serialVersionUID = 1L;
        /**优惠券名字 */
        public String couponName;
        /** 优惠券可用*/
        public String availableAmount;
        /**优惠券的使用范围 */
        public String couponRestriction;
        /** 优惠券的业务标识*/
        public String couponBusiType;
        /**优惠券的过期时间展示**/
        public String expiredDescription;
        /**优惠券开始时间 */
        public String startTime;
        /**优惠券的结束时间*/
        public String endTime;
        /**优惠券的详情地址 */
        public String couponDetailUrl;
        /**活动规则Desc */
        public String activityRuleDesc;
        
    }
}
