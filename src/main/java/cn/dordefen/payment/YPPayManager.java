/*
 * Routes payment requests to the WeChat or Alipay handler picked by a method code. One shared
 * instance owns one handler of each kind. setContext repoints both handlers, payAli and shopPay
 * dispatch by code, and onPayResult passes WeChat responses back to the WeChat handler.
 */
package cn.dordefen.payment;

import android.content.Context;

import cn.dordefen.main.YPApplication;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class YPPayManager {

    /**
     * Codes 0 and 1 are checked by payAli and onPayResult, codes 3 and 4 by shopPay. A code a
     * method does not check makes that call do nothing.
     */
    public static final int PayMethodAli = 0;
    public static final int PayMethodWechat = 1;
    public static final int ShopWechat = 3;// 商品微信支付
    public static final int ShopAlipay = 4;// 商品支付宝支付

    private YPPaymentWeChat wechat;
    private YPPaymentAliPay alipay;

    private static YPPayManager single = null;

    private YPPayManager(Context context) {
        wechat = new YPPaymentWeChat(context);
        alipay = new YPPaymentAliPay(context);
    }

    /**
     * The instance is created on first call with the application context, so the handlers keep a
     * context that outlives any activity until setContext replaces it.
     */
    public static YPPayManager getInstance() {

        if (null == single) {
            single = new YPPayManager(YPApplication.getInstance());
        }

        return single;
    }

    /**
     * 付款
     * @param content
     * @param method
     */
    public void payAli(String content, int method){

        if (method == PayMethodWechat) {
            wechat.pay(content);
        }
        else if (method == PayMethodAli) {
            alipay.pay(content);
        }
    }

    /**
     * 商店付款
     * @param process_id
     * @param method
     * @param phone
     * @param consignee
     * @param shipping_address
     * @param coupon_code
     */
    public void shopPay(String process_id,int method,String phone,String consignee,String shipping_address,String coupon_code){

        // Passing 0 or 1 here, or 3 or 4 to payAli, silently starts no payment.
        if (method == ShopWechat) {
            wechat.newpay(process_id,phone,consignee,shipping_address,coupon_code);
        }
        else if (method == ShopAlipay) {
            alipay.newpayAli(process_id, phone, consignee, shipping_address, coupon_code);
        }
    }

    /**
     * 设置上下文
     * @param context
     */
    public void setContext(Context context) {
        wechat.setContext(context);
        alipay.setContext(context);
    }

    /**
     * 付款回调
     *
     * @param _resp
     * @param method
     */
    public void onPayResult(Object _resp, int method) {
        // Only WeChat results are handled. The object must be a BaseResp or the cast throws
        // ClassCastException.
        if (method == PayMethodWechat) {
            wechat.onPayResult((BaseResp)_resp);
        }
    }
}
