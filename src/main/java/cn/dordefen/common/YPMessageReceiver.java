/*
 * Handles Xiaomi push callbacks. Arriving and pass-through messages only record their content and
 * their topic or alias in fields. A clicked notification is reported back through MiPushClient,
 * and then its JSON content drives navigation, an open callback and app events. The payload is
 * parsed again in each of three try blocks, so a missing key or bad JSON stops only the rest of
 * that block: "r" and "t" lead to a URL redirect and a MainActivity tab, "batch_id" to
 * YPOpenCallBackModel.load, and "m" to a YPEventBusEvent posted on EventBus. Command results keep
 * the registration id, alias, topic and accept times, and a successful registration sets the alias
 * to the device id.
 */
package cn.dordefen.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPStackManager;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPOpenCallBackModel;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YPMessageReceiver extends PushMessageReceiver {

    //圈子
    //系统通知
    public static final String YPMessageReceiverSystem = "YPMessageReceiverSystem";
    //举报
    public static final String YPMessageReceiverReport = "YPMessageReceiverReport";
    //点赞
    public static final String YPMessageReceiverLike = "YPMessageReceiverLike";
    //评论
    public static final String YPMessageReceiverComment = "YPMessageReceiverComment";
    //关注
    public static final String YPMessageReceiverFollow = "YPMessageReceiverFollow";

    //跳转首页界面
    public static final String YPMessageReceiverTab = "YPMessageReceiverTab";
    private String mTopic;
    private String mMessage;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    /**
     * Created on the first click whose payload has a batch_id, then reused for later clicks
     * handled by the same receiver object.
     */
    private YPOpenCallBackModel openModel;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // The topic is kept when present; the alias is stored only for messages that carry no
        // topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.d("Message",mMessage);
        // When the content is empty, MainActivity is opened here, but the method does not return,
        // so the parsing below still runs on the same content.
        if (StringUtils.isEmpty(mMessage)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // The click is reported before any payload handling, so it is reported even when the
        // parsing below fails.
        MiPushClient.reportMessageClicked(context, message);

        //处理跳转逻辑
        try {
            //跳转r
            JSONObject jsonObject = new JSONObject(mMessage);
            // optString returns an empty string when the key is absent. A payload without "r"
            // therefore still reaches the tab handling in this same block, and the two later
            // blocks still run because each one parses the payload again.
            String whereToJump = jsonObject.optString("r");
            if (whereToJump != null && !whereToJump.isEmpty()) {
                //跳转url
                YPRedirect.getInstance().jumpByUrl(whereToJump, context);
            }

            //跳转首页tab
            String whereToJumpTab = jsonObject.getString("t");
            if (whereToJumpTab != null && !whereToJumpTab.isEmpty()) {
                //跳转到tab
                int TabIndex = 0;
                if (whereToJumpTab.equals("1")) {
                    TabIndex = 1;
                } else if (whereToJumpTab.equals("2")) {
                    TabIndex = 2;
                } else if (whereToJumpTab.equals("3")) {
                    TabIndex = 3;
                }
                Intent intent = new Intent(context, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context,
                // which is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("tab", TabIndex);
                context.startActivity(intent);

                // MainActivity is started first and then looked up on the stack. If it is not
                // there yet, it selects the tab from the intent's "tab" extra when it is created.
                MainActivity mainActivity = (MainActivity) YPStackManager.getStackManager().findActivity(MainActivity.class);

                if (mainActivity != null) {
                    mainActivity.setTabSelection(TabIndex);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //开封回调
        try {
            JSONObject jsonObject = new JSONObject(mMessage);
            // A payload without "batch_id" throws here, so no open callback is sent for it.
            String batchId = jsonObject.getString("batch_id");
            if (openModel == null) {
                openModel = new YPOpenCallBackModel(context);
            }
            openModel.load(batchId);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        //收到社区消息
        try {
            JSONObject jsonObject = new JSONObject(mMessage);
            String msgType = jsonObject.getString("m");
            // "1" to "5" each post one event (system, report, like, comment, follow); any other
            // value posts nothing.
            if (msgType != null && !msgType.isEmpty()) {
                if (msgType.equals("1")) {
                    //系统通知
                    YPEventBusEvent eventBus = new YPEventBusEvent(YPMessageReceiverSystem, true);
                    EventBus.getDefault().post(eventBus);
                } else if (msgType.equals("2")) {
                    //系统通知举报
                    YPEventBusEvent eventBus = new YPEventBusEvent(YPMessageReceiverReport, true);
                    EventBus.getDefault().post(eventBus);
                } else if (msgType.equals("3")) {
                    //点赞
                    YPEventBusEvent eventBus = new YPEventBusEvent(YPMessageReceiverLike, true);
                    EventBus.getDefault().post(eventBus);
                } else if (msgType.equals("4")) {
                    //评论
                    YPEventBusEvent eventBus = new YPEventBusEvent(YPMessageReceiverComment, true);
                    EventBus.getDefault().post(eventBus);
                } else if (msgType.equals("5")) {
                    //关注
                    YPEventBusEvent eventBus = new YPEventBusEvent(YPMessageReceiverFollow, true);
                    EventBus.getDefault().post(eventBus);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing argument becomes null; accept-time is the only command that reads the second
        // one.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A non-zero result code leaves the stored fields unchanged, here and in each branch
            // below.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e("MIPUSHDEBUG", YPBaseModel.getDeviceId(context));
                //用设备号设置alias，在推送名单中可以只推送这个alias就可以
                MiPushClient.setAlias(context, YPBaseModel.getDeviceId(context), null);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The first argument is stored as the start time and the second as the end time.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the registration id is recorded here; the alias is set from the register branch of
        // onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
