/*
 * Requests WeChat prepay data and keeps the parsed reply in linkEntity, where YPPaymentWeChat
 * reads it after a successful response.
 */
package cn.dordefen.payment;

import android.content.Context;
import android.text.TextUtils;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPPaymentWechatModel extends YPAPPBaseModel {

    public YPPaymentWechatLinkEntity linkEntity;

    public YPPaymentWechatModel(Context context) {
        super(context);
    }

    /**
     * Sets endpoint, payinfo and the parse class before calling loadInner.
     */
    public void createWechatLink(String string) {
        setShortRequestAddress("c/p/createWxPay");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payinfo", string);
        setParams(params);
        setParseDataClassType(YPPaymentWechatLinkEntity.class);
        loadInner();
    }

    /**
     * Same request plus shipping fields; null values are still put, but coupon_code is omitted
     * when null or empty.
     */
    public void createNewWechatLink(String string,String phonenum, String consignee,String shipping_address,String coupon_code) {
        setShortRequestAddress("c/p/createWxPay");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payinfo", string);
        params.put("phone_number", phonenum);
        params.put("consignee", consignee);
        params.put("shipping_address", shipping_address);
        if (!TextUtils.isEmpty(coupon_code)) {
            params.put("coupon_code", coupon_code);
        }
        setParams(params);
        setParseDataClassType(YPPaymentWechatLinkEntity.class);
        loadInner();
    }

    /**
     * Replaces linkEntity with each parsed reply; the cast relies on the parse class set by the
     * request methods.
     */
    @Override
    public void handleParsedData(YPBaseEntity baseEntity) {
        linkEntity = (YPPaymentWechatLinkEntity) baseEntity;
    }

    @Override
    public void handleUnParsedData(Object result) {

    }

}
