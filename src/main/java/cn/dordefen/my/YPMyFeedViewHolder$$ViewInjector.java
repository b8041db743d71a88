/*
 * Binds each view field of a YPMyFeedViewHolder to a view looked up by resource id in a source,
 * and clears those fields again. inject asks the ButterKnife Finder for every required view, casts
 * it to the field's declared type and stores it on the target; reset sets the same fields back to
 * null. Both methods cover the same set of fields, so adding or removing an @InjectView field on
 * the holder needs a matching lookup in inject and a matching null assignment in reset. The quoted
 * "field '...'" strings only label the field in the Finder's failure messages.
 */
package cn.dordefen.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.commonUI.customgrid.YPCustomImageView;
import cn.dordefen.commonUI.customgrid.YPNineGridlayout;

import com.wang.avi.AVLoadingIndicatorView;

import m.dordefen.cn.R;

/**
 * The bound fields have no access modifier in the holder, so this injector can assign them
 * directly because it sits in the same package; the type parameter lets one injector serve the
 * holder or any subclass of it.
 */
public class YPMyFeedViewHolder$$ViewInjector<T extends cn.dordefen.my.YPMyFeedViewHolder> implements ButterKnife.Injector<T>
{

	/**
	 * Each field takes two calls: findRequiredView fetches the view by id from source and, as a
	 * required lookup, throws instead of returning null when the id is absent, then castView
	 * converts it to the field's type and reports a mismatched type with the same field label.
	 * Because a failure throws, the holder's constructor can dereference these fields right after
	 * ButterKnife.inject returns.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// One scratch variable is reused for every lookup; only the cast result is kept on the
		// target, so nothing else from this method outlives the call.
		View view;
		// The field label passed to both calls must name the same field the result is assigned to,
		// or a failure message would point at the wrong field.
		view = finder.findRequiredView(source, R.id.my_feed_picture_layout, "field 'picListLayout2'");
		target.picListLayout2 = (LinearLayout) finder.castView(view, R.id.my_feed_picture_layout, "field 'picListLayout2'");
		view = finder.findRequiredView(source, R.id.my_feed_grid, "field 'mGrid'");
		target.mGrid = (YPNineGridlayout) finder.castView(view, R.id.my_feed_grid, "field 'mGrid'");
		view = finder.findRequiredView(source, R.id.my_feed_single_picture, "field 'singlePicture'");
		target.singlePicture = (YPCustomImageView) finder.castView(view, R.id.my_feed_single_picture, "field 'singlePicture'");
		view = finder.findRequiredView(source, R.id.my_feed_video_layout, "field 'videoLayout'");
		target.videoLayout = (RelativeLayout) finder.castView(view, R.id.my_feed_video_layout, "field 'videoLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_video_play_layout, "field 'videoPlayLayout'");
		target.videoPlayLayout = (RelativeLayout) finder.castView(view, R.id.my_feed_video_play_layout, "field 'videoPlayLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_videoView, "field 'videoView'");
		target.videoView = (VideoView) finder.castView(view, R.id.my_feed_videoView, "field 'videoView'");
		view = finder.findRequiredView(source, R.id.my_feed_video_picture, "field 'videoPic'");
		target.videoPic = (YPNetImageView) finder.castView(view, R.id.my_feed_video_picture, "field 'videoPic'");
		view = finder.findRequiredView(source, R.id.my_feed_video_play, "field 'videoPlay'");
		target.videoPlay = (YPNetImageView) finder.castView(view, R.id.my_feed_video_play, "field 'videoPlay'");
		view = finder.findRequiredView(source, R.id.my_feed_link_layout, "field 'newLink'");
		target.newLink = (LinearLayout) finder.castView(view, R.id.my_feed_link_layout, "field 'newLink'");
		view = finder.findRequiredView(source, R.id.my_feed_link_background, "field 'linkBackground'");
		target.linkBackground = (SelectableRoundedImageView) finder.castView(view, R.id.my_feed_link_background, "field 'linkBackground'");
		// Ids with the activity_share prefix are looked up in the same source as the my_feed ones,
		// so the single layout passed in has to contain both groups of ids.
		view = finder.findRequiredView(source, R.id.activity_share_link_list, "field 'linkLayout'");
		target.linkLayout = (RelativeLayout) finder.castView(view, R.id.activity_share_link_list, "field 'linkLayout'");
		view = finder.findRequiredView(source, R.id.activity_share_link_picture, "field 'linkPic'");
		target.linkPic = (YPRoundImageView) finder.castView(view, R.id.activity_share_link_picture, "field 'linkPic'");
		view = finder.findRequiredView(source, R.id.activity_share_link_en_text, "field 'linkEnglish'");
		target.linkEnglish = (TextView) finder.castView(view, R.id.activity_share_link_en_text, "field 'linkEnglish'");
		view = finder.findRequiredView(source, R.id.my_feed_related_list, "field 'relatedLayout'");
		target.relatedLayout = (RelativeLayout) finder.castView(view, R.id.my_feed_related_list, "field 'relatedLayout'");
		view = finder.findRequiredView(source, R.id.activity_share_study_report, "field 'studyReport'");
		target.studyReport = (LinearLayout) finder.castView(view, R.id.activity_share_study_report, "field 'studyReport'");
		view = finder.findRequiredView(source, R.id.my_feed_study_report_jump, "field 'studyReportJump'");
		target.studyReportJump = (RelativeLayout) finder.castView(view, R.id.my_feed_study_report_jump, "field 'studyReportJump'");
		view = finder.findRequiredView(source, R.id.activity_share_study_report_title1, "field 'reportTitle'");
		target.reportTitle = (TextView) finder.castView(view, R.id.activity_share_study_report_title1, "field 'reportTitle'");
		view = finder.findRequiredView(source, R.id.activity_share_report_list, "field 'reportList'");
		target.reportList = (LinearLayout) finder.castView(view, R.id.activity_share_report_list, "field 'reportList'");
		view = finder.findRequiredView(source, R.id.activity_share_report_name, "field 'reportName'");
		target.reportName = (TextView) finder.castView(view, R.id.activity_share_report_name, "field 'reportName'");
		view = finder.findRequiredView(source, R.id.activity_share_study_record, "field 'studyRecord'");
		target.studyRecord = (LinearLayout) finder.castView(view, R.id.activity_share_study_record, "field 'studyRecord'");
		view = finder.findRequiredView(source, R.id.my_feed_record_ch_name, "field 'chCourse'");
		target.chCourse = (TextView) finder.castView(view, R.id.my_feed_record_ch_name, "field 'chCourse'");
		view = finder.findRequiredView(source, R.id.activity_share_record_list, "field 'recordList'");
		target.recordList = (LinearLayout) finder.castView(view, R.id.activity_share_record_list, "field 'recordList'");
		view = finder.findRequiredView(source, R.id.my_feed_record_en_name, "field 'enCourse'");
		target.enCourse = (TextView) finder.castView(view, R.id.my_feed_record_en_name, "field 'enCourse'");
		view = finder.findRequiredView(source, R.id.activity_share_record_beat, "field 'recordBeat'");
		target.recordBeat = (TextView) finder.castView(view, R.id.activity_share_record_beat, "field 'recordBeat'");
		// The three star images are bound separately rather than as a list; the holder later swaps
		// each one's image according to the feed's study_star value.
		view = finder.findRequiredView(source, R.id.my_feed_study_star1, "field 'studyStar1'");
		target.studyStar1 = (ImageView) finder.castView(view, R.id.my_feed_study_star1, "field 'studyStar1'");
		view = finder.findRequiredView(source, R.id.my_feed_study_star2, "field 'studyStar2'");
		target.studyStar2 = (ImageView) finder.castView(view, R.id.my_feed_study_star2, "field 'studyStar2'");
		view = finder.findRequiredView(source, R.id.my_feed_study_star3, "field 'studyStar3'");
		target.studyStar3 = (ImageView) finder.castView(view, R.id.my_feed_study_star3, "field 'studyStar3'");
		view = finder.findRequiredView(source, R.id.my_feed_like_num, "field 'likeNum'");
		target.likeNum = (TextView) finder.castView(view, R.id.my_feed_like_num, "field 'likeNum'");
		view = finder.findRequiredView(source, R.id.my_feed_like_layout, "field 'likePortrait'");
		target.likePortrait = (LinearLayout) finder.castView(view, R.id.my_feed_like_layout, "field 'likePortrait'");
		view = finder.findRequiredView(source, R.id.my_feed_comment_layout, "field 'commentLayout'");
		target.commentLayout = (LinearLayout) finder.castView(view, R.id.my_feed_comment_layout, "field 'commentLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_add_comment, "field 'addComment'");
		target.addComment = (TextView) finder.castView(view, R.id.my_feed_add_comment, "field 'addComment'");
		view = finder.findRequiredView(source, R.id.my_feed_add_comment_layout, "field 'addCommentLayout'");
		target.addCommentLayout = (RelativeLayout) finder.castView(view, R.id.my_feed_add_comment_layout, "field 'addCommentLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_like_num_layout, "field 'numLayout'");
		target.numLayout = (RelativeLayout) finder.castView(view, R.id.my_feed_like_num_layout, "field 'numLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_report_share_btn, "field 'reportShare'");
		target.reportShare = (ImageView) finder.castView(view, R.id.my_feed_report_share_btn, "field 'reportShare'");
		view = finder.findRequiredView(source, R.id.activity_share_record_top, "field 'recordTop'");
		target.recordTop = (RelativeLayout) finder.castView(view, R.id.activity_share_record_top, "field 'recordTop'");
		view = finder.findRequiredView(source, R.id.my_feed_top_share, "field 'topShare'");
		target.topShare = (ImageView) finder.castView(view, R.id.my_feed_top_share, "field 'topShare'");
		view = finder.findRequiredView(source, R.id.my_feed_top_layout, "field 'topLayout'");
		target.topLayout = (RelativeLayout) finder.castView(view, R.id.my_feed_top_layout, "field 'topLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_text_layout, "field 'textLayout'");
		target.textLayout = (LinearLayout) finder.castView(view, R.id.my_feed_text_layout, "field 'textLayout'");
		view = finder.findRequiredView(source, R.id.my_feed_selection, "field 'mySelection'");
		target.mySelection = (ImageView) finder.castView(view, R.id.my_feed_selection, "field 'mySelection'");
		// Each lookup is independent of the others, so the loading indicator being looked up last,
		// after the share and selection views, has no effect on the result.
		view = finder.findRequiredView(source, R.id.my_feed_video_load, "field 'videoLoad'");
		target.videoLoad = (AVLoadingIndicatorView) finder.castView(view, R.id.my_feed_video_load, "field 'videoLoad'");
	}

	/**
	 * Undoes inject by nulling every field it set, so the target no longer references views from
	 * the old source and cannot keep that layout reachable through these fields after it is
	 * unbound.
	 */
	@Override
	public void reset(T target)
	{
		target.picListLayout2 = null;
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
		target.studyReport = null;
		target.studyReportJump = null;
		target.reportTitle = null;
		target.reportList = null;
		target.reportName = null;
		target.studyRecord = null;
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
		target.addCommentLayout = null;
		target.numLayout = null;
		target.reportShare = null;
		target.recordTop = null;
		target.topShare = null;
		target.topLayout = null;
		target.textLayout = null;
		target.mySelection = null;
		target.videoLoad = null;
	}
}
