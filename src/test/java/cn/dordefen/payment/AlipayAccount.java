package cn.dordefen.payment;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Alipay for a test that pays: while {@link #paid} is set, the payer confirms each payment and
 * Alipay answers 9000; otherwise the app's Alipay stand-in answers as always (unpaid).
 */
@Implements(PayTask.class)
public class AlipayAccount {
    public static volatile boolean paid;

    @RealObject
    private PayTask task;

    @Implementation
    protected String pay(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=true}" : reflector(StandIn.class, task).pay(orderInfo);
    }

    @ForType(PayTask.class)
    interface StandIn {
        @Direct
        String pay(String orderInfo);
    }
}
