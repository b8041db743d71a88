/*
 * Binds each view field of a YPDetailViewHolder to its view in a layout and later drops those
 * references. inject resolves every resource id through the ButterKnife Finder against the source
 * object and casts the found view to the field's declared type. reset then sets each of the same
 * fields back to null. The holder's constructor calls ButterKnife.inject, which reaches inject, so
 * no field is usable before construction. Both methods must name the same set of fields; otherwise
 * a field would stay null after inject or keep an old view after reset.
 */
package cn.dordefen.square;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.commonUI.customgrid.YPCustomImageView;
import cn.dordefen.commonUI.customgrid.YPNineGridlayout;

import com.wang.avi.AVLoadingIndicatorView;

import m.dordefen.cn.R;

/**
 * The type parameter lets one binder fill the holder or any subclass of it. The fields it writes
 * carry no access modifier on YPDetailViewHolder, so this class only reaches them because it sits
 * in the same package.
 */
public class YPDetailViewHolder$$ViewInjector<T extends YPDetailViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Each field takes two Finder calls. findRequiredView looks the id up in source, and when the
     * id is missing ButterKnife raises an error that includes the quoted field description.
     * castView checks the found view against the field's type and reuses the same description if
     * the types do not match. A layout change that removes or retypes a view therefore fails here,
     * at construction, rather than later in setData.
     */
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, and it only holds the view of the step in
        // progress.
        View view;
        // These three lookups cover the picture block: the outer layout, then the nine-image grid
        // and the single-image view that setData switches between by picture count.
        view = finder.findRequiredView(source, R.id.detail_feed_picture_layout, "field 'picListLayout'");
        target.picListLayout = (LinearLayout) finder.castView(view, R.id.detail_feed_picture_layout, "field 'picListLayout'");
        view = finder.findRequiredView(source, R.id.detail_feed_grid, "field 'mGrid'");
        target.mGrid = (YPNineGridlayout) finder.castView(view, R.id.detail_feed_grid, "field 'mGrid'");
        view = finder.findRequiredView(source, R.id.detail_feed_single_picture, "field 'singlePicture'");
        target.singlePicture = (YPCustomImageView) finder.castView(view, R.id.detail_feed_single_picture, "field 'singlePicture'");
        // These lookups cover the video group: the container, the player, the cover, the play
        // button and its overlay. setData sizes the cover and overlay from the cover's dimensions,
        // and onClick swaps the cover for the player.
        view = finder.findRequiredView(source, R.id.detail_feed_video_layout, "field 'videoLayout'");
        target.videoLayout = (RelativeLayout) finder.castView(view, R.id.detail_feed_video_layout, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.detail_feed_videoView, "field 'videoView'");
        target.videoView = (VideoView) finder.castView(view, R.id.detail_feed_videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.detail_feed_video_picture, "field 'videoPic'");
        target.videoPic = (YPNetImageView) finder.castView(view, R.id.detail_feed_video_picture, "field 'videoPic'");
        view = finder.findRequiredView(source, R.id.detail_feed_video_play, "field 'videoPlay'");
        target.videoPlay = (YPNetImageView) finder.castView(view, R.id.detail_feed_video_play, "field 'videoPlay'");
        view = finder.findRequiredView(source, R.id.detail_feed_video_play_layout, "field 'videoPlayLayout'");
        target.videoPlayLayout = (RelativeLayout) finder.castView(view, R.id.detail_feed_video_play_layout, "field 'videoPlayLayout'");
        // These lookups cover the link group: the banner layout with its rounded background, and
        // the compact row with its picture and text. setData shows one of the two according to the
        // link's show_type.
        view = finder.findRequiredView(source, R.id.detail_feed_linkLayout, "field 'newLink'");
        target.newLink = (LinearLayout) finder.castView(view, R.id.detail_feed_linkLayout, "field 'newLink'");
        view = finder.findRequiredView(source, R.id.detail_feed_link_background, "field 'linkBackground'");
        target.linkBackground = (SelectableRoundedImageView) finder.castView(view, R.id.detail_feed_link_background, "field 'linkBackground'");
        view = finder.findRequiredView(source, R.id.detail_feed_link_list, "field 'linkLayout'");
        target.linkLayout = (RelativeLayout) finder.castView(view, R.id.detail_feed_link_list, "field 'linkLayout'");
        view = finder.findRequiredView(source, R.id.detail_feed_link_picture, "field 'linkPic'");
        target.linkPic = (YPRoundImageView) finder.castView(view, R.id.detail_feed_link_picture, "field 'linkPic'");
        view = finder.findRequiredView(source, R.id.detail_feed_link_en_text, "field 'linkEnglish'");
        target.linkEnglish = (TextView) finder.castView(view, R.id.detail_feed_link_en_text, "field 'linkEnglish'");
        // This is the container for the related section. The report and record blocks bound next
        // are the two variants that setData chooses between.
        view = finder.findRequiredView(source, R.id.detail_feed_related_list, "field 'relatedLayout'");
        target.relatedLayout = (RelativeLayout) finder.castView(view, R.id.detail_feed_related_list, "field 'relatedLayout'");
        // These lookups cover the lesson report block: its jump row, which carries the link url as
        // a tag, the item list, the title and the report name.
        view = finder.findRequiredView(source, R.id.detail_feed_study_report, "field 'study_report'");
        target.study_report = (LinearLayout) finder.castView(view, R.id.detail_feed_study_report, "field 'study_report'");
        view = finder.findRequiredView(source, R.id.feed_detail_study_report_jump, "field 'reportJump'");
        target.reportJump = (RelativeLayout) finder.castView(view, R.id.feed_detail_study_report_jump, "field 'reportJump'");
        view = finder.findRequiredView(source, R.id.detail_feed_report_list, "field 'reportList'");
        target.reportList = (LinearLayout) finder.castView(view, R.id.detail_feed_report_list, "field 'reportList'");
        view = finder.findRequiredView(source, R.id.detail_feed_study_report_title1, "field 'reportTitle'");
        target.reportTitle = (TextView) finder.castView(view, R.id.detail_feed_study_report_title1, "field 'reportTitle'");
        view = finder.findRequiredView(source, R.id.detail_feed_report_name, "field 'reportName'");
        target.reportName = (TextView) finder.castView(view, R.id.detail_feed_report_name, "field 'reportName'");
        // These lookups cover the study record block: the course names, the item list, the beat
        // line and three star images. setData fills the stars according to study_star.
        view = finder.findRequiredView(source, R.id.detail_feed_study_record, "field 'study_record'");
        target.study_record = (LinearLayout) finder.castView(view, R.id.detail_feed_study_record, "field 'study_record'");
        view = finder.findRequiredView(source, R.id.detail_feed_record_ch_name, "field 'chCourse'");
        target.chCourse = (TextView) finder.castView(view, R.id.detail_feed_record_ch_name, "field 'chCourse'");
        view = finder.findRequiredView(source, R.id.detail_feed_record_list, "field 'recordList'");
        target.recordList = (LinearLayout) finder.castView(view, R.id.detail_feed_record_list, "field 'recordList'");
        view = finder.findRequiredView(source, R.id.detail_feed_record_en_name, "field 'enCourse'");
        target.enCourse = (TextView) finder.castView(view, R.id.detail_feed_record_en_name, "field 'enCourse'");
        view = finder.findRequiredView(source, R.id.detail_feed_record_beat, "field 'recordBeat'");
        target.recordBeat = (TextView) finder.castView(view, R.id.detail_feed_record_beat, "field 'recordBeat'");
        view = finder.findRequiredView(source, R.id.detail_feed_study_star1, "field 'studyStar1'");
        target.studyStar1 = (ImageView) finder.castView(view, R.id.detail_feed_study_star1, "field 'studyStar1'");
        view = finder.findRequiredView(source, R.id.detail_feed_study_star2, "field 'studyStar2'");
        target.studyStar2 = (ImageView) finder.castView(view, R.id.detail_feed_study_star2, "field 'studyStar2'");
        view = finder.findRequiredView(source, R.id.detail_feed_study_star3, "field 'studyStar3'");
        target.studyStar3 = (ImageView) finder.castView(view, R.id.detail_feed_study_star3, "field 'studyStar3'");
        // These lookups cover the like and comment area: the like count, the row of liker
        // portraits and the comment list. setData rebuilds the portraits and the comments on every
        // bind.
        view = finder.findRequiredView(source, R.id.detail_feed_like_num, "field 'likeNum'");
        target.likeNum = (TextView) finder.castView(view, R.id.detail_feed_like_num, "field 'likeNum'");
        view = finder.findRequiredView(source, R.id.detail_feed_like_layout, "field 'likePortrait'");
        target.likePortrait = (LinearLayout) finder.castView(view, R.id.detail_feed_like_layout, "field 'likePortrait'");
        view = finder.findRequiredView(source, R.id.detail_feed_comment_layout, "field 'commentLayout'");
        target.commentLayout = (LinearLayout) finder.castView(view, R.id.detail_feed_comment_layout, "field 'commentLayout'");
        view = finder.findRequiredView(source, R.id.detail_feed_record_top, "field 'recordTop'");
        target.recordTop = (RelativeLayout) finder.castView(view, R.id.detail_feed_record_top, "field 'recordTop'");
        // These lookups cover the author header: the round portrait, the name, the age line (which
        // also shows the intro for official accounts), the post text and the official badge.
        view = finder.findRequiredView(source, R.id.activity_feed_detail_portrait, "field 'portraitImg'");
        target.portraitImg = (RoundImageView) finder.castView(view, R.id.activity_feed_detail_portrait, "field 'portraitImg'");
        view = finder.findRequiredView(source, R.id.activity_feed_detail_name, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.activity_feed_detail_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.activity_feed_detail_age, "field 'ageText'");
        target.ageText = (TextView) finder.castView(view, R.id.activity_feed_detail_age, "field 'ageText'");
        view = finder.findRequiredView(source, R.id.detail_feed_text, "field 'headText'");
        target.headText = (TextView) finder.castView(view, R.id.detail_feed_text, "field 'headText'");
        view = finder.findRequiredView(source, R.id.detail_feed_like_item, "field 'likeItem'");
        target.likeItem = (RelativeLayout) finder.castView(view, R.id.detail_feed_like_item, "field 'likeItem'");
        view = finder.findRequiredView(source, R.id.detail_feed_comment_num, "field 'commentNum'");
        target.commentNum = (TextView) finder.castView(view, R.id.detail_feed_comment_num, "field 'commentNum'");
        view = finder.findRequiredView(source, R.id.detail_feed_like_img, "field 'likeImg'");
        target.likeImg = (ImageView) finder.castView(view, R.id.detail_feed_like_img, "field 'likeImg'");
        // These lookups cover the send button and the input field used for new comments and
        // replies. The holder reads the field's context to get the input method service.
        view = finder.findRequiredView(source, R.id.detail_activity_ensure, "field 'ensure'");
        target.ensure = (TextView) finder.castView(view, R.id.detail_activity_ensure, "field 'ensure'");
        view = finder.findRequiredView(source, R.id.detail_activity_editText, "field 'mEditText'");
        target.mEditText = (EditText) finder.castView(view, R.id.detail_activity_editText, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.activity_feed_detail_official, "field 'isOfficial'");
        target.isOfficial = (ImageView) finder.castView(view, R.id.activity_feed_detail_official, "field 'isOfficial'");
        view = finder.findRequiredView(source, R.id.detail_feed_video_load, "field 'videoLoad'");
        // The loading indicator is a library view from com.wang.avi, so this cast depends on that
        // class. The holder sets its indicator style and color right after injection.
        target.videoLoad = (AVLoadingIndicatorView) finder.castView(view, R.id.detail_feed_video_load, "field 'videoLoad'");
        view = finder.findRequiredView(source, R.id.detail_feed_text_layout, "field 'textLayout'");
        target.textLayout = (LinearLayout) finder.castView(view, R.id.detail_feed_text_layout, "field 'textLayout'");
    }

    /**
     * Clears the references so the holder no longer points at the views. It neither removes
     * listeners nor changes the views themselves. After reset, any field read in setData or
     * onClick meets null, so the holder must not be bound again without a fresh inject.
     */
    @Override
    public void reset(T target) {
        target.picListLayout = null;
        target.mGrid = null;
        target.singlePicture = null;
        target.videoLayout = null;
        target.videoView = null;
        target.videoPic = null;
        target.videoPlay = null;
        target.videoPlayLayout = null;
        target.newLink = null;
        target.linkBackground = null;
        target.linkLayout = null;
        target.linkPic = null;
        target.linkEnglish = null;
        target.relatedLayout = null;
        target.study_report = null;
        target.reportJump = null;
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
        target.recordTop = null;
        target.portraitImg = null;
        target.nameText = null;
        target.ageText = null;
        target.headText = null;
        target.likeItem = null;
        target.commentNum = null;
        target.likeImg = null;
        target.ensure = null;
        target.mEditText = null;
        target.isOfficial = null;
        target.videoLoad = null;
        target.textLayout = null;
    }
}
