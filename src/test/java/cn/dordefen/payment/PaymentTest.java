/*
 * Drives the app under Robolectric through membership and comment-card purchases, checking both
 * what the screens show and what the test backend recorded. Each test starts from loggedIn, which
 * clears AlipayAccount.paid, so Alipay payments stay unpaid until a test sets the flag. Each next
 * screen is taken from Phone.next. Backend order lists and call counts are read just before an
 * action and compared just after it, so assertions rely on differences rather than fixed totals.
 * The pay helper taps a product and then a channel inside the latest alert dialog, so the product
 * tap must have opened that dialog.
 */
package cn.dordefen.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.my.YPMySelfFragment;
import cn.dordefen.my.options.MemberExchageActivity;
import m.dordefen.cn.R;

/** Membership and comment cards: products, Alipay (unpaid, and paid by the test), WeChat, VIP codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlipayAccount.class)
public class PaymentTest {

    /** The main screen after the app's start and a phone login (past the recommended lessons). */
    public static Activity loggedIn(String mobile) {
        // The flag is static, so it is reset before anything else; a flag left set by an earlier
        // test would make this test's Alipay payments succeed.
        AlipayAccount.paid = false;
        Activity main = Phone.laterRun();
        Activity recommend = Phone.login(main, mobile);
        // Tapping the pass control skips the recommended-lessons screen that the login leads to,
        // so the next screen is the main one.
        recommend.findViewById(R.id.title_pass).performClick();
        return Phone.next(recommend, Duration.ZERO);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap, then the moment a person takes before the next one. */
    public static void tap(View view) {
        view.performClick();
        // Running the main looper lets work posted by the click happen, such as showing the
        // payment dialog that pay looks up next.
        ShadowLooper.idleMainLooper();
    }

    public static void await(String toast) {
        // The latest toast is null until one is shown, hence the null check first; the prefix
        // match accepts a toast that has more text after the expected message.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(toast));
    }

    private static JsonObject lastOrder(String user) {
        List<JsonObject> orders = Backend.server().orders(user);
        // The last element is taken as the newest order; on a user with no orders this throws
        // IndexOutOfBoundsException, so it is called only after an order was made.
        return orders.get(orders.size() - 1);
    }

    private static void pay(Activity purchase, int item, int channel) {
        tap(purchase.findViewById(item));
        // The channel is looked up in the dialog the first tap opened and the looper idle showed;
        // without that dialog getLatestAlertDialog has nothing to search.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(channel));
    }

    private static int topImage(Activity purchase) {
        // Compares the resource id the banner's drawable was built from, which is how the
        // non-member image is recognised before and after paying.
        return Shadows.shadowOf(((ImageView) purchase.findViewById(R.id.activity_purchase_top_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void memberPaysWithAlipayAndRedeemsACode() {
        Activity main = loggedIn("13800000002");
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof YPMySelfFragment)
                .findFirst().get().getView().findViewById(R.id.fragment_myself_member).performClick();
        Activity purchase = Phone.next(main, Duration.ZERO);
        assertEquals(YPPurchaseActivity.class, purchase.getClass());
        // Products arrive from the backend asynchronously, so the fourth name is awaited before
        // the other three names and the price are read.
        Backend.await(() -> text(purchase, R.id.activity_purchase_item4_name).equals("年度会员"));
        assertEquals("月度会员 季度会员 半年会员", text(purchase, R.id.activity_purchase_item1_name) + " "
                + text(purchase, R.id.activity_purchase_item2_name) + " " + text(purchase, R.id.activity_purchase_item3_name));
        assertEquals("¥78", text(purchase, R.id.activity_purchase_item2_price_discount));
        assertEquals(R.drawable.img_pay_non_vip2x, topImage(purchase));

        // Alipay as it is: the order is made and left unpaid, and nothing changes.
        int loads = Backend.server().calls("c/p/getProductList");
        // With paid false, the AlipayAccount shadow passes the call to PayTask's own pay method,
        // and the app reports the failure as a toast.
        pay(purchase, R.id.activity_purchase_item2, R.id.pay_dialog_alipay_layout);
        await("支付失败");
        JsonObject order = lastOrder("1002");
        assertEquals("季度会员 78.00 alipay false", order.get("subject").getAsString() + " " + order.get("total_fee").getAsString()
                + " " + order.get("payment_type").getAsString() + " " + order.get("paid").getAsBoolean());
        // An unpaid order must not trigger a product reload, so the call count equals the one
        // taken before paying.
        assertEquals(loads, Backend.server().calls("c/p/getProductList"));
        assertEquals(R.drawable.img_pay_non_vip2x, topImage(purchase));

        // The payer confirms in Alipay: the success notice reloads the products.
        AlipayAccount.paid = true;
        // Now the shadow answers with status 9000 and the order info followed by success=true, for
        // the fourth product.
        pay(purchase, R.id.activity_purchase_item4, R.id.pay_dialog_alipay_layout);
        await("支付成功了");
        assertEquals("vip_year", lastOrder("1002").get("payinfo").getAsString());
        // The wait ends when exactly one more product-list call has reached the backend after the
        // successful payment.
        Backend.await(() -> Backend.server().calls("c/p/getProductList") == loads + 1);

        // Settings → redeem a VIP code: the backend knows none.
        main.findViewById(R.id.activity_main_right_title).performClick();
        Activity options = Phone.next(main, Duration.ZERO);
        options.findViewById(R.id.member_exchage).performClick();
        Activity exchange = Phone.next(options, Duration.ZERO);
        assertEquals(MemberExchageActivity.class, exchange.getClass());
        View ensure = exchange.findViewById(R.id.member_exchange_ensure);
        // Before any code is typed the confirm button is disabled; typing enables it.
        assertFalse(ensure.isEnabled());
        // The editable field is taken as the second child of the code view group; a different
        // layout there would break this cast or index.
        TextView code = (TextView) ((android.view.ViewGroup) exchange.findViewById(R.id.vip_code_view)).getChildAt(1);
        code.setText("ABCD1234");
        assertTrue(ensure.isEnabled());
        int tries = Backend.server().calls("pay/vipVoucher/useVipVoucher");
        ensure.performClick();
        await("兑换码不存在");
        // The rejected code still reached the backend, once.
        assertEquals(tries + 1, Backend.server().calls("pay/vipVoucher/useVipVoucher"));
    }

    @Test
    public void weChatIsNotThereAndCommentCardsOfferMembership() {
        Activity main = loggedIn("13800000002");
        // The order count is taken now so the wait below can notice the single new WeChat order.
        int orders = Backend.server().orders("1002").size();
        // A comment card, from its link: the normal price and the membership offer below.
        YPRedirect.getInstance().jumpByUrl("pgy://pgy.cn/buyCommentCard?cs_id=3", main);
        Activity card = Phone.next(main, Duration.ZERO);
        assertEquals(YPPayActivity.class, card.getClass());
        Backend.await(() -> text(card, R.id.pay_top_txt1).equals("外教点评卡"));
        assertEquals("¥49", text(card, R.id.activity_pay_ali_price1));
        assertEquals("¥29", text(card, R.id.activity_pay_average_price));
        // Old toasts are cleared so the null checks below see only what the WeChat taps produce.
        ShadowToast.reset();
        card.findViewById(R.id.activity_pay_wechat_layout1).performClick();
        // The wait is on the order count, as the WeChat path changes nothing on screen and shows
        // no toast.
        Backend.await(() -> Backend.server().orders("1002").size() == orders + 1);
        JsonObject order = lastOrder("1002");
        assertEquals("card_normal_3 wechat false", order.get("payinfo").getAsString() + " " + order.get("payment_type").getAsString()
                + " " + order.get("paid").getAsBoolean());
        // WeChat is not installed: the request goes nowhere and nothing is reported.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.activity_pay_bottom_layout).performClick();
        Activity purchase = Phone.next(card, Duration.ZERO);
        assertEquals(YPPurchaseActivity.class, purchase.getClass());
        Backend.await(() -> text(purchase, R.id.activity_purchase_item1_name).equals("月度会员"));
        pay(purchase, R.id.activity_purchase_item1, R.id.pay_dialog_wechat_layout);
        // With no toast to wait for, the newest order's payinfo tells that the monthly membership
        // was ordered.
        Backend.await(() -> lastOrder("1002").get("payinfo").getAsString().equals("vip_month"));
        ShadowLooper.idleMainLooper();
        // Even after the looper ran, no toast was shown for the WeChat request.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
