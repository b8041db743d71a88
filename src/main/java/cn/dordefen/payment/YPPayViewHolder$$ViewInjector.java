/*
 * Binds the pay screen's views into a YPPayViewHolder and routes clicks on three of them to its
 * OnClic method. inject looks up each id through the ButterKnife finder, casts it into the
 * matching holder field, and attaches a click listener where a handler is bound; reset clears the
 * fields again. Every lookup is required, so a layout lacking any of these ids makes inject fail
 * with the quoted description in the error.
 */
package cn.dordefen.payment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPPayViewHolder$$ViewInjector<T extends YPPayViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message raised when the id is absent or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.activity_pay_product_discount, "field 'productDiscount'");
    target.productDiscount = finder.castView(view, R.id.activity_pay_product_discount, "field 'productDiscount'");
    view = finder.findRequiredView(source, R.id.activity_pay_wechat_price1, "field 'weChatPrice'");
    target.weChatPrice = finder.castView(view, R.id.activity_pay_wechat_price1, "field 'weChatPrice'");
    view = finder.findRequiredView(source, R.id.activity_pay_wechat_average, "field 'weChatAverage'");
    target.weChatAverage = finder.castView(view, R.id.activity_pay_wechat_average, "field 'weChatAverage'");
    view = finder.findRequiredView(source, R.id.activity_pay_wechat_discount, "field 'weChatDiscount'");
    target.weChatDiscount = finder.castView(view, R.id.activity_pay_wechat_discount, "field 'weChatDiscount'");
    view = finder.findRequiredView(source, R.id.activity_pay_ali_price1, "field 'aliPrice'");
    target.aliPrice = finder.castView(view, R.id.activity_pay_ali_price1, "field 'aliPrice'");
    view = finder.findRequiredView(source, R.id.activity_pay_ali_average, "field 'aliAverage'");
    target.aliAverage = finder.castView(view, R.id.activity_pay_ali_average, "field 'aliAverage'");
    view = finder.findRequiredView(source, R.id.activity_pay_ali_discount, "field 'aliDiscount'");
    target.aliDiscount = finder.castView(view, R.id.activity_pay_ali_discount, "field 'aliDiscount'");
    // bottomLayout is both a field and a click target, so this one lookup serves both and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.activity_pay_bottom_layout, "field 'bottomLayout' and method 'OnClic'");
    target.bottomLayout = finder.castView(view, R.id.activity_pay_bottom_layout, "field 'bottomLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches OnClic once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClic(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_top_txt1, "field 'topTxt'");
    target.topTxt = finder.castView(view, R.id.pay_top_txt1, "field 'topTxt'");
    view = finder.findRequiredView(source, R.id.activity_pay_average_price, "field 'averagePrice'");
    target.averagePrice = finder.castView(view, R.id.activity_pay_average_price, "field 'averagePrice'");
    view = finder.findRequiredView(source, R.id.pay_top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.pay_top_layout, "field 'topLayout'");
    // The Alipay and WeChat rows are looked up only for their listeners; the holder keeps no field
    // for them, so reset has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.activity_pay_ali_layout1, "method 'OnClic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClic(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_pay_wechat_layout1, "method 'OnClic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClic(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners set in inject stay on the views and
   * still call back into the target.
   */
  @Override public void reset(T target) {
    target.productDiscount = null;
    target.weChatPrice = null;
    target.weChatAverage = null;
    target.weChatDiscount = null;
    target.aliPrice = null;
    target.aliAverage = null;
    target.aliDiscount = null;
    target.bottomLayout = null;
    target.topTxt = null;
    target.averagePrice = null;
    target.topLayout = null;
  }
}
