/*
 * Binds each annotated view field of YPColumnDetailViewHolder to the view with the matching
 * resource id inside a row view, and can clear those fields again. inject looks up each id under
 * source through the Finder and casts the result to the field's declared type, so the holder can
 * use its fields as soon as ButterKnife.inject returns. reset sets the same fields back to null,
 * so the holder no longer refers to the row's views. Each id and field pair here must match the
 * @InjectView annotations on the holder, and each id must exist in the layout being bound.
 */
package cn.dordefen.square.column;

import android.view.View;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class YPColumnDetailViewHolder$$ViewInjector<T extends cn.dordefen.square.column.YPColumnDetailViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. If an id is absent from source, findRequiredView fails, and the
   * quoted field description names the field that could not be bound, so a layout missing any one
   * of these ids cannot be bound at all. castView is needed because the fields have different
   * types (LinearLayout, VideoView, TextView and others). A view of another type therefore fails
   * here during binding instead of later, when setData uses it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The picture area: picListLayout wraps both mGrid and singlePicture, and the holder shows one
    // of the two inside it, so all three ids must resolve in the same row.
    view = finder.findRequiredView(source, R.id.column_feed_picture_layout, "field 'picListLayout'");
    target.picListLayout = finder.castView(view, R.id.column_feed_picture_layout, "field 'picListLayout'");
    view = finder.findRequiredView(source, R.id.column_feed_grid, "field 'mGrid'");
    target.mGrid = finder.castView(view, R.id.column_feed_grid, "field 'mGrid'");
    view = finder.findRequiredView(source, R.id.column_feed_single_picture, "field 'singlePicture'");
    target.singlePicture = finder.castView(view, R.id.column_feed_single_picture, "field 'singlePicture'");
    // The video ids are bound as a set because the holder toggles videoPlayLayout, videoPic,
    // videoView and later videoLoad against each other during playback.
    view = finder.findRequiredView(source, R.id.column_feed_video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.column_feed_video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.column_feed_video_play_layout, "field 'videoPlayLayout'");
    target.videoPlayLayout = finder.castView(view, R.id.column_feed_video_play_layout, "field 'videoPlayLayout'");
    view = finder.findRequiredView(source, R.id.column_feed_videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.column_feed_videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.column_feed_video_picture, "field 'videoPic'");
    target.videoPic = finder.castView(view, R.id.column_feed_video_picture, "field 'videoPic'");
    view = finder.findRequiredView(source, R.id.column_feed_video_play, "field 'videoPlay'");
    target.videoPlay = finder.castView(view, R.id.column_feed_video_play, "field 'videoPlay'");
    view = finder.findRequiredView(source, R.id.column_feed_link_layout, "field 'newLink'");
    target.newLink = finder.castView(view, R.id.column_feed_link_layout, "field 'newLink'");
    // From here on the ids also carry feed_base_ and activity_share_ prefixes. They are still
    // looked up under the same source, so the row layout passed in must contain them as well.
    view = finder.findRequiredView(source, R.id.column_feed_link_background, "field 'linkBackground'");
    target.linkBackground = finder.castView(view, R.id.column_feed_link_background, "field 'linkBackground'");
    view = finder.findRequiredView(source, R.id.feed_base_link_list, "field 'linkLayout'");
    target.linkLayout = finder.castView(view, R.id.feed_base_link_list, "field 'linkLayout'");
    view = finder.findRequiredView(source, R.id.feed_base_link_picture, "field 'linkPic'");
    target.linkPic = finder.castView(view, R.id.feed_base_link_picture, "field 'linkPic'");
    view = finder.findRequiredView(source, R.id.feed_base_link_en_text, "field 'linkEnglish'");
    target.linkEnglish = finder.castView(view, R.id.feed_base_link_en_text, "field 'linkEnglish'");
    view = finder.findRequiredView(source, R.id.feed_base_related_list, "field 'relatedLayout'");
    target.relatedLayout = finder.castView(view, R.id.feed_base_related_list, "field 'relatedLayout'");
    view = finder.findRequiredView(source, R.id.feed_base_study_report_jump, "field 'studyReportJump'");
    target.studyReportJump = finder.castView(view, R.id.feed_base_study_report_jump, "field 'studyReportJump'");
    view = finder.findRequiredView(source, R.id.feed_base_study_report, "field 'study_report'");
    target.study_report = finder.castView(view, R.id.feed_base_study_report, "field 'study_report'");
    view = finder.findRequiredView(source, R.id.activity_share_report_list, "field 'reportList'");
    target.reportList = finder.castView(view, R.id.activity_share_report_list, "field 'reportList'");
    view = finder.findRequiredView(source, R.id.feed_base_study_report_title1, "field 'reportTitle'");
    target.reportTitle = finder.castView(view, R.id.feed_base_study_report_title1, "field 'reportTitle'");
    view = finder.findRequiredView(source, R.id.feed_base_report_name, "field 'reportName'");
    target.reportName = finder.castView(view, R.id.feed_base_report_name, "field 'reportName'");
    view = finder.findRequiredView(source, R.id.feed_base_study_record, "field 'study_record'");
    target.study_record = finder.castView(view, R.id.feed_base_study_record, "field 'study_record'");
    view = finder.findRequiredView(source, R.id.feed_base_record_ch_name, "field 'chCourse'");
    target.chCourse = finder.castView(view, R.id.feed_base_record_ch_name, "field 'chCourse'");
    view = finder.findRequiredView(source, R.id.feed_base_record_list, "field 'recordList'");
    target.recordList = finder.castView(view, R.id.feed_base_record_list, "field 'recordList'");
    view = finder.findRequiredView(source, R.id.feed_base_record_en_name, "field 'enCourse'");
    target.enCourse = finder.castView(view, R.id.feed_base_record_en_name, "field 'enCourse'");
    view = finder.findRequiredView(source, R.id.feed_base_record_beat, "field 'recordBeat'");
    target.recordBeat = finder.castView(view, R.id.feed_base_record_beat, "field 'recordBeat'");
    // The three star images are bound one by one because the holder sets each image separately
    // from the study_star count.
    view = finder.findRequiredView(source, R.id.feed_base_study_star1, "field 'studyStar1'");
    target.studyStar1 = finder.castView(view, R.id.feed_base_study_star1, "field 'studyStar1'");
    view = finder.findRequiredView(source, R.id.feed_base_study_star2, "field 'studyStar2'");
    target.studyStar2 = finder.castView(view, R.id.feed_base_study_star2, "field 'studyStar2'");
    view = finder.findRequiredView(source, R.id.feed_base_study_star3, "field 'studyStar3'");
    target.studyStar3 = finder.castView(view, R.id.feed_base_study_star3, "field 'studyStar3'");
    // likeNum is the count view that also works as the like toggle, so its type must stay a
    // TextView for the holder to set text and a compound drawable on it.
    view = finder.findRequiredView(source, R.id.column_feed_like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.column_feed_like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.column_feed_like_layout, "field 'likePortrait'");
    target.likePortrait = finder.castView(view, R.id.column_feed_like_layout, "field 'likePortrait'");
    view = finder.findRequiredView(source, R.id.column_feed_add_comment, "field 'addComment'");
    target.addComment = finder.castView(view, R.id.column_feed_add_comment, "field 'addComment'");
    view = finder.findRequiredView(source, R.id.feed_base_record_top, "field 'recordTop'");
    target.recordTop = finder.castView(view, R.id.feed_base_record_top, "field 'recordTop'");
    view = finder.findRequiredView(source, R.id.column_feed_share, "field 'share'");
    target.share = finder.castView(view, R.id.column_feed_share, "field 'share'");
    view = finder.findRequiredView(source, R.id.column_feed_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.column_feed_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.column_feed_portrait_official, "field 'isOfficial'");
    target.isOfficial = finder.castView(view, R.id.column_feed_portrait_official, "field 'isOfficial'");
    view = finder.findRequiredView(source, R.id.column_feed_name, "field 'name'");
    target.name = finder.castView(view, R.id.column_feed_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.column_feed_age, "field 'age'");
    target.age = finder.castView(view, R.id.column_feed_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.column_feed_item, "field 'feedItem'");
    target.feedItem = finder.castView(view, R.id.column_feed_item, "field 'feedItem'");
    view = finder.findRequiredView(source, R.id.column_feed_video_load, "field 'videoLoad'");
    target.videoLoad = finder.castView(view, R.id.column_feed_video_load, "field 'videoLoad'");
    view = finder.findRequiredView(source, R.id.column_feed_text_layout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.column_feed_text_layout, "field 'textLayout'");
  }

  /**
   * Nulls every field that inject assigned, in the same order, and leaves the views themselves
   * untouched. Holder code that reads these fields after this and before another inject gets null.
   */
  @Override public void reset(T target) {
    target.picListLayout = null;
    target.mGrid = null;
    target.singlePicture = null;
    target.videoLayout = null;
    target.videoPlayLayout = null;
    target.videoView = null;
    target.videoPic = null;
    target.videoPlay = null;
    target.newLink = null;
    target.linkBackground = null;
    target.linkLayout = null;
    target.linkPic = null;
    target.linkEnglish = null;
    target.relatedLayout = null;
    target.studyReportJump = null;
    target.study_report = null;
    target.reportList = null;
    target.reportTitle = null;
    target.reportName = null;
    target.study_record = null;
    target.chCourse = null;
    target.recordList = null;
    target.enCourse = null;
    target.recordBeat = null;
    target.studyStar1 = null;
    target.studyStar2 = null;
    target.studyStar3 = null;
    target.likeNum = null;
    target.likePortrait = null;
    target.addComment = null;
    target.recordTop = null;
    target.share = null;
    target.portrait = null;
    target.isOfficial = null;
    target.name = null;
    target.age = null;
    target.feedItem = null;
    target.videoLoad = null;
    target.textLayout = null;
  }
}
