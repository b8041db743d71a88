/*
 * Binds the login screen's views to YPLoginActivity's fields by resource id, and sends clicks on
 * seven views to its single Onclick method. inject looks up each id in source, so the layout must
 * already be set. Each lookup is required, so an id missing from the layout makes injection fail,
 * with the quoted description in the message. reset nulls the thirteen bound fields again, and the
 * click listeners stay on the views.
 */
package cn.dordefen.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPLoginActivity$$ViewInjector<T extends YPLoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures only target, so reusing view
    // does not change which method a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.login_phone, "field 'phoneNumTxtFeild'");
    target.phoneNumTxtFeild = finder.castView(view, R.id.login_phone, "field 'phoneNumTxtFeild'");
    view = finder.findRequiredView(source, R.id.login_vcode, "field 'vCodeTxtFeild'");
    target.vCodeTxtFeild = finder.castView(view, R.id.login_vcode, "field 'vCodeTxtFeild'");
    // This view is both stored in a field and given a listener, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.login_btn_login, "field 'loginBtn' and method 'Onclick'");
    target.loginBtn = finder.castView(view, R.id.login_btn_login, "field 'loginBtn'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier click is still being
    // handled, so fast double taps do not call Onclick twice. Every view wired here passes itself,
    // and Onclick tells them apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_vcode, "field 'vCodeBtn' and method 'Onclick'");
    target.vCodeBtn = finder.castView(view, R.id.login_btn_vcode, "field 'vCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_wechat, "field 'wechat' and method 'Onclick'");
    target.wechat = finder.castView(view, R.id.activity_login_wechat, "field 'wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    // The following views are only stored in fields, with no listener attached.
    view = finder.findRequiredView(source, R.id.activity_login_text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.activity_login_text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.activity_login_textline, "field 'textLine'");
    target.textLine = finder.castView(view, R.id.activity_login_textline, "field 'textLine'");
    view = finder.findRequiredView(source, R.id.activity_login_ll1, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.activity_login_ll1, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.activity_login_ll2, "field 'codeLayout'");
    target.codeLayout = finder.castView(view, R.id.activity_login_ll2, "field 'codeLayout'");
    view = finder.findRequiredView(source, R.id.top_linear, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.top_linear, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.activity_login_security_user, "field 'securityUser'");
    target.securityUser = finder.castView(view, R.id.activity_login_security_user, "field 'securityUser'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'back' and method 'Onclick'");
    target.back = finder.castView(view, R.id.back_img, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    // This view and the next two get listeners but no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.activity_login_af, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_mobie, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_useragree, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the views and their listeners are left as they are.
   */
  @Override public void reset(T target) {
    target.phoneNumTxtFeild = null;
    target.vCodeTxtFeild = null;
    target.loginBtn = null;
    target.vCodeBtn = null;
    target.wechat = null;
    target.text2 = null;
    target.textLine = null;
    target.phoneLayout = null;
    target.codeLayout = null;
    target.titleLayout = null;
    target.securityUser = null;
    target.back = null;
    target.title = null;
  }
}
