/*
 * Runs a WeChat payment: pay or newpay requests prepay data from YPPaymentWechatModel, and
 * onResponse turns the reply into a PayReq sent through the WeChat API registered in the
 * constructor. The outcome arrives later through onPayResult; success goes to the Handler, which
 * shows a toast and posts a YPPaymentSuccessNotification event, and each payment-type response is
 * logged to Umeng analytics.
 */
package cn.dordefen.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.main.YPApplication;
import cn.dordefen.main.YPEnvironment;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class YPPaymentWeChat implements YPBaseModelInterface {

    private Context mContext;
    private YPPaymentWechatModel mModel;

    public YPPaymentWeChat(final Context context) {

        mContext = context;
        mModel = new YPPaymentWechatModel(YPApplication.getInstance().getApplicationContext());
        mModel.setDelegate(this);

        // The API object is created and registered with the app id up front, since onResponse
        // sends through it.
        mWechatApi = WXAPIFactory.createWXAPI(mContext, null);
        mWechatApi.registerApp(YPEnvironment.WX_APP_ID);

        // Built with no Looper argument, so success toasts and the event run on the constructing
        // thread's Looper.
        mHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        Toast.makeText(context, "支付成功了", Toast.LENGTH_SHORT).show();
                        YPEventBusEvent event = new YPEventBusEvent("YPPaymentSuccessNotification");
                        EventBus.getDefault().post(event);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void pay(String string) {
        mModel.createWechatLink(string);
    }
    
    public void newpay(String string,String phonenum,String consignee,String shipping_address,String coupon_code) {
        mModel.createNewWechatLink(string,phonenum,consignee,shipping_address,coupon_code);
    }

    @Override
    public void onResponse(boolean status_success, YPBaseModel source) {
        if (source == mModel && status_success) {
            YPPaymentWechatLinkEntity entity = mModel.linkEntity;

            PayReq request = new PayReq();
            request.appId = entity.appid;
            request.partnerId = entity.partnerid;
            request.prepayId = entity.prepayid;
            // The package value is a constant; the other six fields come straight from the reply.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = entity.noncestr;
            request.timeStamp = entity.timestamp;
            request.sign = entity.sign;
            mWechatApi.sendReq(request);

        }
    }

	/*
	 * 微信支付回调
	 */

    public void onPayResult(BaseResp baseResp) {

        // 5: 微信支付命令类型
        if (baseResp.getType() == 5) {
            // Only errCode 0 counts as success; the failure toast is shown directly on the calling
            // thread with mContext.
            if (baseResp.errCode == 0) {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                mHandler.sendMessage(msg);
            } else {
                Toast.makeText(mContext, "支付失败，请重新支付", Toast
                               .LENGTH_LONG).show();
            }

            // 统计
            HashMap<String, String> pluginTypeMap = new HashMap<String, String>();
            // The code is logged as decimal text, for example -2 becomes "-2", for success and
            // failure alike.
            pluginTypeMap.put("result", String.format("%d", baseResp.errCode));
            MobclickAgent.onEventValue(mContext, "wechatpay", pluginTypeMap, 1);
        }

    }

    private IWXAPI mWechatApi;

	/*
	 * 微信支付
	 */

    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler;

}
