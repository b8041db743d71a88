/*
 * Fills the share activity's view fields from its inflated layout and clears them again. In
 * inject, each layout id is paired with one field: findRequiredView looks the id up in source, and
 * castView casts the result to the field's declared type. The layout therefore has to be set on
 * source before inject runs. reset nulls the same twenty fields. The quoted description passed
 * with each lookup names the target field and appears in the error ButterKnife raises when an id
 * is absent or holds an incompatible widget type.
 */
package cn.dordefen.square.publishdynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.YPRoundImageView;

import m.dordefen.cn.R;

/**
 * Bound to T, which is YPShareSquareActivity or a subclass, so it can write the activity's
 * package-private fields directly. Those fields must not be made private, and each id here must
 * match the id in that field's InjectView annotation.
 */
public class YPShareSquareActivity$$ViewInjector<T extends YPShareSquareActivity> implements ButterKnife.Injector<T> {
  /**
   * When the activity injects itself, target and source are the same object. Lookups run in field
   * order and reuse one local. If a lookup or cast fails, the exception stops the method and only
   * the earlier fields are set: for example, a missing report-name id leaves back through
   * study_report filled and every later field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_share_back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.activity_share_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.activity_share_send, "field 'send'");
    target.send = (TextView) finder.castView(view, R.id.activity_share_send, "field 'send'");
    view = finder.findRequiredView(source, R.id.activity_share_edittext, "field 'mEditText'");
    target.mEditText = (EditText) finder.castView(view, R.id.activity_share_edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.activity_share_related_list, "field 'relatedLayout'");
    target.relatedLayout = (RelativeLayout) finder.castView(view, R.id.activity_share_related_list, "field 'relatedLayout'");
    view = finder.findRequiredView(source, R.id.activity_share_study_report, "field 'study_report'");
    target.study_report = (LinearLayout) finder.castView(view, R.id.activity_share_study_report, "field 'study_report'");
    view = finder.findRequiredView(source, R.id.activity_share_report_name, "field 'reportName'");
    target.reportName = (TextView) finder.castView(view, R.id.activity_share_report_name, "field 'reportName'");
    view = finder.findRequiredView(source, R.id.activity_share_study_report_title1, "field 'reportTitle'");
    target.reportTitle = (TextView) finder.castView(view, R.id.activity_share_study_report_title1, "field 'reportTitle'");
    view = finder.findRequiredView(source, R.id.activity_share_report_list, "field 'reportList'");
    target.reportList = (LinearLayout) finder.castView(view, R.id.activity_share_report_list, "field 'reportList'");
    view = finder.findRequiredView(source, R.id.activity_share_study_record, "field 'study_record'");
    target.study_record = (LinearLayout) finder.castView(view, R.id.activity_share_study_record, "field 'study_record'");
    view = finder.findRequiredView(source, R.id.activity_share_record_ch_name, "field 'chCourse'");
    target.chCourse = (TextView) finder.castView(view, R.id.activity_share_record_ch_name, "field 'chCourse'");
    view = finder.findRequiredView(source, R.id.activity_share_record_list, "field 'recordList'");
    target.recordList = (LinearLayout) finder.castView(view, R.id.activity_share_record_list, "field 'recordList'");
    view = finder.findRequiredView(source, R.id.activity_share_record_en_name, "field 'enCourse'");
    target.enCourse = (TextView) finder.castView(view, R.id.activity_share_record_en_name, "field 'enCourse'");
    view = finder.findRequiredView(source, R.id.activity_share_record_beat, "field 'recordBeat'");
    target.recordBeat = (TextView) finder.castView(view, R.id.activity_share_record_beat, "field 'recordBeat'");
    view = finder.findRequiredView(source, R.id.activity_share_study_star1, "field 'studyStar1'");
    target.studyStar1 = (ImageView) finder.castView(view, R.id.activity_share_study_star1, "field 'studyStar1'");
    view = finder.findRequiredView(source, R.id.activity_share_study_star2, "field 'studyStar2'");
    target.studyStar2 = (ImageView) finder.castView(view, R.id.activity_share_study_star2, "field 'studyStar2'");
    view = finder.findRequiredView(source, R.id.activity_share_study_star3, "field 'studyStar3'");
    target.studyStar3 = (ImageView) finder.castView(view, R.id.activity_share_study_star3, "field 'studyStar3'");
    view = finder.findRequiredView(source, R.id.activity_share_link_list, "field 'linkLayout'");
    target.linkLayout = (RelativeLayout) finder.castView(view, R.id.activity_share_link_list, "field 'linkLayout'");
    view = finder.findRequiredView(source, R.id.activity_share_link_picture, "field 'linkPic'");
    // The view at this id must be a YPRoundImageView or a subclass; a plain ImageView there makes
    // castView fail even though the id exists.
    target.linkPic = (YPRoundImageView) finder.castView(view, R.id.activity_share_link_picture, "field 'linkPic'");
    view = finder.findRequiredView(source, R.id.activity_share_link_en_text, "field 'linkEnglish'");
    target.linkEnglish = (TextView) finder.castView(view, R.id.activity_share_link_en_text, "field 'linkEnglish'");
    view = finder.findRequiredView(source, R.id.activity_share_activity, "field 'activity'");
    target.activity = (TextView) finder.castView(view, R.id.activity_share_activity, "field 'activity'");
  }

  /**
   * Mirrors inject one to one, covering the same twenty fields in the same order. A field added to
   * inject but not here keeps its view referenced after reset, so both lists must be kept in step.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.send = null;
    target.mEditText = null;
    target.relatedLayout = null;
    target.study_report = null;
    target.reportName = null;
    target.reportTitle = null;
    target.reportList = null;
    target.study_record = null;
    target.chCourse = null;
    target.recordList = null;
    target.enCourse = null;
    target.recordBeat = null;
    target.studyStar1 = null;
    target.studyStar2 = null;
    target.studyStar3 = null;
    target.linkLayout = null;
    target.linkPic = null;
    target.linkEnglish = null;
    target.activity = null;
  }
}
