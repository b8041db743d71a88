/*
 * Binds the views of YPOptionsActivity's layout to its fields and routes their clicks to its
 * onClik handler, then clears those fields again. inject looks up each view by id in source, casts
 * it into the matching target field and, for the ten clickable rows, attaches a listener that
 * forwards to target.onClik. reset nulls all fourteen fields. ButterKnife.inject(this) in the
 * activity drives inject, so the layout must already be set when it runs.
 */
package cn.dordefen.my.options;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * The generic bound lets one injector serve YPOptionsActivity and any subclass of it, since it
 * only touches fields declared there.
 */
public class YPOptionsActivity$$ViewInjector<T extends cn.dordefen.my.options.YPOptionsActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views (for an activity, the activity itself), and finder
   * decides how ids are resolved against it. A single view local is reused for each lookup, so
   * each listener must be attached right after its own findRequiredView and before view is
   * reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that quotes the description string if the id is
    // absent from the layout, so every one of these ids must exist in activity_options.
    view = finder.findRequiredView(source, R.id.options_binding_aofei, "field 'bindAofei' and method 'onClik'");
    // castView checks the found view against the field's declared type, so a layout element of
    // another type fails here rather than at first use.
    target.bindAofei = finder.castView(view, R.id.options_binding_aofei, "field 'bindAofei'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap does not start the same screen twice. All ten listeners
    // call the same onClik, which tells rows apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_upgrade_member, "field 'upgradeMember' and method 'onClik'");
    target.upgradeMember = finder.castView(view, R.id.options_upgrade_member, "field 'upgradeMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_binding_wechat, "field 'bindingWeChat' and method 'onClik'");
    target.bindingWeChat = finder.castView(view, R.id.options_binding_wechat, "field 'bindingWeChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.member_exchage, "field 'memberExchage' and method 'onClik'");
    target.memberExchage = finder.castView(view, R.id.member_exchage, "field 'memberExchage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    // phoneNum, bindText and aoFeiText are display-only labels, so they get a field binding and no
    // listener.
    view = finder.findRequiredView(source, R.id.options_user_mobile_no, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.options_user_mobile_no, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.activity_binding_wechat_text, "field 'bindText'");
    target.bindText = finder.castView(view, R.id.activity_binding_wechat_text, "field 'bindText'");
    view = finder.findRequiredView(source, R.id.options_user_aofei, "field 'aoFeiText'");
    target.aoFeiText = finder.castView(view, R.id.options_user_aofei, "field 'aoFeiText'");
    view = finder.findRequiredView(source, R.id.options_binding_cellphone, "field 'bindingCellphone' and method 'onClik'");
    target.bindingCellphone = finder.castView(view, R.id.options_binding_cellphone, "field 'bindingCellphone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_about_us, "field 'aboutUs' and method 'onClik'");
    target.aboutUs = finder.castView(view, R.id.options_about_us, "field 'aboutUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_contact_us, "field 'contact' and method 'onClik'");
    target.contact = finder.castView(view, R.id.options_contact_us, "field 'contact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_exit, "field 'exit' and method 'onClik'");
    target.exit = finder.castView(view, R.id.options_exit, "field 'exit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_score, "field 'score' and method 'onClik'");
    target.score = finder.castView(view, R.id.options_score, "field 'score'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.options_follow_me, "field 'followMe' and method 'onClik'");
    target.followMe = finder.castView(view, R.id.options_follow_me, "field 'followMe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClik(p0);
        }
      });
    // versions is also label-only; the activity fills it with the app version after injection.
    view = finder.findRequiredView(source, R.id.options_app_versions, "field 'versions'");
    target.versions = finder.castView(view, R.id.options_app_versions, "field 'versions'");
  }

  /**
   * Drops the activity's references to the bound views; listeners set in inject stay attached to
   * the views themselves.
   */
  @Override public void reset(T target) {
    target.bindAofei = null;
    target.upgradeMember = null;
    target.bindingWeChat = null;
    target.memberExchage = null;
    target.phoneNum = null;
    target.bindText = null;
    target.aoFeiText = null;
    target.bindingCellphone = null;
    target.aboutUs = null;
    target.contact = null;
    target.exit = null;
    target.score = null;
    target.followMe = null;
    target.versions = null;
  }
}
