/*
 * Runs an Alipay payment in two steps and reports the result. pay or newpayAli asks YPPaymentModel
 * for an order; when the model answers, onResponse hands its pay_string to the Alipay PayTask on a
 * background thread, which posts the result string back to the Handler built in the constructor.
 * The handler parses resultStatus and memo, shows a toast, posts a YPPaymentSuccessNotification
 * event on success and logs the outcome to Umeng analytics.
 */
package cn.dordefen.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.main.YPApplication;

import com.alipay.sdk.app.PayTask;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class YPPaymentAliPay implements YPBaseModelInterface {

    private Context mContext;
    private YPPaymentModel mModel;

    public YPPaymentAliPay(final Context context) {

        mContext = context;
        // The model gets the application context while mContext keeps the caller's; onResponse
        // casts mContext to an Activity, so it must be one.
        mModel = new YPPaymentModel(YPApplication.getInstance().getApplicationContext());
        mModel.setDelegate(this);

        // A no-argument Handler binds to the constructing thread's Looper, so this object must be
        // built on a thread with a Looper, normally the main thread.
        mHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        String result = (String) msg.obj;
                        // 不要轻易改这段代码，除非知道你干了什么
                        if (!TextUtils.isEmpty(result)) {
                            String resultStatus = null;
                            String memo = null;
                            // The result is a semicolon-separated list of key={value} parts; other
                            // keys are skipped and a missing key leaves its value null.
                            String[] array = result.split(";");
                            for (String item : array) {
                                if (item.startsWith("resultStatus")) {
                                    resultStatus = getValue(item, "resultStatus");
                                }
                                if (item.startsWith("memo")) {
                                    memo = getValue(item, "memo");
                                }
                            }
                            // Only 9000 counts as success and only 8000 as pending; anything else,
                            // including a null status, is a failure with memo appended, printed as
                            // "null" when absent.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                Toast.makeText(context, "支付成功了", Toast.LENGTH_SHORT).show();
                                YPEventBusEvent event = new YPEventBusEvent("YPPaymentSuccessNotification");
                                EventBus.getDefault().post(event);

                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(mContext, "支付结果确认中",
                                        Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(mContext, "支付失败，请重新支付（" +
                                               memo + "）", Toast
                                               .LENGTH_LONG).show();
                            }

							// 统计
                            HashMap<String, String> pluginTypeMap = new HashMap<String, String>();
                            pluginTypeMap.put("result", resultStatus);
                            pluginTypeMap.put("memo",memo);
                            MobclickAgent.onEventValue(mContext, "alipay", pluginTypeMap, 1);

                        }
                        break;
                    default:
                        break;
                }
            }

            private String getValue(String content, String key) {
                // Takes the text between "key={" and the last "}": for "resultStatus={9000}" the
                // prefix is 14 characters and the brace sits at 18, giving "9000". A part without
                // "}" makes substring throw.
                String prefix = key + "={";
                return content.substring(content.indexOf(prefix) +
                                         prefix.length(), content.lastIndexOf("}"));
            }

        };

    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void pay(String string) {
        mModel.payAli(string);

    }
    
    public void newpayAli(String string,String phonenum, String consignee,String shipping_address,String coupon_code) {
        mModel.newpayAli(string,phonenum,consignee,shipping_address,coupon_code);
        
    }

    @Override
    public void onResponse(boolean status_success, YPBaseModel source) {
        if (source == mModel && status_success) {
            // Captured before the thread starts, so the thread pays with this response even if the
            // model's field is replaced meanwhile.
            final YPPaymentLinkEntity entity = mModel.linkEntity;

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs off the main
                    // thread and passes its result to mHandler instead of touching the UI.
                    Activity activity = (Activity) mContext;
                    PayTask alipay = new PayTask(activity);
                    String result = alipay.pay(entity.pay_string);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    // 支付宝支付

    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler;

}
