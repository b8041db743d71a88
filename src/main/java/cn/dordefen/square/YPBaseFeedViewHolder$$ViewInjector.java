/*
 * Binds the view fields of YPBaseFeedViewHolder to views inside a feed item layout, and clears
 * them again. inject receives a ButterKnife Finder and a source, which here is the item view that
 * the holder's constructor passes through ButterKnife.inject. For each field, inject looks the
 * view up by resource id, requires it to exist, casts it to the field's declared type and stores
 * it on the target. reset sets the same fields back to null. The two methods must stay in step: a
 * field bound in inject but missing from reset keeps its view reference after a reset.
 */
package cn.dordefen.square;

import android.view.View;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

/**
 * The class is generic over T, so one binder serves YPBaseFeedViewHolder and any subclass of it.
 * It writes the fields directly, so those fields must stay non-private and the holder must stay in
 * this package.
 */
public class YPBaseFeedViewHolder$$ViewInjector<T extends YPBaseFeedViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Every step is a pair of calls. findRequiredView throws if the id is missing from source, and
     * castView throws if the view is not of the field's type. Each error message carries the
     * quoted field description. A layout edit that drops or retypes one of these views therefore
     * makes holder construction fail at once, instead of leaving a null field to fail later in
     * setData.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    
          // One local variable is reused for every lookup; only the field assignments outlast this
          // method.
          View view = finder.findRequiredView(source, R.id.feed_base_picture_layout, "field 'picListLayout'");
          target.picListLayout = finder.castView(view, R.id.feed_base_picture_layout, "field 'picListLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_grid, "field 'mGrid'");
          target.mGrid = finder.castView(view, R.id.feed_base_grid, "field 'mGrid'");
        
          view = finder.findRequiredView(source, R.id.feed_base_single_picture, "field 'singlePicture'");
          target.singlePicture = finder.castView(view, R.id.feed_base_single_picture, "field 'singlePicture'");
        
          view = finder.findRequiredView(source, R.id.feed_base_video_layout, "field 'videoLayout'");
          target.videoLayout = finder.castView(view, R.id.feed_base_video_layout, "field 'videoLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_video_play_layout, "field 'videoPlayLayout'");
          target.videoPlayLayout = finder.castView(view, R.id.feed_base_video_play_layout, "field 'videoPlayLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_videoView, "field 'videoView'");
          target.videoView = finder.castView(view, R.id.feed_base_videoView, "field 'videoView'");
        
          view = finder.findRequiredView(source, R.id.feed_base_video_picture, "field 'videoPic'");
          target.videoPic = finder.castView(view, R.id.feed_base_video_picture, "field 'videoPic'");
        
          view = finder.findRequiredView(source, R.id.feed_base_video_play, "field 'videoPlay'");
          target.videoPlay = finder.castView(view, R.id.feed_base_video_play, "field 'videoPlay'");
        
          view = finder.findRequiredView(source, R.id.feed_base_link_layout, "field 'newLink'");
          target.newLink = finder.castView(view, R.id.feed_base_link_layout, "field 'newLink'");
        
          view = finder.findRequiredView(source, R.id.feed_base_link_background, "field 'linkBackground'");
          target.linkBackground = finder.castView(view, R.id.feed_base_link_background, "field 'linkBackground'");
        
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
        
          // This id has a different name prefix from the rest, but it is searched in the same
          // source view, so it must also exist inside the feed item layout.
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
        
          view = finder.findRequiredView(source, R.id.feed_base_study_star1, "field 'studyStar1'");
          target.studyStar1 = finder.castView(view, R.id.feed_base_study_star1, "field 'studyStar1'");
        
          view = finder.findRequiredView(source, R.id.feed_base_study_star2, "field 'studyStar2'");
          target.studyStar2 = finder.castView(view, R.id.feed_base_study_star2, "field 'studyStar2'");
        
          view = finder.findRequiredView(source, R.id.feed_base_study_star3, "field 'studyStar3'");
          target.studyStar3 = finder.castView(view, R.id.feed_base_study_star3, "field 'studyStar3'");
        
          view = finder.findRequiredView(source, R.id.feed_base_like_num, "field 'likeNum'");
          target.likeNum = finder.castView(view, R.id.feed_base_like_num, "field 'likeNum'");
        
          // The field name and the id name differ here. The holder fills this container with the
          // portraits of the users who liked the item.
          view = finder.findRequiredView(source, R.id.feed_base_like_layout, "field 'likePortrait'");
          target.likePortrait = finder.castView(view, R.id.feed_base_like_layout, "field 'likePortrait'");
        
          view = finder.findRequiredView(source, R.id.feed_base_comment_layout, "field 'commentLayout'");
          target.commentLayout = finder.castView(view, R.id.feed_base_comment_layout, "field 'commentLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_add_comment, "field 'addComment'");
          target.addComment = finder.castView(view, R.id.feed_base_add_comment, "field 'addComment'");
        
          view = finder.findRequiredView(source, R.id.feed_base_record_top, "field 'recordTop'");
          target.recordTop = finder.castView(view, R.id.feed_base_record_top, "field 'recordTop'");
        
          view = finder.findRequiredView(source, R.id.feed_base_add_comment_layout, "field 'addCommentLayout'");
          target.addCommentLayout = finder.castView(view, R.id.feed_base_add_comment_layout, "field 'addCommentLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_like_num_layout, "field 'numLayout'");
          target.numLayout = finder.castView(view, R.id.feed_base_like_num_layout, "field 'numLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_text_layout, "field 'textLayout'");
          target.textLayout = finder.castView(view, R.id.feed_base_text_layout, "field 'textLayout'");
        
          view = finder.findRequiredView(source, R.id.feed_base_video_load, "field 'videoLoad'");
          target.videoLoad = finder.castView(view, R.id.feed_base_video_load, "field 'videoLoad'");
        }

  /**
   * Clears each field that inject assigned, in the same order, so the target no longer refers to
   * the old views. Nothing else on the target is changed.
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
    target.commentLayout = null;
    target.addComment = null;
    target.recordTop = null;
    target.addCommentLayout = null;
    target.numLayout = null;
    target.textLayout = null;
    target.videoLoad = null;
  }
}
