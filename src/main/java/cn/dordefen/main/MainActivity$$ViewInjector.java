/*
 * Binds the nine view fields of MainActivity to views in its layout, and later clears them. inject
 * looks up each view by its resource id in the given source, casts it to the field's declared type
 * and stores it on the target. reset sets the same fields back to null. inject must run before the
 * activity reads any of these fields, and after reset they stay null until the next inject.
 */
package cn.dordefen.main;

import android.view.View;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is not in source, and the quoted field name is what that
   * failure reports. castView then converts the found View to the field's own type, for example
   * ImageView for imgHome or RelativeLayout for messageLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_main_study_text, "field 'studyText'");
    target.studyText = finder.castView(view, R.id.activity_main_study_text, "field 'studyText'");
    view = finder.findRequiredView(source, R.id.activity_main_community_text, "field 'squareText'");
    target.squareText = finder.castView(view, R.id.activity_main_community_text, "field 'squareText'");
    view = finder.findRequiredView(source, R.id.activity_main_my_text, "field 'myText'");
    target.myText = finder.castView(view, R.id.activity_main_my_text, "field 'myText'");
    view = finder.findRequiredView(source, R.id.activity_main_message_num, "field 'messageText'");
    target.messageText = finder.castView(view, R.id.activity_main_message_num, "field 'messageText'");
    view = finder.findRequiredView(source, R.id.activity_main_textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.activity_main_textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.activity_main_study_image, "field 'imgHome'");
    target.imgHome = finder.castView(view, R.id.activity_main_study_image, "field 'imgHome'");
    view = finder.findRequiredView(source, R.id.activity_main_square_image, "field 'imgSquare'");
    target.imgSquare = finder.castView(view, R.id.activity_main_square_image, "field 'imgSquare'");
    view = finder.findRequiredView(source, R.id.activity_main_my_image, "field 'imgMy'");
    target.imgMy = finder.castView(view, R.id.activity_main_my_image, "field 'imgMy'");
    view = finder.findRequiredView(source, R.id.activity_main_title_message, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.activity_main_title_message, "field 'messageLayout'");
  }

  /**
   * Nulling each field drops the activity's references to the views it was bound to.
   */
  @Override public void reset(T target) {
    target.studyText = null;
    target.squareText = null;
    target.myText = null;
    target.messageText = null;
    target.textTitle = null;
    target.imgHome = null;
    target.imgSquare = null;
    target.imgMy = null;
    target.messageLayout = null;
  }
}
