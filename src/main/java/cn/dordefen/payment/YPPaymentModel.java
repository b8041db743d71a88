/*
 * Sends payment order requests through the YPAPPBaseModel request methods and keeps the parsed
 * reply in linkEntity. Each request method sets the endpoint, parameters and parse class, and only
 * then calls loadInner.
 */
package cn.dordefen.payment;

import android.content.Context;
import android.text.TextUtils;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPPaymentModel extends YPAPPBaseModel {

    /**
     * Set by handleParsedData; null until the first parsed reply and replaced by each later one.
     */
    public YPPaymentLinkEntity linkEntity;

    public YPPaymentModel(Context context) {
        super(context);
    }

    public void payAli(String string) {
        setShortRequestAddress("c/p/createAliPay");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payinfo", string);
        setParams(params);
        setParseDataClassType(YPPaymentLinkEntity.class);
        loadInner();
    }

    /**
     * Adds shipping fields to the plain payAli request. Null values are still put into the map,
     * but coupon_code is left out entirely when null or empty.
     */
    public void newpayAli(String string,String phonenum, String consignee,String shipping_address,String coupon_code) {
        setShortRequestAddress("c/p/createAliPay");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payinfo", string);
        params.put("phone_number", phonenum);
        params.put("consignee", consignee);
        params.put("shipping_address", shipping_address);
        if (!TextUtils.isEmpty(coupon_code)) {
            params.put("coupon_code", coupon_code);
        }
        setParams(params);
        setParseDataClassType(YPPaymentLinkEntity.class);
        loadInner();
    }

    public void payWeChat(String string) {
        setShortRequestAddress("c/p/createWxPay");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payinfo", string);
        setParams(params);
        setParseDataClassType(YPPaymentLinkEntity.class);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity baseEntity) {
        linkEntity = (YPPaymentLinkEntity) baseEntity;
    }

    /**
     * Replies that are not parsed are ignored, leaving linkEntity as it was.
     */
    @Override
    public void handleUnParsedData(Object result) {

    }

}
