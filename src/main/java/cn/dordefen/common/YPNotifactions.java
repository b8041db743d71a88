package cn.dordefen.common;

/**
 * 通知
 */

public class YPNotifactions {

    //账号更新
    public static final String ACCOUNT_UPDATE_NOTIFICATION = "ACCOUNT_UPDATE_NOTIFICATION";

    //地址改变
    public static final String ADDRESS_UPDATE_NOTIFICATION = "ADDRESS_UPDATE_NOTIFICATION";

    //商品兑换信息
    public static final String COUPON_EXCHANGE_NOTIFICATION = "COUPON_EXCHANGE_NOTIFICATION";

    //同步数据
    public static final String SYNC_UPDATE_NOTIFICATION= "SYNC_UPDATE_NOTIFICATION";

    //订单状态
    public static final String NOTIFICATION_ORDER_CHANGED= "NOTIFICATION_ORDER_CHANGED";

    //定位成功通知
    public static final String NOTIFACTION_LOCATION_SUCCESS = "NOTIFACTION_LOCATION_SUCCESS";

    //定位失败通知
    public static final String NOTIFACTION_LOCATION_FAIL = "NOTIFACTION_LOCATION_FAIL";

    //支付成功通知
    public static final String YPPaymentSuccessNotification = "YPPaymentSuccessNotification";
    //充值成功通知
    public static final String YPRechargeSuccessNotification = "YPRechargeSuccessNotification";
    //选择老师通知
    public static final String YPChooseTeacherNotification = "YPChooseTeacherNotification";
    //订单创建成功通知
    public static final String YPCreateOrderSuccessNotification = "YPCreateOrderSuccessNotification";
    //余额变化通知
    public static final String YPBalanceChangedNotification = "YPBalanceChangedNotification";
    //定期订单状态变化
    public static final String NOTIFICATION_PERIOD_ORDER_CHANGED = "NOTIFICATION_PERIOD_ORDER_CHANGED";
}
