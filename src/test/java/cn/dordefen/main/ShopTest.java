/*
 * Drives the shop on Robolectric screens using helpers imported from PaymentTest. order() walks
 * from the main screen through the first item's sales page to its order screen. address() fills
 * and saves the address screen and passes its result back to the order screen. coupon() types a
 * code into the discount dialog. The first test pays by Alipay with an address and a coupon, then
 * checks the order the backend stored and the purchase history; the second checks the refusals for
 * a missing address, a short phone number, an unknown coupon and WeChat.
 */
package cn.dordefen.main;

import static cn.dordefen.payment.PaymentTest.await;
import static cn.dordefen.payment.PaymentTest.loggedIn;
import static cn.dordefen.payment.PaymentTest.tap;
import static cn.dordefen.payment.PaymentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.my.cardlist.SwBuyHistoryActivity;
import cn.dordefen.payment.AlipayAccount;
import m.dordefen.cn.R;

/** The shop: an item's page, the order with address and coupon, Alipay, the purchase history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlipayAccount.class)
public class ShopTest {

    /** The order screen for the shop's first item, reached from its sales page. */
    private static Activity order(Activity main) {
        JumpUtils.toShopSalesActivity(main);
        Activity sales = Phone.next(main, Duration.ZERO);
        // The name check goes through Backend.await because the sales page fills in from a backend
        // reply; the price is read only after the name has appeared.
        Backend.await(() -> text(sales, R.id.item_name).equals("会员年卡礼包"));
        assertEquals("¥ 298.00", text(sales, R.id.item_new_price));
        tap(sales.findViewById(R.id.order_buy_button));
        Activity order = Phone.next(sales, Duration.ZERO);
        // The order screen shows the same 298.00 as the sales page, but with no space after the
        // currency sign.
        assertEquals("¥298.00", text(order, R.id.order_pay_price));
        return order;
    }

    /** Fills the address screen the order's address row opens and saves it; returns that screen. */
    private static Activity address(Activity order, String name, String phone, String address) {
        tap(order.findViewById(R.id.add_order_address));
        Activity edit = Phone.next(order, Duration.ZERO);
        ((TextView) edit.findViewById(R.id.order_name)).setText(name);
        ((TextView) edit.findViewById(R.id.order_num)).setText(phone);
        ((TextView) edit.findViewById(R.id.order_adress)).setText(address);
        // The save button is found by its label rather than by an id, and the first view with that
        // text is tapped.
        ArrayList<View> save = new ArrayList<>();
        edit.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        tap(save.get(0));
        // Robolectric records the order screen's request for a result but does not hand the edit
        // screen's result back by itself. Taking the recorded request here also removes it, so a
        // second call to address() reads the request made by its own tap.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(order).getNextStartedActivityForResult();
        // A result is delivered only when the edit screen is finishing. When validation refuses
        // the input, the screen stays open and the order screen gets nothing.
        if (edit.isFinishing()) {
            ShadowActivity result = Shadows.shadowOf(edit);
            Shadows.shadowOf(order).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
        }
        return edit;
    }

    /**
     * Enters a code in the discount dialog and confirms it, then returns the dialog so the caller
     * can check whether it closed.
     */
    private static Dialog coupon(Activity order, String code) {
        tap(order.findViewById(R.id.discount_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.order_discount_edit)).setText(code);
        tap(dialog.findViewById(R.id.order_discount_ensure));
        return dialog;
    }

    @Test
    public void orderWithAddressAndCouponPaidAppearsInTheHistory() {
        Activity order = order(loggedIn("13800000001"));
        address(order, "李雷", "13912345678", "上海市浦东新区世纪大道 100 号");
        assertEquals("收货人: 李雷", text(order, R.id.order_user_name));
        // NEWYEAR20 takes 20.00 off, so 298.00 becomes 278.00, and the dialog closes once the code
        // is accepted.
        Dialog dialog = coupon(order, "NEWYEAR20");
        Backend.await(() -> text(order, R.id.order_pay_price).equals("¥278.00"));
        assertFalse(dialog.isShowing());

        tap(order.findViewById(R.id.ali_ll));
        // The flag on the AlipayAccount shadow named in @Config is set before the pay tap, because
        // the payment starts with that tap.
        AlipayAccount.paid = true;
        tap(order.findViewById(R.id.pay_button));
        await("支付成功了");
        // Runs the work left on the main looper after the success message, so the order screen has
        // switched to its empty layout before that is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(order.findViewById(R.id.order_empty_layout).isShown());
        List<JsonObject> orders = Backend.server().orders("1001");
        // The last of user 1001's orders on the backend is taken as the one just made. Its fields
        // are joined with spaces so that one assertion checks all of them.
        JsonObject made = orders.get(orders.size() - 1);
        assertEquals("会员年卡礼包 李雷 13912345678 上海市浦东新区世纪大道 100 号 NEWYEAR20 278.00",
                String.join(" ", made.get("subject").getAsString(), made.get("consignee").getAsString(), made.get("phone_number").getAsString(),
                        made.get("shipping_address").getAsString(), made.get("coupon").getAsString(), made.get("total_fee").getAsString()));

        tap(order.findViewById(R.id.sw_order_ensure));
        Activity history = Phone.next(order, Duration.ZERO);
        assertEquals(SwBuyHistoryActivity.class, history.getClass());
        RecyclerView list = history.findViewById(R.id.order_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout pass, getChildAt(0) would return null. The first row holds the order just made.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        View row = list.getChildAt(0);
        assertEquals("订单编号:" + made.get("shop_trade_no").getAsString(), ((TextView) row.findViewById(R.id.order_num)).getText().toString());
        assertEquals("李雷 ￥398.00 ￥278.00", ((TextView) row.findViewById(R.id.order_user_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.order_base_price)).getText() + " " + ((TextView) row.findViewById(R.id.order_shifu)).getText());
        // The other tab: the user's comment cards.
        tap(history.findViewById(R.id.comment_my_card));
        RecyclerView cards = history.findViewById(R.id.comment_card_recycler);
        // The card list's adapter may not be set yet when the tab opens, so it is checked for null
        // before its count of two.
        Backend.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
    }

    @Test
    public void wrongPhoneUnknownCouponAndNoWeChat() {
        Activity order = order(loggedIn("13800000002"));
        tap(order.findViewById(R.id.pay_button));
        await("请填写收货信息");

        // 1391234 has only seven digits, so the edit screen refuses it and stays open.
        Activity edit = address(order, "韩梅梅", "1391234", "广州市天河区体育西路 8 号");
        await("请输入正确的电话");
        assertFalse(edit.isFinishing());
        address(order, "韩梅梅", "13912345679", "广州市天河区体育西路 8 号");
        assertEquals("13912345679", text(order, R.id.order_user_phone));

        // The getCoupon call count is taken first, so the wait below can tell when this code's
        // reply has come back.
        int tries = Backend.server().calls("shop/getCoupon");
        Dialog dialog = coupon(order, "FREE100");
        Backend.await(() -> Backend.server().calls("shop/getCoupon") == tries + 1);
        // Idling the main looper lets the refusal be handled first; only then does the check that
        // the dialog is still open and the price unchanged at 298.00 mean something.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("¥298.00", text(order, R.id.order_pay_price));
        tap(dialog.findViewById(R.id.order_discount_dismiss));

        // WeChat is the default choice, and WeChat is not installed here.
        int orders = Backend.server().orders("1002").size();
        tap(order.findViewById(R.id.pay_button));
        await("请先安装微信");
        // The order count is unchanged, so no order was created when WeChat was missing.
        assertEquals(orders, Backend.server().orders("1002").size());
    }
}
