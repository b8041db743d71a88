/*
 * Shows four purchasable products loaded through YPGetProductListModel and starts a payment for
 * the row that is tapped. onStart shows a loading indicator and calls load, and the result comes
 * back to onResponse because the activity is the model's delegate. onResponse picks the header
 * image by membership and, only when exactly four products arrive, fills each row's views and
 * keeps the entities in four fields. onClick reads those fields, so a row stays inert until a
 * successful load has stored a product with a non-empty payinfo; payMode then offers two options
 * in a dialog, and both hand that payinfo to YPPayManager. A payment-success message on the
 * EventBus triggers another load, so the rows are refilled from fresh data.
 */
package cn.dordefen.payment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.payment.payentity.YPProductItemEntity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import m.dordefen.cn.R;

/**
 * Relies on YPAPPBaseActivity for startLoadingActivityIndicator and for the onResponse callback
 * that setDelegate routes to this activity.
 */
public class YPPurchaseActivity extends YPAPPBaseActivity {

    /**
     * Injected in onCreate. Row n (1 to 4) has a name view, a description view called discount,
     * the list price and the discounted price, and all four are filled from product_list index
     * n-1.
     */
    @InjectView(R.id.activity_purchase_item1_name)
    TextView item1Name;
    @InjectView(R.id.activity_purchase_item1_discount)
    TextView item1Discount;
    @InjectView(R.id.activity_purchase_item1_price)
    TextView price1;
    @InjectView(R.id.activity_purchase_item1_price_discount)
    TextView priceDiscount1;
    @InjectView(R.id.activity_purchase_item2_name)
    TextView item2Name;
    @InjectView(R.id.activity_purchase_item2_discount)
    TextView item2Discount;
    @InjectView(R.id.activity_purchase_item2_price)
    TextView price2;
    @InjectView(R.id.activity_purchase_item2_price_discount)
    TextView priceDiscount2;
    @InjectView(R.id.activity_purchase_item3_name)
    TextView item3Name;
    @InjectView(R.id.activity_purchase_item3_discount)
    TextView item3Discount;
    @InjectView(R.id.activity_purchase_item3_price)
    TextView price3;
    @InjectView(R.id.activity_purchase_item3_price_discount)
    TextView priceDiscount3;
    @InjectView(R.id.activity_purchase_item4_name)
    TextView item4Name;
    @InjectView(R.id.activity_purchase_item4_discount)
    TextView item4Discount;
    @InjectView(R.id.activity_purchase_item4_price)
    TextView price4;
    @InjectView(R.id.activity_purchase_item4_price_discount)
    TextView priceDiscount4;
    @InjectView(R.id.activity_purchase_top_img)
    ImageView topImg;

    /**
     * Created in onCreate; onResponse compares the responding model against it by reference.
     */
    private YPGetProductListModel mModel;

    /**
     * Null until the first successful four-item response and overwritten by each later one;
     * onClick checks them for null before paying.
     */
    private YPProductItemEntity firstEntity;
    private YPProductItemEntity secondEntity;
    private YPProductItemEntity thirdEntity;
    private YPProductItemEntity fourthEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks up the
        // required views in it and throws if any is missing.
        setContentView(R.layout.activity_yppurchase);
        mModel = new YPGetProductListModel(this);
        mModel.setDelegate(this);
        ButterKnife.inject(this);

        // Registered from onCreate to onDestroy, so payment events are delivered even while the
        // screen is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep a reference to the destroyed activity and
        // keep calling onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method by its name on the main thread for every YPEventBusEvent. Only
     * the payment-success message reloads, and unlike onStart it reloads without starting the
     * loading indicator.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("YPPaymentSuccessNotification")) {
            mModel.load();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen reloads the product list; the
        // indicator is started before the request.
        startLoadingActivityIndicator();
        mModel.load();
    }

    /**
     * One handler serves all five bound views. It is package-private so the injector in the same
     * package can call it directly.
     */
    @OnClick({R.id.activity_purchase_item1, R.id.activity_purchase_item2, R.id.activity_purchase_item3, R.id.activity_purchase_item4, R.id.activity_purchase_back_img})
    void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.activity_purchase_item1:
                // A row reacts only when onResponse stored its entity and that entity has a
                // non-empty payinfo; otherwise the tap is ignored.
                if (firstEntity != null && !StringUtils.isEmpty(firstEntity.payinfo)) {
                    payMode(firstEntity.payinfo);
                    // The analytics event "payment_alert" is logged only after payMode has shown
                    // the dialog, with type set to the row number "1" to "4".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "1");
                    MobclickAgent.onEvent(this, "payment_alert", map);
                }

                break;
            case R.id.activity_purchase_item2:
                if (secondEntity != null && !StringUtils.isEmpty(secondEntity.payinfo)) {
                    payMode(secondEntity.payinfo);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "2");
                    MobclickAgent.onEvent(this, "payment_alert", map);
                }
                break;
            case R.id.activity_purchase_item3:
                if (thirdEntity != null && !StringUtils.isEmpty(thirdEntity.payinfo)) {
                    payMode(thirdEntity.payinfo);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "3");
                    MobclickAgent.onEvent(this, "payment_alert", map);
                }
                break;
            case R.id.activity_purchase_item4:
                if (fourthEntity != null && !StringUtils.isEmpty(fourthEntity.payinfo)) {
                    payMode(fourthEntity.payinfo);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "4");
                    MobclickAgent.onEvent(this, "payment_alert", map);
                }
                break;
            case R.id.activity_purchase_back_img:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds and shows a chooser dialog from pay_dialog_layout. Both options call
     * YPPayManager.payAli with the same payinfo and differ only in the second argument: 1 for the
     * layout bound as wechatLayout, 0 for alipayLayout.
     */
    private void payMode(final String payinfo) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);

        // Inflated with a null parent because the dialog, not the activity, becomes its container.
        View view = this.getLayoutInflater().inflate(R.layout.pay_dialog_layout, null);
        builder1.setView(view);
        RelativeLayout wechatLayout = (RelativeLayout)view.findViewById(R.id.pay_dialog_wechat_layout);
        RelativeLayout alipayLayout = (RelativeLayout)view.findViewById(R.id.pay_dialog_alipay_layout);

        // The width is set on the window of the dialog after it is shown: 270 dp converted by
        // DPIUtils.dip2px, e.g. 540 px if the conversion uses a density of 2.
        final android.app.AlertDialog dialog = builder1.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DPIUtils.dip2px(270);
        dialogWindow.setAttributes(lp);

        // The context of the shared YPPayManager is set to this activity right before each
        // payment. The dialog is then dismissed through the captured final reference.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPPayManager.getInstance().setContext(YPPurchaseActivity.this);
                YPPayManager.getInstance().payAli(payinfo, 1);
                dialog.dismiss();
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPPayManager.getInstance().setContext(YPPurchaseActivity.this);
                YPPayManager.getInstance().payAli(payinfo, 0);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResponse(boolean success, final YPBaseModel m) {
        super.onResponse(success, m);
        if (m == mModel && success) {
            // is_member is a Boolean that may be null; null is treated like false and shows the
            // non-member image.
            if(mModel.dataEntity.is_member != null && mModel.dataEntity.is_member){
                topImg.setImageResource(R.drawable.img_pay_vip2x);
            } else {
                topImg.setImageResource(R.drawable.img_pay_non_vip2x);
            }


            // Requires exactly four products, which already implies the size() > 0 test. A null
            // list or one of any other size leaves every row as it was, and the four entity fields
            // keep their earlier values, which are still null on the first load.
            if (mModel.dataEntity.product_list != null && mModel.dataEntity.product_list.size() > 0 && mModel.dataEntity.product_list.size() == 4) {

                // Each of the four blocks repeats the same steps for its row: store the entity for
                // onClick, set the name, style the description view, then choose the price
                // display.
                firstEntity = mModel.dataEntity.product_list.get(0);
                if(firstEntity != null && firstEntity.product_name != null){
                    item1Name.setText(firstEntity.product_name);
                }
                if(firstEntity != null && firstEntity.product_desc != null){
                    if(!StringUtils.isEmpty(firstEntity.product_desc.text)){
                        item1Discount.setText(firstEntity.product_desc.text);
                    }
                    // font_size must parse as a decimal integer, and setTextSize(float) applies it
                    // in scaled sp. Any other string makes parseInt throw NumberFormatException,
                    // which aborts the rest of onResponse.
                    if(!StringUtils.isEmpty(firstEntity.product_desc.font_size)){
                        item1Discount.setTextSize(Integer.parseInt(firstEntity.product_desc.font_size));
                    }
                    if(!StringUtils.isEmpty(firstEntity.product_desc.color)){
                        // color must be in a format Color.parseColor accepts, such as "#RRGGBB" or
                        // "#AARRGGBB"; otherwise it throws IllegalArgumentException.
                        item1Discount.setTextColor(Color.parseColor(firstEntity.product_desc.color));
                    }
                }

                // Only is_discount parsing to 1 selects the discounted display, where price_show
                // is struck through and price_discount_show fills the second view. Null, empty or
                // any other number shows price_show plainly and hides the discount view.
                if(firstEntity != null && !StringUtils.isEmpty(firstEntity.is_discount) && Integer.parseInt(firstEntity.is_discount) == 1){
                    if(firstEntity != null && firstEntity.price_show != null){
                        // The empty third argument makes the strikethrough cover the whole price
                        // text.
                        setUnderline(price1, firstEntity.price_show , "");
                    }
                    if(firstEntity != null && firstEntity.price_discount_show != null){
                        priceDiscount1.setText(firstEntity.price_discount_show);
                    }
                } else {
                    if(firstEntity != null && firstEntity.price_show != null){
                        price1.setText(firstEntity.price_show);
                    }
                    // Nothing in this class sets the view back to VISIBLE, so once hidden it stays
                    // gone for the rest of this activity's life, even across reloads.
                    priceDiscount1.setVisibility(View.GONE);
                }



                // Second row: the same steps with index 1 and the item2 views.
                secondEntity = mModel.dataEntity.product_list.get(1);
                if(secondEntity != null && secondEntity.product_name != null){
                    item2Name.setText(secondEntity.product_name);
                }
                if(secondEntity != null && secondEntity.product_desc != null){
                    if(!StringUtils.isEmpty(secondEntity.product_desc.text)){
                        item2Discount.setText(secondEntity.product_desc.text);
                    }
                    if(!StringUtils.isEmpty(secondEntity.product_desc.font_size)){
                        item2Discount.setTextSize(Integer.parseInt(secondEntity.product_desc.font_size));
                    }
                    if(!StringUtils.isEmpty(secondEntity.product_desc.color)){
                        item2Discount.setTextColor(Color.parseColor(secondEntity.product_desc.color));
                    }
                }

                if(secondEntity != null && !StringUtils.isEmpty(secondEntity.is_discount) && Integer.parseInt(secondEntity.is_discount) == 1){
                    if(secondEntity != null && secondEntity.price_show != null){
                        setUnderline(price2, secondEntity.price_show, "");
                    }
                    if(secondEntity != null && secondEntity.price_discount_show != null){
                        priceDiscount2.setText(secondEntity.price_discount_show);
                    }
                } else {
                    if(secondEntity != null && secondEntity.price_show != null){
                        price2.setText(secondEntity.price_show);
                    }
                    priceDiscount2.setVisibility(View.GONE);
                }




                // Third row: the same steps with index 2 and the item3 views.
                thirdEntity = mModel.dataEntity.product_list.get(2);
                if(thirdEntity != null && thirdEntity.product_name != null){
                    item3Name.setText(thirdEntity.product_name);
                }
                if(thirdEntity != null && thirdEntity.product_desc != null){
                    if(!StringUtils.isEmpty(thirdEntity.product_desc.text)){
                        item3Discount.setText(thirdEntity.product_desc.text);
                    }
                    if(!StringUtils.isEmpty(thirdEntity.product_desc.font_size)){
                        item3Discount.setTextSize(Integer.parseInt(thirdEntity.product_desc.font_size));
                    }
                    if(!StringUtils.isEmpty(thirdEntity.product_desc.color)){
                        item3Discount.setTextColor(Color.parseColor(thirdEntity.product_desc.color));
                    }
                }

                if(thirdEntity != null && !StringUtils.isEmpty(thirdEntity.is_discount) && Integer.parseInt(thirdEntity.is_discount) == 1){
                    if(thirdEntity != null && thirdEntity.price_show != null){
                        setUnderline(price3, thirdEntity.price_show, "");
                    }
                    if(thirdEntity != null && thirdEntity.price_discount_show != null){
                        priceDiscount3.setText(thirdEntity.price_discount_show);
                    }
                } else {
                    if(thirdEntity != null && thirdEntity.price_show != null){
                        price3.setText(thirdEntity.price_show);
                    }
                    priceDiscount3.setVisibility(View.GONE);
                }



                // Fourth row: index 3, whose entity feeds the item4 tap in onClick.
                fourthEntity = mModel.dataEntity.product_list.get(3);
                if(fourthEntity != null && fourthEntity.product_name != null){
                    item4Name.setText(fourthEntity.product_name);
                }
                if(fourthEntity != null && fourthEntity.product_desc != null){
                    if(!StringUtils.isEmpty(fourthEntity.product_desc.text)){
                        item4Discount.setText(fourthEntity.product_desc.text);
                    }
                    if(!StringUtils.isEmpty(fourthEntity.product_desc.font_size)){
                        item4Discount.setTextSize(Integer.parseInt(fourthEntity.product_desc.font_size));
                    }
                    if(!StringUtils.isEmpty(fourthEntity.product_desc.color)){
                        item4Discount.setTextColor(Color.parseColor(fourthEntity.product_desc.color));
                    }
                }

                if(fourthEntity != null && !StringUtils.isEmpty(fourthEntity.is_discount) && Integer.parseInt(fourthEntity.is_discount) == 1){
                    if(fourthEntity != null && fourthEntity.price_show != null){
                        setUnderline(price4, fourthEntity.price_show, "");
                    }
                    if(fourthEntity != null && fourthEntity.price_discount_show != null){
                        priceDiscount4.setText(fourthEntity.price_discount_show);
                    }
                } else {
                    if(fourthEntity != null && fourthEntity.price_show != null){
                        price4.setText(fourthEntity.price_show);
                    }
                    priceDiscount4.setVisibility(View.GONE);
                }

                }
        }
    }

    /**
     * Shows priceDiscount + price with a strikethrough over the first part only, and no underline
     * span is applied despite the name. For example, priceDiscount "30.00" with price "" gives the
     * span 0..5, which strikes the whole text "30.00".
     */
    private void setUnderline(TextView textView, String priceDiscount, String price){
        Spannable string = new SpannableString(priceDiscount + price);
        // The span ends at priceDiscount.length(), so any text passed in price stays unstruck.
        string.setSpan(new StrikethroughSpan(), 0, priceDiscount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(string);
    }

}
