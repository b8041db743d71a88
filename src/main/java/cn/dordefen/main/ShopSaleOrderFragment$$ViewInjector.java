/*
 * Binds the order fragment's views to its fields and wires click handlers, using ButterKnife's
 * Injector contract. inject looks up each view by id in the source, casts it to the field's type,
 * assigns it, and for clickable ids attaches a DebouncingOnClickListener that calls the matching
 * fragment method. reset nulls the same fields when the view goes away. inject must run before any
 * fragment code reads these fields, and reset after the view is destroyed. Fields are assigned
 * directly, so they must stay visible within the cn.dordefen.main package.
 */
package cn.dordefen.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class ShopSaleOrderFragment$$ViewInjector<T extends ShopSaleOrderFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs through the bindings in a fixed sequence, reusing the single local view for each lookup.
   * If any required id is missing, the whole injection fails part-way, and fields earlier in the
   * sequence stay set. target is final so the anonymous listeners can capture it and call back
   * into the fragment.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and puts the description
    // string into the error. The description names both the field and the click method bound to
    // this id.
    view = finder.findRequiredView(source, R.id.add_order_address, "field 'mAddOrderAddress' and method 'AddAdress'");
    target.mAddOrderAddress = finder.castView(view, R.id.add_order_address, "field 'mAddOrderAddress'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread's next
    // frame, so a fast double tap calls AddAdress once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.AddAdress();
        }
      });
    view = finder.findRequiredView(source, R.id.local_img, "field 'mLocalImg'");
    target.mLocalImg = finder.castView(view, R.id.local_img, "field 'mLocalImg'");
    view = finder.findRequiredView(source, R.id.order_user_name, "field 'mOrderUserName'");
    target.mOrderUserName = finder.castView(view, R.id.order_user_name, "field 'mOrderUserName'");
    view = finder.findRequiredView(source, R.id.order_user_phone, "field 'mOrderUserPhone'");
    target.mOrderUserPhone = finder.castView(view, R.id.order_user_phone, "field 'mOrderUserPhone'");
    view = finder.findRequiredView(source, R.id.order_user_adress, "field 'mOrderUserAdress'");
    target.mOrderUserAdress = finder.castView(view, R.id.order_user_adress, "field 'mOrderUserAdress'");
    // This id shares AddAdress with add_order_address. Tapping either the add-address prompt or
    // the filled-in receiver block opens the same address editor.
    view = finder.findRequiredView(source, R.id.user_info, "field 'mUserInfo' and method 'AddAdress'");
    target.mUserInfo = finder.castView(view, R.id.user_info, "field 'mUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.AddAdress();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_order_simpl, "field 'mShopOrderSimpl'");
    target.mShopOrderSimpl = finder.castView(view, R.id.shop_order_simpl, "field 'mShopOrderSimpl'");
    view = finder.findRequiredView(source, R.id.shop_order_name, "field 'mShopOrderName'");
    target.mShopOrderName = finder.castView(view, R.id.shop_order_name, "field 'mShopOrderName'");
    view = finder.findRequiredView(source, R.id.shop_order_price, "field 'mShopOrderPrice'");
    target.mShopOrderPrice = finder.castView(view, R.id.shop_order_price, "field 'mShopOrderPrice'");
    view = finder.findRequiredView(source, R.id.shop_order_amount, "field 'mShopOrderAmount'");
    target.mShopOrderAmount = finder.castView(view, R.id.shop_order_amount, "field 'mShopOrderAmount'");
    view = finder.findRequiredView(source, R.id.discount_num, "field 'mDiscountNum' and method 'ShowDiscount'");
    target.mDiscountNum = finder.castView(view, R.id.discount_num, "field 'mDiscountNum'");
    // A click on the discount text calls ShowDiscount, which opens the coupon dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ShowDiscount();
        }
      });
    view = finder.findRequiredView(source, R.id.all_price, "field 'mAllPrice'");
    target.mAllPrice = finder.castView(view, R.id.all_price, "field 'mAllPrice'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'mOrderPayPrice'");
    target.mOrderPayPrice = finder.castView(view, R.id.order_pay_price, "field 'mOrderPayPrice'");
    view = finder.findRequiredView(source, R.id.pay_button, "field 'mPayButton' and method 'PayButton'");
    target.mPayButton = finder.castView(view, R.id.pay_button, "field 'mPayButton'");
    // Routes pay clicks to PayButton, which checks the receiver info and payment channel before
    // paying.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.PayButton();
        }
      });
    view = finder.findRequiredView(source, R.id.webchat_checkbox, "field 'mWebchatCheckbox'");
    target.mWebchatCheckbox = finder.castView(view, R.id.webchat_checkbox, "field 'mWebchatCheckbox'");
    view = finder.findRequiredView(source, R.id.alipay_checkbox, "field 'mAlipayCheckbox'");
    target.mAlipayCheckbox = finder.castView(view, R.id.alipay_checkbox, "field 'mAlipayCheckbox'");
    view = finder.findRequiredView(source, R.id.webchat_ll, "field 'mWebchatLl' and method 'WebChatLL'");
    target.mWebchatLl = finder.castView(view, R.id.webchat_ll, "field 'mWebchatLl'");
    // Tapping the whole row calls WebChatLL, which checks the matching checkbox directly. The
    // checkbox fields above get no click binding of their own here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.WebChatLL();
        }
      });
    view = finder.findRequiredView(source, R.id.ali_ll, "field 'mAliLl' and method 'AliLL'");
    target.mAliLl = finder.castView(view, R.id.ali_ll, "field 'mAliLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.AliLL();
        }
      });
    view = finder.findRequiredView(source, R.id.last_discount_tv, "field 'lastDiscountTv'");
    target.lastDiscountTv = finder.castView(view, R.id.last_discount_tv, "field 'lastDiscountTv'");
    view = finder.findRequiredView(source, R.id.sw_order_ensure, "field 'mSwOrderEnsure' and method 'GotoOrderHsitory'");
    target.mSwOrderEnsure = finder.castView(view, R.id.sw_order_ensure, "field 'mSwOrderEnsure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.GotoOrderHsitory();
        }
      });
    view = finder.findRequiredView(source, R.id.order_empty_layout, "field 'mOrderEmptyLayout'");
    target.mOrderEmptyLayout = finder.castView(view, R.id.order_empty_layout, "field 'mOrderEmptyLayout'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mOrderBottomLayou'");
    target.mOrderBottomLayou = finder.castView(view, R.id.order_bottom_ll, "field 'mOrderBottomLayou'");
    view = finder.findRequiredView(source, R.id.order_info_ll, "field 'mOrderInfoLl'");
    target.mOrderInfoLl = finder.castView(view, R.id.order_info_ll, "field 'mOrderInfoLl'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The field is declared as a plain View, so it is assigned with no castView step.
    target.bottomLine = view;
  }

  /**
   * Clears each field that inject assigned, 24 in all. The click listeners stay on the views
   * themselves; only the fragment's references are dropped.
   */
  @Override public void reset(T target) {
    target.mAddOrderAddress = null;
    target.mLocalImg = null;
    target.mOrderUserName = null;
    target.mOrderUserPhone = null;
    target.mOrderUserAdress = null;
    target.mUserInfo = null;
    target.mShopOrderSimpl = null;
    target.mShopOrderName = null;
    target.mShopOrderPrice = null;
    target.mShopOrderAmount = null;
    target.mDiscountNum = null;
    target.mAllPrice = null;
    target.mOrderPayPrice = null;
    target.mPayButton = null;
    target.mWebchatCheckbox = null;
    target.mAlipayCheckbox = null;
    target.mWebchatLl = null;
    target.mAliLl = null;
    target.lastDiscountTv = null;
    target.mSwOrderEnsure = null;
    target.mOrderEmptyLayout = null;
    target.mOrderBottomLayou = null;
    target.mOrderInfoLl = null;
    target.bottomLine = null;
  }
}
