/*
 * Renders one feed item in a list and handles the taps on it. setData takes a YPFeedItemEntity
 * and, section by section, fills or hides the text, pictures, first video, first link, related
 * study record or lesson report, liker portraits, latest comments and the like and comment counts.
 * Holders are reused, so each section either rebuilds its child views or hides itself. onClick
 * dispatches on view id: video play or pause (with a background fetch of the stream address for
 * one video type), link jumps, like toggling, and a comment popup that showPopup creates on first
 * use. Like and comment requests go through two models whose results arrive in onResponse, which
 * posts the updated entity on EventBus under an event name chosen by state.
 */
package cn.dordefen.square;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.common.YPRichTextUtil;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.commonUI.customgrid.YPCustomImageView;
import cn.dordefen.commonUI.customgrid.YPImage;
import cn.dordefen.commonUI.customgrid.YPNineGridlayout;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.square.column.YPExpandableTextView;
import cn.dordefen.square.model.YPCommentModel;
import cn.dordefen.square.model.YPLikeAndFollowModel;
import cn.dordefen.square.squareentity.YPCommentListEntity;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPFeedLinkEntity;
import cn.dordefen.square.squareentity.YPFeedPictureEntity;
import cn.dordefen.square.squareentity.YPFeedTextEntity;
import cn.dordefen.square.squareentity.YPFeedVideoEntity;
import cn.dordefen.square.squareentity.YPRelatedItemEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import m.dordefen.cn.R;

/**
 * The holder is its own click listener, both for the fixed views and for the popup's send button.
 * It is also the delegate of both request models, so every like or comment result comes back
 * through onResponse.
 */
public class YPBaseFeedViewHolder extends YPBaseViewHolder implements YPBaseModelInterface, View.OnClickListener {

    @InjectView(R.id.feed_base_picture_layout)
    LinearLayout picListLayout;                             //图片布局

    @InjectView(R.id.feed_base_grid)
    YPNineGridlayout mGrid;                                //多张图片

    @InjectView(R.id.feed_base_single_picture)
    YPCustomImageView singlePicture;                        //单张图片

    @InjectView(R.id.feed_base_video_layout)
    RelativeLayout videoLayout;                             //视频布局

    @InjectView(R.id.feed_base_video_play_layout)
    RelativeLayout videoPlayLayout;                             //视频可播放状态布局

    @InjectView(R.id.feed_base_videoView)
    VideoView videoView;                                      //视频播放控件

    @InjectView(R.id.feed_base_video_picture)
    YPNetImageView videoPic;                                  //视频图片

    @InjectView(R.id.feed_base_video_play)
    YPNetImageView videoPlay;                               //视频播放图片

    @InjectView(R.id.feed_base_link_layout)
    LinearLayout newLink;                                 //新的网页展示样式

    @InjectView(R.id.feed_base_link_background)
    SelectableRoundedImageView linkBackground;                       //新的网页显示背景图

    @InjectView(R.id.feed_base_link_list)
    RelativeLayout linkLayout;                              //网页布局

    @InjectView(R.id.feed_base_link_picture)
    YPRoundImageView linkPic;                                     //网页图片

    @InjectView(R.id.feed_base_link_en_text)
    TextView linkEnglish;                                   //网页名称

    @InjectView(R.id.feed_base_related_list)
    RelativeLayout relatedLayout;                           //关联内容布局

    /**
     * Tagged in setData with the first link's URL, or with an empty string. onClick jumps to the
     * tagged URL unless the tag is empty.
     */
    @InjectView(R.id.feed_base_study_report_jump)
    RelativeLayout studyReportJump;

    /**
     * Shown only when the related content type is "lesson_report"; hidden otherwise.
     */
    @InjectView(R.id.feed_base_study_report)
    LinearLayout study_report;

    @InjectView(R.id.activity_share_report_list)
    LinearLayout reportList;                                 //课程报告

    @InjectView(R.id.feed_base_study_report_title1)
    TextView reportTitle;

    @InjectView(R.id.feed_base_report_name)
    TextView reportName;

    @InjectView(R.id.feed_base_study_record)
    LinearLayout study_record;                              //学习记录布局

    @InjectView(R.id.feed_base_record_ch_name)
    TextView chCourse;                                      //课程名称

    /**
     * Emptied and refilled on each bind with one two-line column per related item.
     */
    @InjectView(R.id.feed_base_record_list)
    LinearLayout recordList;

    @InjectView(R.id.feed_base_record_en_name)
    TextView enCourse;

    @InjectView(R.id.feed_base_record_beat)
    TextView recordBeat;                                   //超过多少人

    /**
     * The three star images; setData lights the first N of them according to study_star.
     */
    @InjectView(R.id.feed_base_study_star1)
    ImageView studyStar1;

    @InjectView(R.id.feed_base_study_star2)
    ImageView studyStar2;

    @InjectView(R.id.feed_base_study_star3)
    ImageView studyStar3;

    @InjectView(R.id.feed_base_like_num)
    TextView likeNum;                                     //点赞数目

    /**
     * Refilled on each bind with up to six clickable liker portraits.
     */
    @InjectView(R.id.feed_base_like_layout)
    LinearLayout likePortrait;

    /**
     * Refilled on each bind with comment rows, plus a trailing label when comments are cut off.
     */
    @InjectView(R.id.feed_base_comment_layout)
    LinearLayout commentLayout;

    @InjectView(R.id.feed_base_add_comment)
    TextView addComment;

    @InjectView(R.id.feed_base_record_top)
    RelativeLayout recordTop;

    /**
     * Tapping this opens the popup for a new top-level comment.
     */
    @InjectView(R.id.feed_base_add_comment_layout)
    RelativeLayout addCommentLayout;

    /**
     * Tapping this toggles the like. It is disabled while a like request is pending.
     */
    @InjectView(R.id.feed_base_like_num_layout)
    RelativeLayout numLayout;

    @InjectView(R.id.feed_base_text_layout)
    LinearLayout textLayout;

    /**
     * Spinner shown from a play tap until the video is prepared, or until loading fails.
     */
    @InjectView(R.id.feed_base_video_load)
    AVLoadingIndicatorView videoLoad;

    private final String TAG = "BaseFeed";

    /**
     * Opens the URLs stored in the link views' tags.
     */
    private YPRedirect redirect;
    private int screenDistance;

    private YPLikeAndFollowModel likeAndFollowModel;                              //点赞模型
    private YPCommentModel commentModel;
    /**
     * The item from the last setData call. onClick sends its fid with like and comment requests.
     * onResponse sets its updateType and posts this same object.
     */
    private YPFeedItemEntity entity;                                              //数据实体

    private String videoUrl;                                        //视频链接
    private MediaPlayer mediaPlayer;                                //音频播放
    /**
     * The first video of the current item. The fetch thread compares it against the entity it
     * started with to detect a rebind.
     */
    private YPFeedVideoEntity videoEntity;

    /**
     * Holds one of the constants below, set through setState. The default value of 0 matches none
     * of them, so no update events are posted.
     */
    private int state;                  //从哪里啦的数据状态

    private static final int SQUARE_FRAGMENT = 1;

    private static final int TOPIC_FRAGMENT = 2;

    private static final int TOPIC_RANK_FRAGMENT = 3;

    private static final int MY_LESSON_FEED = 4;

    private static final int MY_PUBLISH_FEED = 5;

    private static final int FEED_DETAIL = 6;

    /**
     * The square list (SQUARE_FRAGMENT) has no event name of its own; its updates are posted under
     * UPDATE_FEED_DETAIL.
     */
    public static final String UPDATE_FEED_DETAIL = "UPDATE_FEED_DETAIL";               //消息发送地址

    public static final String UPDATE_MY_LESSON_FEED = "UPDATE_MY_LESSON_FEED";

    public static final String UPDATE_MY_PUBLISH_FEED = "UPDATE_MY_PUBLISH_FEED";

    public static final String UPDATE_TOPIC_FRAGMENT = "UPDATE_TOPIC_FRAGMENT";

    public static final String UPDATE_TOPIC_RANK_FRAGMENT = "UPDATE_TOPIC_RANK_FRAGMENT";

    /**
     * Drawn to the left of likeNum: addLike when the item is already liked, cancelLike when it is
     * not.
     */
    private Drawable addLike;
    private Drawable cancelLike;

    /**
     * Assigned by the tap handlers just before or after the popup opens. The popup's dismiss
     * listener and both send paths use it, so it must be set before the popup can be dismissed.
     */
    private InputMethodManager imm;

    /**
     * Stays null until the first showPopup call creates the popup's views.
     */
    private EditText mEditText;

    /**
     * Created once per holder and reused for every comment or reply.
     */
    private PopupWindow popWindow;

    private TextView ensure;

    private int vWidth;

    private int vHeight;

    /**
     * Null for a comment on the feed item itself. Holds the other commenter's id when replying.
     * Passed unchanged to addComment.
     */
    private String reply_user_id;

    public boolean isLogin;

    public YPBaseFeedViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Must run first, because every statement below uses an injected field.
        ButterKnife.inject(this, itemView);
        // These listeners route into this class's onClick, which tells the views apart by id.
        numLayout.setOnClickListener(this);
        addCommentLayout.setOnClickListener(this);
        videoLoad.setIndicator(new BallSpinFadeLoaderIndicator());
        videoLoad.setIndicatorColor(Color.parseColor("#1ECFA7"));
        linkBackground.setCornerRadiiDP(4, 4, 4, 4);
        redirect = YPRedirect.getInstance();
        linkLayout.setOnClickListener(this);
        studyReportJump.setOnClickListener(this);
        newLink.setOnClickListener(this);
        // The two models report to the same onResponse, which tells them apart by reference.
        likeAndFollowModel = new YPLikeAndFollowModel(context);
        likeAndFollowModel.setDelegate(this);
        commentModel = new YPCommentModel(context);
        commentModel.setDelegate(this);
        // setCompoundDrawables draws a drawable using its bounds, so the bounds are set to the
        // minimum size here. Without this the like icon would have empty bounds and not appear.
        addLike = context.getResources().getDrawable(R.drawable.btn_my_loveon21x);
        addLike.setBounds(0, 0, addLike.getMinimumWidth(), addLike.getMinimumHeight());
        cancelLike = context.getResources().getDrawable(R.drawable.btn_my_love2x);
        cancelLike.setBounds(0, 0, cancelLike.getMinimumWidth(), cancelLike.getMinimumHeight());
    }

    /**
     * Any object other than a YPFeedItemEntity is ignored, and the views keep what the previous
     * bind put there.
     */
    @Override
    public void setData(Object data) {
        if (data instanceof YPFeedItemEntity) {
            entity = (YPFeedItemEntity) data;

            if (entity.content != null && entity.content.text_list != null && entity.content.text_list.size() > 0) {
                textLayout.setVisibility(View.VISIBLE);
                // The holder is reused, so the old expandable view is removed first; otherwise a
                // new one would stack under it on each bind.
                textLayout.removeAllViews();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.expandable_text_view, null);
                final YPExpandableTextView layout = (YPExpandableTextView) view.findViewById(R.id.expand_text_view);
                final TextView textView = (TextView) view.findViewById(R.id.expandable_text);
                // Turns the text entities into span description maps. If that produces nothing,
                // the section is hidden even though text_list was not empty.
                ArrayList<HashMap<String, Object>> arrayList = YPRichTextUtil.addContentText(entity.content.text_list);
                if (arrayList.size() > 0) {
                    textLayout.addView(view);
                    layout.setText(YPRichTextUtil.getSpannableStringFromList(arrayList, context));
                    // Lets clickable spans in the text react to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    textLayout.setVisibility(View.GONE);
                }
            } else {
                textLayout.setVisibility(View.GONE);
            }

            // A non-null but empty pic_list falls through to the final else below and hides the
            // section.
            if (entity.content != null && entity.content.pic_list != null) {
                picListLayout.setVisibility(View.VISIBLE);
                ArrayList<YPFeedPictureEntity> picList = entity.content.pic_list;
                if (picList.size() == 1) {
                    singlePicture.setVisibility(View.VISIBLE);
                    mGrid.setVisibility(View.GONE);
                    YPFeedPictureEntity picEntity = picList.get(0);
                    // The viewer is opened at index 0 of a one-element list holding the picture's
                    // source address.
                    final ArrayList<String> arr = new ArrayList<>();
                    arr.add(picEntity.source);
                    singlePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singlePicture.imageBrower(0, arr, context);
                        }
                    });
                    int singleWidth = 0;
                    int singleHeight = 0;
                    // Both dimensions must be present to be used; otherwise 0 by 0 is passed on. A
                    // value that is not a number throws NumberFormatException out of setData.
                    if (!TextUtils.isEmpty(picEntity.width) && !TextUtils.isEmpty(picEntity.height)) {
                        singleWidth = Integer.valueOf(picEntity.width);
                        singleHeight = Integer.valueOf(picEntity.height);
                    }
                    YPImage image = new YPImage(picEntity.url, singleWidth, singleHeight, picEntity.source);
                    // The same 48 is given to the grid's setTotalWidth in the many-picture branch.
                    image.handlerOneImage(singlePicture, image, context, 48);
                } else if (picList.size() > 1) {
                    singlePicture.setVisibility(View.GONE);
                    mGrid.setVisibility(View.VISIBLE);
                    ArrayList<YPImage> imagesList = new ArrayList<>();
                    for (int i = 0, len = picList.size(); i < len; i++) {
                        YPFeedPictureEntity picEntity = picList.get(i);
                        int singleWidth = 0;
                        int singleHeight = 0;
                        if (!TextUtils.isEmpty(picEntity.width) && !TextUtils.isEmpty(picEntity.height)) {
                            singleWidth = Integer.valueOf(picEntity.width);
                            singleHeight = Integer.valueOf(picEntity.height);
                        }
                        YPImage image = new YPImage(picEntity.url, singleWidth, singleHeight, picEntity.source);
                        imagesList.add(image);
                    }
                    mGrid.setGap(DPIUtils.dip2px(5));
                    mGrid.setTotalWidth(48);
                    mGrid.setImagesData(imagesList);
                } else {
                    picListLayout.setVisibility(View.GONE);
                }

            } else {
                picListLayout.setVisibility(View.GONE);
            }

            // Only the first entry of video_list is shown.
            if (entity.content != null && entity.content.video_list != null && entity.content.video_list.size() > 0) {
                videoEntity = entity.content.video_list.get(0);
                videoLayout.setVisibility(View.VISIBLE);
                videoPic.setVisibility(View.VISIBLE);
                videoPlayLayout.setVisibility(View.VISIBLE);
                // Clearing real_url on each bind means the first play tap resolves the stream
                // again, instead of resuming whatever this holder played for an earlier item.
                videoEntity.real_url = null;
                videoPlayLayout.setOnClickListener(this);
                // The video view stays hidden until play is tapped; until then only the cover and
                // play overlay are visible.
                videoView.setVisibility(View.GONE);
                if (videoEntity.cover != null && !StringUtils.isEmpty(videoEntity.cover.source)) {
                    videoPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    videoPic.loadNetImage(videoEntity.cover.source);
                    if ((videoEntity.cover.height != null) && (videoEntity.cover.width != null)) {
                        int originWidth = Integer.parseInt(videoEntity.cover.width);
                        int originHeight = Integer.parseInt(videoEntity.cover.height);
                        // The long side is two thirds of (screen width minus 48dp), in integer
                        // arithmetic. For example, with a 1080px screen and dip2px(48) returning
                        // 144: 1080 minus 144 is 936, and 936 times 2 divided by 3 is 624.
                        int longSideDP = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(48)) * 2 / 3;
                        int shortSideDP = DPIUtils.getScreenWidth() - DPIUtils.dip2px(48);
                        int layoutWidth;
                        int layoutHeight;
                        // The cover's longer side is fitted to longSideDP and the other side is
                        // scaled to keep the ratio. Continuing the example: a 720x1280 cover gives
                        // 720*624/1280 = 351 by 624, and 1280x720 gives 624 by 351. A square cover
                        // takes the first branch and becomes 624 by 624.
                        if (originWidth <= originHeight) {
                            layoutWidth = originWidth * longSideDP / originHeight;
                            layoutHeight = longSideDP;
                        } else {
                            layoutWidth = longSideDP;
                            layoutHeight = originHeight * longSideDP / originWidth;
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);

                        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                        videoParams.setMargins(0, DPIUtils.dip2px(10), 0, 0);
                        // The video view itself is a square as wide as the screen minus 48dp (936
                        // by 936 in the example), whatever the cover's ratio.
                        RelativeLayout.LayoutParams vvParams = new RelativeLayout.LayoutParams(shortSideDP, shortSideDP);
                        videoView.setLayoutParams(vvParams);
                        // The play overlay and the cover share one set of params, so the overlay
                        // exactly covers the picture.
                        videoPlayLayout.setLayoutParams(params);
                        videoPic.setLayoutParams(params);
                    }
                }
                videoLayout.setOnClickListener(this);
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            // Only the first entry of link_list is used.
            if (entity.content != null && entity.content.link_list != null && entity.content.link_list.size() > 0) {
                YPFeedLinkEntity linkEntity = entity.content.link_list.get(0);
                // show_type is parsed before anything else is checked; a missing or non-numeric
                // value throws out of setData.
                int type = Integer.parseInt(linkEntity.show_type);
                if (!StringUtils.isEmpty(linkEntity.url)) {
                    // onClick calls equals on these tags, so they are set here on every link bind.
                    // An empty string means "do not jump".
                    linkLayout.setTag(linkEntity.url);
                    studyReportJump.setTag(linkEntity.url);
                    newLink.setTag(linkEntity.url);
                } else {
                    linkLayout.setTag("");
                    studyReportJump.setTag("");
                    newLink.setTag("");
                }

                // show_type 0 hides both link styles, 1 shows the large card (newLink) and 2 shows
                // the compact row (linkLayout).
                if (type == 0) {
                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.GONE);
                } else if (type == 1) {
                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(linkEntity.pic)) {
                        // The height comes from DPIUtils.getScanle with 150 and 375; the width of
                        // -1 is MATCH_PARENT.
                        int imageHeight = DPIUtils.getScanle(context,150,375);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, imageHeight);
                        linkBackground.setLayoutParams(params);
                        linkBackground.loadNetImage(linkEntity.pic);
                    }else{
                        linkBackground.setImageResource(R.drawable.pic_unloading_600);
                    }
                    if (!StringUtils.isEmpty(linkEntity.url)) {
                        newLink.setTag(linkEntity.url);
                    }
                } else if (type == 2) {
                    linkLayout.setVisibility(View.VISIBLE);
                    newLink.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(linkEntity.pic)) {
                        linkPic.loadNetImage(linkEntity.pic);
                    }else{
                        linkPic.setImageResource(R.drawable.pic_unloading_600);
                    }
                    if (linkEntity.text_list != null && linkEntity.text_list.size() > 0) {
                        // Only the first text of the link is displayed.
                        linkEnglish.setText(linkEntity.text_list.get(0));
                    }
                }
            } else {
                linkLayout.setVisibility(View.GONE);
                newLink.setVisibility(View.GONE);
                studyReportJump.setTag("");
            }

            // related_list picks one of two panels, a study record or a lesson report; any other
            // type hides both.
            if (entity.related_list != null && entity.related_list.relate_type.equals("study_record")) {
                study_record.setVisibility(View.VISIBLE);
                study_report.setVisibility(View.GONE);
                if (entity.related_list.name != null) {
                    chCourse.setText(entity.related_list.name);
                }
                if (entity.related_list.en_name != null) {
                    enCourse.setText(entity.related_list.en_name);
                }
                if (entity.related_list.beat != null) {
                    // The beat value is placed between the fixed prefix and suffix exactly as it
                    // arrives.
                    recordBeat.setText("战胜了" + entity.related_list.beat + "的人");
                }
                if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                    recordList.removeAllViews();
                    for (final YPRelatedItemEntity arr : entity.related_list.list) {
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Weight 1 on every column
                        // gives each one an equal share of recordList's free space.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
                        params2.weight = 1;
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        linearLayout.setLayoutParams(params2);
                        textView.setLayoutParams(params);
                        textView1.setLayoutParams(params);
                        // Each column shows the item's one value on top and its two value below it
                        // in black.
                        textView.setText(arr.one);
                        textView1.setTextColor(Color.parseColor("#000000"));
                        textView1.setText(arr.two);
                        linearLayout.addView(textView);
                        linearLayout.addView(textView1);
                        recordList.addView(linearLayout);
                    }
                    // A study_star of 1, 2 or 3 lights that many stars; for example "2" lights the
                    // first two and greys the third. Any larger value greys all three. A null,
                    // zero or negative value leaves the star images as they were.
                    if (entity.related_list.study_star != null && Integer.parseInt(entity.related_list.study_star) > 0) {
                        switch (Integer.parseInt(entity.related_list.study_star)) {
                            case 1:
                                studyStar1.setImageResource(R.drawable.img_my_staron2x);
                                studyStar2.setImageResource(R.drawable.img_my_star2x);
                                studyStar3.setImageResource(R.drawable.img_my_star2x);
                                break;
                            case 2:
                                studyStar1.setImageResource(R.drawable.img_my_staron2x);
                                studyStar2.setImageResource(R.drawable.img_my_staron2x);
                                studyStar3.setImageResource(R.drawable.img_my_star2x);
                                break;
                            case 3:
                                studyStar1.setImageResource(R.drawable.img_my_staron2x);
                                studyStar2.setImageResource(R.drawable.img_my_staron2x);
                                studyStar3.setImageResource(R.drawable.img_my_staron2x);
                                break;
                            default:
                                studyStar1.setImageResource(R.drawable.img_my_star2x);
                                studyStar2.setImageResource(R.drawable.img_my_star2x);
                                studyStar3.setImageResource(R.drawable.img_my_star2x);
                                break;
                        }
                    }
                }
            } else if (entity.related_list != null && entity.related_list.relate_type.equals("lesson_report")) {
                study_record.setVisibility(View.GONE);
                study_report.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(entity.related_list.name)) {
                    // The course name is inserted between the fixed prefix and suffix.
                    reportTitle.setText("完成了" + entity.related_list.name + "的全部课程");
                }
                if (entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_name) && !StringUtils.isEmpty(entity.related_list.name)) {
                    // The user name and course name are joined with no separator before the fixed
                    // suffix.
                    reportName.setText(entity.user_info.user_name + entity.related_list.name + "的课程报告");
                }
                if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                    reportList.removeAllViews();
                    for (final YPRelatedItemEntity arr : entity.related_list.list) {
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
                        params2.weight = 1;
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        linearLayout.setLayoutParams(params2);
                        textView.setLayoutParams(params);
                        textView1.setLayoutParams(params);
                        textView.setText(arr.one);
                        textView1.setTextColor(Color.parseColor("#000000"));
                        textView1.setText(arr.two);
                        linearLayout.addView(textView);
                        linearLayout.addView(textView1);
                        reportList.addView(linearLayout);
                    }

                }
            } else {
                study_record.setVisibility(View.GONE);
                study_report.setVisibility(View.GONE);
            }

            if (entity.likeList != null && entity.likeList.size() > 0) {
                likePortrait.setVisibility(View.VISIBLE);
                likePortrait.removeAllViews();
                // Only these two states change the row's layout params, giving a 14dp left and
                // 10dp top margin. state must therefore be set before setData for the margin to
                // apply.
                if (state == MY_LESSON_FEED || state == MY_PUBLISH_FEED) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.setMargins(DPIUtils.dip2px(14), DPIUtils.dip2px(10), 0, 0);
                    likePortrait.setLayoutParams(layoutParams);
                }
                // show at most 6 portraits
                int len = entity.likeList.size();
                if (len > 6) {
                    len = 6;
                }
                for (int x = 0; x < len; x++) {
                    final YPUserListEntity user = entity.likeList.get(x);
                    // A fresh portrait layout is inflated for each liker, because likePortrait was
                    // emptied above.
                    RelativeLayout relativeLayout
                            = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.like_portrait, null);
                    RoundImageView portrait = (RoundImageView) relativeLayout.findViewById(R.id.like_portrait_portrait);
                    if (!TextUtils.isEmpty(user.portrait)) {
                        portrait.loadNetImage(user.portrait);
                    }
                    // Each portrait sits in a 30dp square with a 3dp left gap, and the image
                    // inside is 25dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DPIUtils.dip2px(30), DPIUtils.dip2px(30));
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                            DPIUtils.dip2px(25), DPIUtils.dip2px(25));
                    layoutParams.setMargins(DPIUtils.dip2px(3), 0, 0, 0);
                    relativeLayout.setLayoutParams(layoutParams);
                    portrait.setLayoutParams(imgParams);
                    // Opens the user's page only when user_id is non-empty; otherwise the tap does
                    // nothing.
                    portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YPUserActivity.class);
                            if(!StringUtils.isEmpty(user.user_id)){
                                intent.putExtra("user_id", user.user_id);
                                context.startActivity(intent);
                            }
                        }
                    });
                    likePortrait.addView(relativeLayout);
                }
            } else {
                likePortrait.setVisibility(View.GONE);
            }

            if (entity.comment_list != null && entity.comment_list.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.removeAllViews();
                // With more than five comments, only the last five are shown, followed by a label.
                // For example, with len 8 the loop runs i from 3 to 8: indices 3 to 7 become
                // comment rows, and i equal to 8 adds the label. The label has no click listener.
                int len = entity.comment_list.size();
                if (len > 5) {
                    for (int i = len - 5; i < len + 1; i++) {
                        if (i == len) {
                            TextView allComment = new TextView(context);
                            allComment.setPadding(0, DPIUtils.dip2px(5), 0, 0);
                            allComment.setText("查看更多评论");
                            commentLayout.addView(allComment);
                        } else {
                            final YPCommentListEntity comment = entity.comment_list.get(i);
                            final TextView textView = new TextView(context);
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(-1, -2);
                            textView.setLayoutParams(params);
                            // Each map describes one span with the keys string, size, color and,
                            // for user names, url. The url value is "@." followed by the user id.
                            ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                            // A comment with a complete reply target is rendered as the
                            // commenter's name, the fixed reply separator, the replied-to name
                            // with a colon, then the text. Otherwise it is rendered as the
                            // commenter's name with a colon, then the text.
                            if (comment.reply_user_info != null && comment.reply_user_info.user_name != null && comment.reply_user_info.user_id != null) {
                                if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                    HashMap<String, Object> nameMap2 = new HashMap<String, Object>();
                                    nameMap2.put("string", comment.cur_user_info.user_name);
                                    nameMap2.put("size", "comment");
                                    nameMap2.put("color", "#666666");
                                    nameMap2.put("url", "@." + comment.cur_user_info.user_id);
                                    list.add(nameMap2);
                                    HashMap<String, Object> nameMap21 = new HashMap<String, Object>();
                                    nameMap21.put("string", " 回复 ");
                                    nameMap21.put("size", "comment");
                                    nameMap21.put("color", "#333333");
                                    list.add(nameMap21);
                                }
                                HashMap<String, Object> nameMap1 = new HashMap<String, Object>();
                                nameMap1.put("string", comment.reply_user_info.user_name + ":");
                                nameMap1.put("size", "comment");
                                nameMap1.put("url", "@." + comment.reply_user_info.user_id);
                                nameMap1.put("color", "#666666");
                                list.add(nameMap1);
                                if (comment.text_list != null) {
                                    ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                    // This changes the comment entity's text style in place, so
                                    // the entity keeps the "comment" size and black color after
                                    // the bind.
                                    comment.text_list.font_size = "comment";
                                    comment.text_list.color = "#000000";
                                    arr.add(comment.text_list);
                                    list.addAll(YPRichTextUtil.addContentText(arr));
                                }
                            } else {
                                if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                    HashMap<String, Object> nameMap2 = new HashMap<String, Object>();
                                    nameMap2.put("string", comment.cur_user_info.user_name + ":");
                                    nameMap2.put("size", "comment");
                                    nameMap2.put("color", "#666666");
                                    nameMap2.put("url", "@." + comment.cur_user_info.user_id);
                                    list.add(nameMap2);
                                }
                                if (comment.text_list != null) {
                                    ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                    comment.text_list.font_size = "comment";
                                    comment.text_list.color = "#000000";
                                    arr.add(comment.text_list);
                                    list.addAll(YPRichTextUtil.addContentText(arr));
                                }
                            }

                            // Not logged in opens the login screen. Tapping one's own comment asks
                            // to delete it. Tapping anyone else's opens the popup as a reply to
                            // that commenter. A comment without complete cur_user_info does
                            // nothing.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (YPAccountManager.getInstance().isLogin()) {
                                        String user_id = YPAccountManager.getInstance().getCurrentUser().userId;    //当前用户的ID
                                        if (comment.cur_user_info != null && comment.cur_user_info.user_name != null
                                                && comment.cur_user_info != null && comment.cur_user_info.user_id != null) {
                                            if (user_id.equals(comment.cur_user_info.user_id)) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setTitle("亲，您确定删除吗！");
                                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The delete request is sent only when both ids are
                                                        // present. Its result reaches onResponse through
                                                        // commentModel and is posted as a "comment" update.
                                                        if (!StringUtils.isEmpty(comment.fid) && !StringUtils.isEmpty(comment.cid)) {
                                                            commentModel.delComment(comment.fid, comment.cid);
                                                        }
                                                    }
                                                });

                                                builder.setNegativeButton("取消", null);
                                                builder.show();
                                            } else {
                                                // showPopup must come before mEditText is used,
                                                // because the edit text is created there on the
                                                // first call. Unlike the add-comment button, this
                                                // path keeps any text already typed.
                                                showPopup(textView);
                                                imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                                mEditText.setFocusable(true);
                                                reply_user_id = comment.cur_user_info.user_id;
                                                mEditText.setHint("回复" + comment.cur_user_info.user_name);
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(context, YPLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            textView.setPadding(0, DPIUtils.dip2px(5), 0, 0);
                            // The spans are applied only after the whole list is built. The line
                            // spacing adds 5px and a 1.2 multiplier.
                            textView.setText(YPRichTextUtil.getSpannableStringFromList(list, context));
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setLineSpacing(5, 1.2f);
                            commentLayout.addView(textView);
                        }
                    }
                } else {
                    // With five or fewer comments, every comment gets a row built and handled
                    // exactly as in the branch above, and no label is added.
                    for (int i = 0; i < len; i++) {
                        final YPCommentListEntity comment = entity.comment_list.get(i);
                        final TextView textView = new TextView(context);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(-1, -2);
                        textView.setLayoutParams(params);
                        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                        if (comment.reply_user_info != null && comment.reply_user_info.user_name != null && comment.reply_user_info.user_id != null) {
                            if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                HashMap<String, Object> nameMap2 = new HashMap<String, Object>();
                                nameMap2.put("string", comment.cur_user_info.user_name);
                                nameMap2.put("size", "comment");
                                nameMap2.put("color", "#666666");
                                nameMap2.put("url", "@." + comment.cur_user_info.user_id);
                                list.add(nameMap2);
                                HashMap<String, Object> nameMap21 = new HashMap<String, Object>();
                                nameMap21.put("string", " 回复 ");
                                nameMap21.put("size", "comment");
                                nameMap21.put("color", "#333333");
                                list.add(nameMap21);
                            }
                            HashMap<String, Object> nameMap1 = new HashMap<String, Object>();
                            nameMap1.put("string", comment.reply_user_info.user_name + ":");
                            nameMap1.put("size", "comment");
                            nameMap1.put("url", "@." + comment.reply_user_info.user_id);
                            nameMap1.put("color", "#666666");
                            list.add(nameMap1);
                            if (comment.text_list != null) {
                                ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                comment.text_list.font_size = "comment";
                                comment.text_list.color = "#000000";
                                arr.add(comment.text_list);
                                list.addAll(YPRichTextUtil.addContentText(arr));
                            }
                        } else {
                            if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                HashMap<String, Object> nameMap2 = new HashMap<String, Object>();
                                nameMap2.put("string", comment.cur_user_info.user_name + ":");
                                nameMap2.put("size", "comment");
                                nameMap2.put("color", "#666666");
                                nameMap2.put("url", "@." + comment.cur_user_info.user_id);
                                list.add(nameMap2);
                            }
                            if (comment.text_list != null) {
                                ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                comment.text_list.font_size = "comment";
                                comment.text_list.color = "#000000";
                                arr.add(comment.text_list);
                                list.addAll(YPRichTextUtil.addContentText(arr));
                            }
                        }

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (YPAccountManager.getInstance().isLogin()) {
                                    String user_id = YPAccountManager.getInstance().getCurrentUser().userId;    //当前用户的ID
                                    if (comment.cur_user_info != null && comment.cur_user_info.user_name != null
                                            && comment.cur_user_info != null && comment.cur_user_info.user_id != null) {
                                        if (user_id.equals(comment.cur_user_info.user_id)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("亲，您确定删除吗！");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (!StringUtils.isEmpty(comment.fid) && !StringUtils.isEmpty(comment.cid)) {
                                                        commentModel.delComment(comment.fid, comment.cid);
                                                    }
                                                }
                                            });

                                            builder.setNegativeButton("取消", null);
                                            builder.show();
                                        } else {
                                            showPopup(textView);
                                            imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                            mEditText.setFocusable(true);
                                            reply_user_id = comment.cur_user_info.user_id;
                                            mEditText.setHint("回复" + comment.cur_user_info.user_name);
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(context, YPLoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        textView.setPadding(0, DPIUtils.dip2px(5), 0, 0);
                        textView.setText(YPRichTextUtil.getSpannableStringFromList(list, context));
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setLineSpacing(5, 1.2f);
                        commentLayout.addView(textView);
                    }
                }
            } else {
                commentLayout.setVisibility(View.GONE);
            }

            if (entity.has_like != null) {
                // Re-enabled on every bind. onClick disables it after sending a like request, so
                // repeated taps cannot send more requests until the item is bound again or the
                // request fails.
                numLayout.setEnabled(true);
                // The filled icon marks an item the current user already likes.
                if (entity.has_like == true) {
                    likeNum.setCompoundDrawables(addLike, null, null, null);
                } else {
                    likeNum.setCompoundDrawables(cancelLike, null, null, null);
                }
            }
            // The count text is shown exactly as received.
            if (entity.like_num != null) {
                likeNum.setText(entity.like_num);
            }
            // When comment_num is empty, the previous text stays.
            if (!StringUtils.isEmpty(entity.comment_num)) {
                addComment.setText(entity.comment_num);
            }
        }
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void updateImage() {
        super.updateImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the whole video area and the play overlay run the same play or pause toggle.
            case R.id.feed_base_video_layout:
            case R.id.feed_base_video_play_layout:
                // Pausing leaves real_url set, so the next tap takes the resume branch below.
                if (videoView.isPlaying() == true) {
                    videoLoad.setVisibility(View.INVISIBLE);
                    videoView.pause();
                    break;
                }
                videoPic.setVisibility(View.GONE);
                videoPlayLayout.setVisibility(View.GONE);
                videoLoad.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // A non-null real_url means a URI was already set for this item since its last
                // bind or completion, so playback simply resumes.
                if (videoEntity.real_url != null) {
                    videoView.start();
                    videoLoad.setVisibility(View.INVISIBLE);
                    break;
                }
                // Type 1 gets its stream address by fetching origin_url on a worker thread. Type 0
                // uses url directly.
                if (videoEntity.type != null && Integer.parseInt(videoEntity.type) == 1 && videoEntity.origin_url != null) {
                    // The entity is captured so that the results can be dropped if the holder has
                    // since been bound to another item.
                    final YPFeedVideoEntity fetchEntity = videoEntity;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpURLConnection conn = null;
                            try {
                                URL url = new URL(fetchEntity.origin_url);
                                // 创建连接
                                conn = (HttpURLConnection) url.openConnection();
                                // Only a 5 second connect timeout is set; the request headers
                                // after it are fixed strings.
                                conn.setConnectTimeout(5000);
                                conn.setRequestMethod("GET");
                                conn.setRequestProperty(
                                        "Accept",
                                        "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                                conn.setRequestProperty("Accept-Language", "zh-CN");
                                conn.setRequestProperty("Referer", fetchEntity.origin_url);
                                conn.setRequestProperty("Charset", "UTF-8");
                                conn.setRequestProperty(
                                        "User-Agent",
                                        "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                                conn.setRequestProperty("Connection", "Keep-Alive");
                                conn.connect();
                                // Every response header is logged before the status is checked.
                                printResponseHeader(conn);
                                if (conn.getResponseCode() == 200) {
                                    String result = stream2String(conn.getInputStream());
                                    // The body is split at each double quote, and the sixth piece
                                    // (between the fifth and sixth quotes) is taken as the
                                    // address. For example, x"a"b"c"d"e"f splits into x, a, b, c,
                                    // d, e, f, giving e. A body with fewer than five quotes throws
                                    // here and goes to the catch below.
                                    String[] str = result.split("[\"]");

                                    final String fetchedUrl = str[5];
                                    videoUrl = fetchedUrl;
                                    // Written on the worker thread. The runnable below uses
                                    // the address fetched here when it runs on the main thread.
                                    fetchEntity.real_url = fetchedUrl;
                                    // The context must be an Activity; a failed cast also ends up
                                    // in the catch.
                                    Activity activity = (Activity) context;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the holder was rebound while fetching,
                                            // videoEntity no longer matches and this result is
                                            // ignored.
                                            if (videoEntity != fetchEntity) {
                                                return;
                                            }
                                            Uri uri = Uri.parse(fetchedUrl);
                                            videoView.setVideoURI(uri);
                                            videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.android_back));
                                            videoView.requestFocus();
                                            // On completion, real_url is cleared and the cover
                                            // comes back, so the next tap fetches the address
                                            // again.
                                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    videoEntity.real_url = null;
                                                    videoPic.setVisibility(View.VISIBLE);
                                                    videoPlayLayout.setVisibility(View.VISIBLE);
                                                    videoView.setVisibility(View.GONE);
                                                    videoLoad.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            // The spinner and the android_back background remain
                                            // until the player is prepared; then the background
                                            // turns transparent and playback starts.
                                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    videoLoad.setVisibility(View.INVISIBLE);
                                                    videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                                                    videoView.start();
                                                }
                                            });

                                        }
                                    });
                                } else {
                                    // 处理错误
                                    throw new RuntimeException("server no response ");
                                }
                            } catch (Exception e) {
                                // Every failure on this path is printed, the cover is shown
                                // again and real_url stays null.
                                e.printStackTrace();
                                // The failure UI is posted to the video view so that it runs on
                                // the main thread.
                                videoView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same rebind check as on success, so a stale failure
                                        // cannot reset another item's video.
                                        if (videoEntity != fetchEntity) {
                                            return;
                                        }
                                        videoPic.setVisibility(View.VISIBLE);
                                        videoPlayLayout.setVisibility(View.VISIBLE);
                                        videoView.setVisibility(View.GONE);
                                        videoLoad.setVisibility(View.INVISIBLE);
                                        Toast.makeText(context, "视频加载失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } finally {
                                // Runs on success and on failure alike; on success the body has
                                // already been read fully.
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                        }
                    }).start();
                    // Leaves the switch here, because the main-thread runnable sets its own
                    // prepared listener.
                    break;
                } else if (videoEntity.type != null && Integer.parseInt(videoEntity.type) == 0 && !StringUtils.isEmpty(videoEntity.url)) {
                    // real_url is set right away so that a pause followed by a tap resumes instead
                    // of reloading.
                    videoEntity.real_url = videoEntity.url;
                    Uri uri = Uri.parse(videoEntity.url);
                    videoView.setVideoURI(uri);
                    videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.android_back));
                    videoView.requestFocus();
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            videoEntity.real_url = null;
                            videoPic.setVisibility(View.VISIBLE);
                            videoPlayLayout.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.GONE);
                            videoLoad.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                // Once prepared, the spinner hides, the background turns transparent and playback
                // starts.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoLoad.setVisibility(View.INVISIBLE);
                        videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        videoView.start();
                    }
                });
                break;

            // This id belongs to newLink, the large link card; its tag holds the URL set in
            // setData.
            case R.id.feed_base_link_layout:
                String url1 = (String) v.getTag();
                if (!url1.equals("")) {
                    redirect.jumpByUrl(url1, context);
                }
                break;

            case R.id.feed_base_like_num_layout:
                if (YPAccountManager.getInstance().isLogin()) {
                    // When has_like is null nothing is sent and the button stays enabled.
                    if (entity.has_like != null) {
                        if (entity.has_like == true) {
                            likeAndFollowModel.cancleLike(entity.fid);
                        } else {
                            likeAndFollowModel.addLike(entity.fid);
                        }
                        // Disabled until onResponse reports a failure or the item is bound again.
                        numLayout.setEnabled(false);
                    }
                } else {
                    Intent intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.feed_base_add_comment_layout:
                if (YPAccountManager.getInstance().isLogin()) {
                    showPopup(v);
                    // A null reply target makes the new comment a top-level one; the text box is
                    // also cleared.
                    reply_user_id = null;
                    mEditText.setText("");
                    imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEditText.setFocusable(true);
                } else {
                    Intent intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.feed_base_study_report_jump:
                String url = (String) v.getTag();
                if (!url.equals("")) {
                    redirect.jumpByUrl(url, context);
                }
                break;
            case R.id.feed_base_link_list:
                String url2 = (String) v.getTag();
                if (!url2.equals("")) {
                    redirect.jumpByUrl(url2, context);
                }
                break;
            // The popup's send button. Its listener is this class, set in showPopup.
            case R.id.comment_ensure:
                String comment = mEditText.getText().toString();
                // Whitespace-only input is rejected and the popup stays open.
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String, String> commentMap = new HashMap<>();
                    commentMap.put("text_list", comment);
                    // The comment is sent with the current reply target. imm was set by the tap
                    // that opened the popup.
                    commentModel.addComment(entity.fid, reply_user_id, commentMap);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    popWindow.dismiss();
                } else {
                    Toast.makeText(context, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * On success, sets updateType to "like" or "comment" and posts the entity under the event name
     * chosen by state. Failures, and any state without a matching constant, post nothing. A failed
     * like request re-enables the like button.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        if (model == likeAndFollowModel && !isSuccess) {
            numLayout.setEnabled(true);
        }
        if (model == likeAndFollowModel) {
            if (isSuccess == true) {
                if (state == SQUARE_FRAGMENT || state == FEED_DETAIL) {
                    entity.updateType = "like";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_FEED_DETAIL, entity);
                    EventBus.getDefault().post(event);
                } else if (state == TOPIC_FRAGMENT) {
                    entity.updateType = "like";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_TOPIC_FRAGMENT, entity);
                    EventBus.getDefault().post(event);
                } else if (state == TOPIC_RANK_FRAGMENT) {
                    entity.updateType = "like";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_TOPIC_RANK_FRAGMENT, entity);
                    EventBus.getDefault().post(event);
                } else if (state == MY_LESSON_FEED) {
                    entity.updateType = "like";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_LESSON_FEED, entity);
                    EventBus.getDefault().post(event);
                } else if (state == MY_PUBLISH_FEED) {
                    entity.updateType = "like";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_PUBLISH_FEED, entity);
                    EventBus.getDefault().post(event);
                }
            }
        }
        // This covers both addComment and delComment results, so a deletion is also posted with
        // updateType "comment".
        if (model == commentModel) {
            if (isSuccess == true) {
                if (state == SQUARE_FRAGMENT || state == FEED_DETAIL) {
                    entity.updateType = "comment";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_FEED_DETAIL, entity);
                    EventBus.getDefault().post(event);
                } else if (state == TOPIC_FRAGMENT) {
                    entity.updateType = "comment";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_TOPIC_FRAGMENT, entity);
                    EventBus.getDefault().post(event);
                } else if (state == TOPIC_RANK_FRAGMENT) {
                    entity.updateType = "comment";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_TOPIC_RANK_FRAGMENT, entity);
                    EventBus.getDefault().post(event);
                } else if (state == MY_LESSON_FEED) {
                    entity.updateType = "comment";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_LESSON_FEED, entity);
                    EventBus.getDefault().post(event);
                } else if (state == MY_PUBLISH_FEED) {
                    entity.updateType = "comment";
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_PUBLISH_FEED, entity);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }


    /**
     * Decides the liker-row margin in setData and the event name in onResponse, so it should be
     * called before setData.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The popup and its views are built only on the first call; later calls reuse them and reapply
     * the settings before showing.
     */
    private void showPopup(View parent) {
        if (popWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.moments_comment_pop, null);
            mEditText = (EditText) view.findViewById(R.id.pinglun);
            ensure = (TextView) view.findViewById(R.id.comment_ensure);
            ensure.setOnClickListener(this);
            mEditText.setOnKeyListener(popWindowListener);
            // The width fills the parent and the height is 150 pixels. focusable true lets the
            // edit text receive keyboard input.
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, 150, true);
        }

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window resizes for the soft keyboard, so the input row stays above it.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置好参数之后再show
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // This listener is replaced on each call, so it hides the keyboard using the token of the
        // view from the latest call.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });


        // Returning false lets every touch go to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Pressing Enter sends the comment the same way as the send button. Enter is consumed even
     * when the text is empty, so it never adds a line break.
     */
    private View.OnKeyListener popWindowListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String comment = mEditText.getText().toString();
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String, String> commentMap = new HashMap<>();
                    commentMap.put("text_list", comment);
                    commentModel.addComment(entity.fid, reply_user_id, commentMap);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    popWindow.dismiss();
                } else {
                    Toast.makeText(context, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }
    };

    ///**********************************以下是视频播放的网络请求**********************///
    public static String stream2String(InputStream ins) {
        // Reads with the platform default charset and joins lines with no separator, so line
        // breaks are lost. On IOException it returns null, and the caller's split then throws into
        // its catch.
        InputStreamReader insr = new InputStreamReader(ins);
        BufferedReader br = new BufferedReader(insr);
        String content = null;
        StringBuilder strBuilder = new StringBuilder();
        try {
            while ((content = br.readLine()) != null) {
                strBuilder.append(content);
            }
            // The streams are closed from the outermost reader inward once reading succeeds.
            br.close();
            insr.close();
            ins.close();
        } catch (IOException e) {

            Log.e("AAA", " stream2String异常" + e.getMessage());
            try {
                br.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        return strBuilder.toString();
    }

    /**
     * A header with a null key is logged as its value alone, with no "key:" prefix.
     */
    public static void printResponseHeader(HttpURLConnection http) {
        Map<String, String> header = getHttpResponseHeader(http);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String key = (entry.getKey() != null ? entry.getKey() + ":" : "");
            print(key + entry.getValue());
        }
    }

    /**
     * Reads fields by index until getHeaderField returns null. LinkedHashMap keeps the order they
     * arrive in. A repeated name keeps its first position but takes the last value. A keyless
     * field is stored under the single null key.
     */
    public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
        Map<String, String> header = new LinkedHashMap<String, String>();
        for (int i = 0; ; i++) {
            String value = http.getHeaderField(i);
            if (value == null) break;
            header.put(http.getHeaderFieldKey(i), value);
        }
        return header;
    }

    /**
     * Every header line is logged at info level under the BASE_FEED_VIDEO tag.
     */
    private static void print(String msg) {
        Log.i("BASE_FEED_VIDEO", msg);
    }
//**********************************以上是视频播放的网络请求**********************///

}
