/*
 * Binds the lesson-record row's views onto a YPLessonViewHolder and unbinds them again. inject
 * looks up each required view in source through the ButterKnife Finder, casts it to the field's
 * type and stores it in the matching field. The three type cards also get a click listener that
 * routes to the holder's Onclick. reset sets the same seventeen fields back to null. The holder's
 * constructor calls ButterKnife.inject, and that call is what runs inject.
 */
package cn.dordefen.square.usermainpage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPLessonViewHolder$$ViewInjector<T extends YPLessonViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * and method in that failure message; castView uses its text the same way when the view is not
   * of the field's type. One local view is reused for every lookup because each value is needed
   * only until its field and any listener are set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lesson_record_type3, "field 'type3' and method 'Onclick'");
    target.type3 = finder.castView(view, R.id.lesson_record_type3, "field 'type3'");
    // DebouncingOnClickListener ignores further clicks until its re-enable task, posted on the
    // main thread, has run, so a fast double tap gives one Onclick call. All three cards call the
    // same Onclick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_record_type2, "field 'type2' and method 'Onclick'");
    target.type2 = finder.castView(view, R.id.lesson_record_type2, "field 'type2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_record_type1, "field 'type1' and method 'Onclick'");
    target.type1 = finder.castView(view, R.id.lesson_record_type1, "field 'type1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    // From here on views are only stored: these fields are filled in by setData and get no click
    // handler.
    view = finder.findRequiredView(source, R.id.lesson_record_type_default, "field 'defaultType'");
    target.defaultType = finder.castView(view, R.id.lesson_record_type_default, "field 'defaultType'");
    view = finder.findRequiredView(source, R.id.lesson_record_default_img, "field 'defaultImg'");
    target.defaultImg = finder.castView(view, R.id.lesson_record_default_img, "field 'defaultImg'");
    view = finder.findRequiredView(source, R.id.lesson_record_item_bg1, "field 'studyBg'");
    target.studyBg = finder.castView(view, R.id.lesson_record_item_bg1, "field 'studyBg'");
    view = finder.findRequiredView(source, R.id.lesson_record_study_title, "field 'studyTitle'");
    target.studyTitle = finder.castView(view, R.id.lesson_record_study_title, "field 'studyTitle'");
    view = finder.findRequiredView(source, R.id.lesson_record_report_title, "field 'reportTitle'");
    target.reportTitle = finder.castView(view, R.id.lesson_record_report_title, "field 'reportTitle'");
    view = finder.findRequiredView(source, R.id.lesson_record_achievement_title, "field 'achievementTitle'");
    target.achievementTitle = finder.castView(view, R.id.lesson_record_achievement_title, "field 'achievementTitle'");
    view = finder.findRequiredView(source, R.id.lesson_record_item_bg2, "field 'reportBg'");
    target.reportBg = finder.castView(view, R.id.lesson_record_item_bg2, "field 'reportBg'");
    view = finder.findRequiredView(source, R.id.lesson_record_item_bg3, "field 'achievementBg'");
    target.achievementBg = finder.castView(view, R.id.lesson_record_item_bg3, "field 'achievementBg'");
    view = finder.findRequiredView(source, R.id.lesson_record_report_img, "field 'reportImg'");
    target.reportImg = finder.castView(view, R.id.lesson_record_report_img, "field 'reportImg'");
    view = finder.findRequiredView(source, R.id.lesson_record_item_medal, "field 'medal'");
    target.medal = finder.castView(view, R.id.lesson_record_item_medal, "field 'medal'");
    view = finder.findRequiredView(source, R.id.lesson_record_study_star, "field 'starLayout'");
    target.starLayout = finder.castView(view, R.id.lesson_record_study_star, "field 'starLayout'");
    view = finder.findRequiredView(source, R.id.lesson_record_star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.lesson_record_star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.lesson_record_star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.lesson_record_star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.lesson_record_star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.lesson_record_star3, "field 'star3'");
  }

  /**
   * Clears every field inject set, so the holder keeps no reference to the row's views after
   * unbinding. inject must run again before these fields are used.
   */
  @Override public void reset(T target) {
    target.type3 = null;
    target.type2 = null;
    target.type1 = null;
    target.defaultType = null;
    target.defaultImg = null;
    target.studyBg = null;
    target.studyTitle = null;
    target.reportTitle = null;
    target.achievementTitle = null;
    target.reportBg = null;
    target.achievementBg = null;
    target.reportImg = null;
    target.medal = null;
    target.starLayout = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
  }
}
