/*
 * Fills one feed row from a YPFeedItemEntity: author header, expandable rich text, one picture or
 * a grid, one video played in place, a link in one of two styles, and a study record or lesson
 * report panel. Taps on row views, on the share dialog's buttons and on the comment popup's
 * confirm button all come back to onClick, which dispatches by view id to open other screens,
 * follow link URLs kept in view tags, toggle the like, or post share events. Like and comment
 * requests go through two models that report to onResponse, which posts UPDATE_COLUMN_DETAIL on
 * EventBus; the like button stays disabled while its request is pending. The constructor must
 * inject views before anything else, and setData stores the entity and videoEntity that later
 * clicks read, so clicks rely on setData having run.
 */
package cn.dordefen.square.column;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import cn.dordefen.square.YPFeedDetailActivity;
import cn.dordefen.square.model.YPCommentModel;
import cn.dordefen.square.model.YPLikeAndFollowModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPFeedLinkEntity;
import cn.dordefen.square.squareentity.YPFeedPictureEntity;
import cn.dordefen.square.squareentity.YPFeedVideoEntity;
import cn.dordefen.square.squareentity.YPRelatedItemEntity;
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
 * One holder is rebound through setData for successive rows. It is the listener for its own
 * clickable views and the delegate of both request models.
 */
public class YPColumnDetailViewHolder extends YPBaseViewHolder implements YPBaseModelInterface, View.OnClickListener {

    /**
     * Container for both picture modes. setData hides it when there are no pictures, which hides
     * singlePicture and mGrid together.
     */
    @InjectView(R.id.column_feed_picture_layout)
    LinearLayout picListLayout;

    @InjectView(R.id.column_feed_grid)       //九宫格图片
    YPNineGridlayout mGrid;

    @InjectView(R.id.column_feed_single_picture)
    YPCustomImageView singlePicture;

    /**
     * A tap on either videoLayout or videoPlayLayout goes to the same play or pause branch in
     * onClick.
     */
    @InjectView(R.id.column_feed_video_layout)             //视频
    RelativeLayout videoLayout;
    /**
     * Cover overlay: it is hidden while the VideoView plays and shown again on completion or when
     * the URL fetch fails.
     */
    @InjectView(R.id.column_feed_video_play_layout)
    RelativeLayout videoPlayLayout;
    @InjectView(R.id.column_feed_videoView)
    VideoView videoView;
    @InjectView(R.id.column_feed_video_picture)
    YPNetImageView videoPic;
    @InjectView(R.id.column_feed_video_play)
    YPNetImageView videoPlay;


    /**
     * Card used for link show_type 1. Its tag holds the link URL or an empty string, and onClick
     * checks for the empty string before redirecting.
     */
    @InjectView(R.id.column_feed_link_layout)
    LinearLayout newLink;
    @InjectView(R.id.column_feed_link_background)
    SelectableRoundedImageView linkBackground;
    /*旧版连接*/
    @InjectView(R.id.feed_base_link_list)
    RelativeLayout linkLayout;
    @InjectView(R.id.feed_base_link_picture)
    YPRoundImageView linkPic;
    @InjectView(R.id.feed_base_link_en_text)
    TextView linkEnglish;

    @InjectView(R.id.feed_base_related_list)
    RelativeLayout relatedLayout;

    /**
     * Its tag gets the first link's URL, or an empty string when there is no URL or no link at
     * all, so a tap only redirects when a link URL was bound.
     */
    @InjectView(R.id.feed_base_study_report_jump)
    RelativeLayout studyReportJump;
    @InjectView(R.id.feed_base_study_report)
    LinearLayout study_report;
    @InjectView(R.id.activity_share_report_list)
    LinearLayout reportList;
    @InjectView(R.id.feed_base_study_report_title1)
    TextView reportTitle;
    @InjectView(R.id.feed_base_report_name)
    TextView reportName;

    @InjectView(R.id.feed_base_study_record)
    LinearLayout study_record;
    @InjectView(R.id.feed_base_record_ch_name)
    TextView chCourse;
    @InjectView(R.id.feed_base_record_list)
    LinearLayout recordList;
    @InjectView(R.id.feed_base_record_en_name)
    TextView enCourse;
    @InjectView(R.id.feed_base_record_beat)
    TextView recordBeat;
    /**
     * Set lit or unlit from study_star in the study record panel.
     */
    @InjectView(R.id.feed_base_study_star1)
    ImageView studyStar1;
    @InjectView(R.id.feed_base_study_star2)
    ImageView studyStar2;
    @InjectView(R.id.feed_base_study_star3)
    ImageView studyStar3;

    /**
     * Shows the like count and also acts as the like toggle; its left drawable shows whether the
     * item is liked.
     */
    @InjectView(R.id.column_feed_like_num)      //点赞数
    TextView likeNum;
    @InjectView(R.id.column_feed_like_layout)
    LinearLayout likePortrait;
    @InjectView(R.id.column_feed_add_comment)   //添加评论
    TextView addComment;

    @InjectView(R.id.feed_base_record_top)
    RelativeLayout recordTop;
    @InjectView(R.id.column_feed_share)
    ImageView share;
    @InjectView(R.id.column_feed_portrait)                //用户头像
    RoundImageView portrait;

    @InjectView(R.id.column_feed_portrait_official)         //蓝V
    ImageView isOfficial;
    @InjectView(R.id.column_feed_name)                    //用户姓名
    TextView name;
    @InjectView(R.id.column_feed_age)                  //用户年龄
    TextView age;

    @InjectView(R.id.column_feed_item)
    LinearLayout feedItem;  //点击跳转详情
    /**
     * Spinner shown from the tap that starts playback until the player is prepared, a resolved URL
     * is restarted, or the fetch fails.
     */
    @InjectView(R.id.column_feed_video_load)
    AVLoadingIndicatorView videoLoad ;  //视频加载 动画
    @InjectView(R.id.column_feed_text_layout)
    LinearLayout textLayout;

    /**
     * Liked and not-liked icons, loaded once per holder and swapped on likeNum by setData
     * according to has_like.
     */
    private Drawable addLike;
    private Drawable cancelLike;
    /**
     * Event name posted on EventBus, with the current entity, after a like or comment request
     * succeeds.
     */
    public static final String UPDATE_COLUMN_DETAIL = "UPDATE_COLUMN_DETAIL";
    /**
     * Entity from the last setData call. Every click handler reads it, so a click before the first
     * setData would find it null.
     */
    private YPFeedItemEntity entity;
    private YPLikeAndFollowModel likeAndFollowModel;
    private YPCommentModel commentModel;
    /**
     * Created on the first comment tap and reused afterwards; mEditText and ensure come from the
     * same inflation.
     */
    private PopupWindow popWindow;
    private EditText mEditText;
    /**
     * Lets the Enter key submit the comment the same way the ensure button does. It returns true
     * for Enter whether the text was sent or rejected, so the key is consumed; other keys pass
     * through.
     */
    private View.OnKeyListener popWindowListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String comment = mEditText.getText().toString();
                // trim rejects text made only of whitespace: three spaces trim to an empty string,
                // which shows the toast and keeps the popup open.
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String, String> commentMap = new HashMap<String, String>();
                    commentMap.put("text_list", comment);
                    // reply_user_id is set to null each time the popup opens, so the comment is
                    // sent with a null reply user id.
                    commentModel.addComment(entity.fid, reply_user_id, commentMap);
                    // imm was obtained when the popup opened. The keyboard is hidden before the
                    // popup closes, and the dismiss listener hides it once more.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    popWindow.dismiss();
                } else {
                    Toast.makeText(context, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }
    };
    private String reply_user_id;
    private TextView ensure;
    /**
     * Assigned when the comment popup opens. The submit paths and the popup's dismiss listener
     * read it, so they work only after that assignment.
     */
    private InputMethodManager imm;
    private YPRedirect redirect;

    /**
     * ButterKnife.inject must run first because every following line uses injected fields. Only
     * views present in every row get this listener here; name, age, portrait and the two video
     * views get it in setData when their data is present.
     */
    public YPColumnDetailViewHolder(View convertView, Context context) {
        super(convertView, context);
        ButterKnife.inject(this, convertView);
        // Color.parseColor accepts a #RRGGBB string and throws on a malformed one, so this value
        // must stay a valid color string.
        videoLoad.setIndicator(new BallSpinFadeLoaderIndicator());
        videoLoad.setIndicatorColor(Color.parseColor("#1ECFA7"));
        // Rounds each of the four corners of the link background by 4dp.
        linkBackground.setCornerRadiiDP(4.0f,4.0f,4.0f,4.0f);
        redirect = YPRedirect.getInstance();
        linkLayout.setOnClickListener(this);
        studyReportJump.setOnClickListener(this);
        newLink.setOnClickListener(this);
        likeNum.setOnClickListener(this);
        addComment.setOnClickListener(this);
        share.setOnClickListener(this);
        feedItem.setOnClickListener(this);
        // Both models report back through onResponse, which tells them apart by comparing
        // references.
        likeAndFollowModel = new YPLikeAndFollowModel(context);
        likeAndFollowModel.setDelegate(this);
        commentModel = new YPCommentModel(context);
        commentModel.setDelegate(this);
        // setCompoundDrawables draws a drawable within its own bounds, so each icon gets bounds
        // here, once, from its minimum width and height.
        addLike = context.getResources().getDrawable(R.drawable.btn_my_loveon21x);
        addLike.setBounds(0, 0, addLike.getMinimumWidth(), addLike.getMinimumHeight());
        cancelLike = context.getResources().getDrawable(R.drawable.btn_my_love2x);
        cancelLike.setBounds(0, 0, cancelLike.getMinimumWidth(), cancelLike.getMinimumHeight());
    }

    /**
     * Anything other than a YPFeedItemEntity is ignored, and the previous entity stays bound. Each
     * section (author, text, pictures, video, link, related panel, counts) is decided separately
     * from entity and shows or hides its own views, so one row can show text, a picture grid and a
     * link at the same time.
     */
    @Override
    public void setData(Object data) {
        if (data instanceof YPFeedItemEntity) {
            entity = (YPFeedItemEntity) data;
            // Without user_info the header falls back to the placeholder avatar, empty name and
            // age, and no badge.
            if (entity.user_info != null) {  //点击头像 名字跳转那啊用户
                if (entity.user_info.user_name != null) {
                    name.setText(entity.user_info.user_name);
                    // The name, age and portrait listeners are attached only when their value is
                    // present, and onClick still checks user_id before opening the user page.
                    name.setOnClickListener(this);
                } else {
                    name.setText("");
                }
                if (entity.user_info.age != null) {
                    age.setText(entity.user_info.age);
                    age.setOnClickListener(this);
                } else {
                    age.setText("");
                }
                if (entity.user_info.portrait != null) {
                    portrait.loadNetImage(entity.user_info.portrait);
                    portrait.setOnClickListener(this);
                } else {
                    portrait.setImageResource(R.drawable.pic_unloading_600);
                }
                // A non-empty is_official must be numeric, since parseInt throws otherwise. A
                // value of 1 shows the badge and replaces the age text with intro, or leaves it
                // blank when intro is empty. Any other value, or an empty one, hides the badge and
                // keeps the age.
                if (!StringUtils.isEmpty(entity.user_info.is_official) && Integer.parseInt(entity.user_info.is_official) == 1) {  //是否添加蓝V标志
                    isOfficial.setVisibility(View.VISIBLE);
                    age.setText("");
                    if (!StringUtils.isEmpty(entity.user_info.intro)) {   //官方用户简介
                        age.setText(entity.user_info.intro);
                    }
                } else {
                    isOfficial.setVisibility(View.GONE);
                }
            } else {
                portrait.setImageResource(R.drawable.pic_unloading_600);
                name.setText("");
                age.setText("");
                isOfficial.setVisibility(View.GONE);
            }
            if (entity.content != null && entity.content.text_list != null && entity.content.text_list.size() > 0) {
                textLayout.setVisibility(View.VISIBLE);
                // Children are cleared first because a reused row would otherwise stack a new
                // expandable view under the old one.
                textLayout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View expandView = inflater.inflate(R.layout.expandable_text_view, null);
                YPExpandableTextView layout = (YPExpandableTextView) expandView.findViewById(R.id.expand_text_view);
                TextView textView = (TextView) expandView.findViewById(R.id.expandable_text);
                ArrayList<HashMap<String, Object>> arrayList = YPRichTextUtil.addContentText(entity.content.text_list);
                // A non-empty text_list can still produce no rich text pieces. In that case the
                // area is hidden and the inflated view is discarded.
                if (arrayList.size() > 0) {
                    textLayout.addView(expandView);
                    layout.setText(YPRichTextUtil.getSpannableStringFromList(arrayList, context));
                    // LinkMovementMethod makes the clickable spans in the rich text respond to
                    // taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    textLayout.setVisibility(View.GONE);
                }
            } else {
                textLayout.setVisibility(View.GONE);
            }

            if (entity.content != null && entity.content.pic_list != null) {
                picListLayout.setVisibility(View.VISIBLE);
                final ArrayList<YPFeedPictureEntity> picList = entity.content.pic_list;
                // Exactly one picture goes to singlePicture, two or more go to the grid, and an
                // empty list hides the picture area. width and height are strings passed through
                // Integer.valueOf, so they must be numeric.
                if (picList.size() == 1) {
                    singlePicture.setVisibility(View.VISIBLE);
                    mGrid.setVisibility(View.GONE);
                    YPFeedPictureEntity picEntity = picList.get(0);
                    // The image browser is given a one-element list holding the picture's source
                    // URL, opened at index 0.
                    final ArrayList<String> arr = new ArrayList<>();
                    arr.add(picEntity.source);
                    singlePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singlePicture.imageBrower(0, arr, context);
                        }
                    });
                    YPImage image = new YPImage(picEntity.url, Integer.valueOf(picEntity.width), Integer.valueOf(picEntity.height),picEntity.source);
                    image.handlerOneImage(singlePicture, image, context, 48);
                } else if (picList.size() > 1) {
                    singlePicture.setVisibility(View.GONE);
                    mGrid.setVisibility(View.VISIBLE);
                    ArrayList<YPImage> imagesList = new ArrayList<>();
                    for (int i = 0, len = picList.size(); i < len; i++) {
                        YPFeedPictureEntity picEntity = picList.get(i);
                        imagesList.add(new YPImage(picEntity.url, Integer.valueOf(picEntity.width), Integer.valueOf(picEntity.height),picEntity.source));
                    }
                    // The gap between grid cells is 5dp converted to pixels.
                    mGrid.setGap(DPIUtils.dip2px(5));
                    mGrid.setTotalWidth(48);
                    mGrid.setImagesData(imagesList);
                } else {
                    picListLayout.setVisibility(View.GONE);
                }
            } else {
                picListLayout.setVisibility(View.GONE);
            }
            // Only the first video is shown. real_url is cleared on each bind, so the first tap
            // after binding resolves or sets the URL again instead of restarting one kept from an
            // earlier row.
            if (entity.content != null && entity.content.video_list != null && entity.content.video_list.size() > 0) {
                videoEntity = entity.content.video_list.get(0);
                videoLayout.setVisibility(View.VISIBLE);
                videoPic.setVisibility(View.VISIBLE);
                videoPlayLayout.setVisibility(View.VISIBLE);
                videoEntity.real_url = null;
                videoPlayLayout.setOnClickListener(this);
                videoView.setVisibility(View.GONE);
                if (videoEntity.cover != null && !StringUtils.isEmpty(videoEntity.cover.source)) {
                    videoPic.setScaleType(ImageView.ScaleType.FIT_XY);     //拉伸显示 忽略图片的长宽比例
                    videoPic.loadNetImage(videoEntity.cover.source);
                    // Sizes are applied only when both width and height are given; otherwise the
                    // views keep the layout params they already had.
                    if (videoEntity.cover.height != null && videoEntity.cover.width != null) {
                        int width = Integer.parseInt(videoEntity.cover.width);
                        int height = Integer.parseInt(videoEntity.cover.height);
                        // The cover fits a box where max is the screen width minus 48dp and min is
                        // two thirds of that. On a 1080px screen where 48dp is 144px, max = 936
                        // and min = 624. A 720x1280 cover (width <= height) gets height 624 and
                        // width 720*624/1280 = 351. A 1280x720 cover gets width 624 and height
                        // 351. In either case the VideoView is set to max by max, here 936x936.
                        int min = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(48)) * 2 / 3;
                        int max = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(48));
                        if (width <= height) {
                            int showWidth = width * min / height;   //视频大小
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(showWidth, min);
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(max, max);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(showWidth, min);
                            lp.setMargins(0, DPIUtils.dip2px(10), 0, 0);
                            videoView.setLayoutParams(params1);  //videoview大小
                            videoPlayLayout.setLayoutParams(params);  //videopiclayout大小
                            videoPic.setLayoutParams(params);       //videopic大小
                        } else {
                            int showHeight = height * min / width;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(min, showHeight);
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(max, max);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(min, showHeight);
                            lp.setMargins(0, DPIUtils.dip2px(10), 0, 0);
                            videoView.setLayoutParams(params1);
                            videoPlayLayout.setLayoutParams(params);
                            videoPic.setLayoutParams(params);
                        }
                    }
                }
                videoLayout.setOnClickListener(this);
            } else {
                videoLayout.setVisibility(View.GONE);
            }


            if (entity.content != null && entity.content.link_list != null && entity.content.link_list.size() > 0) {

                // Only the first link is used, and show_type must parse as an integer. Its URL
                // goes into the tags of all three link views, and an empty URL stores an empty
                // string, which onClick treats as no link.
                final YPFeedLinkEntity linkEntity = entity.content.link_list.get(0);
                int type = Integer.parseInt(linkEntity.show_type);
                if (!StringUtils.isEmpty(linkEntity.url)) {
                    linkLayout.setTag(linkEntity.url);
                    studyReportJump.setTag(linkEntity.url);
                    newLink.setTag(linkEntity.url);
                } else {
                    linkLayout.setTag("");
                    studyReportJump.setTag("");
                    newLink.setTag("");
                }

                // show_type 0 hides both link views, 1 shows the newer card and 2 shows the older
                // row.
                if (type == 0) {

                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.GONE);
                } else if (type == 1) {

                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(linkEntity.pic)) {
                        int height = DPIUtils.getScanle(context,150,375);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        linkBackground.setLayoutParams(params);
                        linkBackground.loadNetImage(linkEntity.pic);
                    } else {
                        linkBackground.setImageResource(R.drawable.pic_unloading_600);
                    }
                    if (!StringUtils.isEmpty(linkEntity.url)) {
                        newLink.setTag(linkEntity.url);
                    }
                } else if (type == 2) {    //老版连接

                    linkLayout.setVisibility(View.VISIBLE);
                    newLink.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(linkEntity.pic)) {
                        linkPic.loadNetImage(linkEntity.pic);
                    } else {
                        linkPic.setImageResource(R.drawable.pic_unloading_600);
                    }
                    if (linkEntity.text_list != null && linkEntity.text_list.size() > 0) {
                        linkEnglish.setText(linkEntity.text_list.get(0));
                    }
                }
            } else {
                // With no links, both link views are hidden and the report jump's tag is emptied,
                // so tapping it does nothing.
                linkLayout.setVisibility(View.GONE);
                newLink.setVisibility(View.GONE);
                studyReportJump.setTag("");
            }

            // relate_type picks the panel: study_record shows the record panel, lesson_report
            // shows the report panel, and any other value or a missing related_list hides both.
            // relate_type must not be null when related_list is present, because equals is called
            // on it.
            if(entity.related_list != null && entity.related_list.relate_type.equals("study_record")) {   //学情记录显示布局

                study_record.setVisibility(View.VISIBLE);
                study_report.setVisibility(View.GONE);
                if(entity.related_list.name != null) {
                    chCourse.setText(entity.related_list.name);
                }
                if(entity.related_list.en_name != null) {
                    enCourse.setText(entity.related_list.en_name);
                }
                if(entity.related_list.beat != null) {
                    // beat is inserted unchanged between the two fixed phrases; no unit or percent
                    // sign is added here.
                    recordBeat.setText("战胜了" + entity.related_list.beat + "的人");
                }
                if(entity.related_list.list != null && entity.related_list.list.size() > 0) {
                    // The list is rebuilt on every bind. Each item becomes a vertical column of
                    // two centered text views, one and then two, with the second in black. Each
                    // column has weight 1, so the columns share recordList's spare width evenly.
                    recordList.removeAllViews();
                    for(YPRelatedItemEntity arr: entity.related_list.list) {
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp2.weight = 1;
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout.setLayoutParams(lp2);
                        textView.setLayoutParams(lp);
                        textView1.setLayoutParams(lp);
                        textView.setText(arr.one);
                        textView1.setTextColor(Color.parseColor("#000000"));
                        textView1.setText(arr.two);
                        layout.addView(textView);
                        layout.addView(textView1);
                        recordList.addView(layout);
                    }
                    // The stars change only when the list is non-empty and study_star is positive.
                    // Values 1 to 3 light that many stars from the left (2 lights the first two),
                    // values above 3 reach default and clear all three, and 0 or null leaves the
                    // images as they were.
                    if(entity.related_list.study_star != null && Integer.parseInt(entity.related_list.study_star) >0) {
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
            }else if(entity.related_list != null && entity.related_list.relate_type.equals("lesson_report")){  //学情学习报告显示布局
                study_record.setVisibility(View.GONE);
                study_report.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(entity.related_list.name)) {
                    reportTitle.setText("完成了" + entity.related_list.name + "的全部课程");
                }
                // The report name needs both the user name and the course name, which are joined
                // with no separator.
                if(entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_name) && !StringUtils.isEmpty(entity.related_list.name))
                    reportName.setText(entity.user_info.user_name + entity.related_list.name + "的课程报告");
                if(entity.related_list.list != null && entity.related_list.list.size() > 0) {
                    reportList.removeAllViews();
                    for(YPRelatedItemEntity arr: entity.related_list.list) {
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp2.weight = 1;
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout.setLayoutParams(lp2);
                        textView.setLayoutParams(lp);
                        textView1.setLayoutParams(lp);
                        textView.setText(arr.one);
                        textView1.setTextColor(Color.parseColor("#000000"));
                        textView1.setText(arr.two);
                        layout.addView(textView);
                        layout.addView(textView1);
                        reportList.addView(layout);
                    }
                }
            }else{
                study_record.setVisibility(View.GONE);
                study_report.setVisibility(View.GONE);
            }

            // has_like, or a failed like request, re-enables the like button, which a pending like
            // request disabled. When it is null, both the icon and the enabled state stay as they
            // were.
            if (entity.has_like != null) {
                likeNum.setEnabled(true);
                if (entity.has_like) {
                    likeNum.setCompoundDrawables(addLike, null, null, null);
                } else {
                    likeNum.setCompoundDrawables(cancelLike, null, null, null);
                }
            }

            // like_num is shown as given when present. comment_num is shown only when not empty,
            // so each count otherwise keeps its current text.
            if (entity.like_num != null) {
                likeNum.setText(entity.like_num);
            }
            if (!StringUtils.isEmpty(entity.comment_num)) {
                addComment.setText(entity.comment_num);
            }

        }
    }

    /**
     * On success, either model posts UPDATE_COLUMN_DETAIL carrying the current entity. The holder
     * changes no counts or icons itself. On a like failure, likeNum is enabled again so the user
     * can retry.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        // Only like failures are handled here; a failed comment request gets no response from the
        // holder.
        if (model == likeAndFollowModel && !isSuccess) {
            likeNum.setEnabled(true);
        }
        if (model == likeAndFollowModel && isSuccess) {
            YPEventBusEvent event = new YPEventBusEvent(UPDATE_COLUMN_DETAIL, entity);
            EventBus.getDefault().post(event);
        }
        if (model == commentModel && isSuccess) {
            YPEventBusEvent event = new YPEventBusEvent(UPDATE_COLUMN_DETAIL, entity);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. This covers the row's own views plus the comment popup's confirm
        // button and the share dialog's buttons, since all of them register this holder as
        // listener.
        switch (v.getId()) {

            case R.id.column_feed_item:  //点击跳转详情
                Intent intent = new Intent(context, YPFeedDetailActivity.class);
                // Nothing opens when the entity has no fid.
                if (!StringUtils.isEmpty(entity.fid)) {
                    intent.putExtra("fid", entity.fid);
                    context.startActivity(intent);
                }
                break;

            case R.id.column_feed_video_layout:
            case R.id.column_feed_video_play_layout:
                // A tap while playing pauses and the cover stays hidden. Because real_url is still
                // set, the next tap takes the branch that calls start again.
                if (videoView.isPlaying()) {
                    videoLoad.setVisibility(View.INVISIBLE);
                    videoView.pause();
                    break;
                }
                // For any other tap the cover gives way to the VideoView and the spinner before
                // the URL is known.
                videoPic.setVisibility(View.GONE);
                videoPlayLayout.setVisibility(View.GONE);
                videoLoad.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                if (videoEntity.real_url != null) {  //已经使用过该url，直接播放
                    videoView.start();
                    videoLoad.setVisibility(View.INVISIBLE);
                    break;
                } else if (videoEntity.type != null && Integer.parseInt(videoEntity.type) == 1 && videoEntity.origin_url != null) {
                    final YPFeedVideoEntity current = videoEntity;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                        /*加载网页*/
                                URL url = new URL(current.origin_url);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                // A connection attempt gives up after 5000 ms and fails into the
                                // catch below.
                                conn.setConnectTimeout(5 * 1000);
                                conn.setRequestMethod("GET");
                                conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                                conn.setRequestProperty("Accept-Language", "zh-CN");
                                conn.setRequestProperty("Referer", current.origin_url);
                                conn.setRequestProperty("Charset", "UTF-8");
                                conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                                conn.setRequestProperty("Connection", "Keep-Alive");

                                conn.connect();
                                // The headers are only logged, under the BASE_FEED_VIDEO tag.
                                printResponseHeader(conn);

                                if (conn.getResponseCode() == 200) {
                                    InputStream is = conn.getInputStream();
                                    String html = stream2String(is);
                                    String[] str = html.split("[\"]");

                                    // The page is split on double quotes and piece 5 is taken as
                                    // the playable URL, which is the text between the fifth and
                                    // sixth quote. For example, a"x"b"y"c"z" gives "z". A page
                                    // with fewer than five quotes throws here. That exception
                                    // lands in the catch below, which prints it and restores
                                    // the cover, and real_url stays null.
                                    final String playUrl = str[5];
                                    videoUrl = playUrl;
                                    // Storing real_url lets a later tap restart playback without
                                    // fetching again, until completion or a rebind clears it.
                                    current.real_url = playUrl;
                                    // The success path casts context to Activity. If it is not
                                    // one, the cast throws into the catch below, whose instanceof
                                    // check then skips restoring the cover.
                                    Activity activity = (Activity) context;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (current != videoEntity) {
                                                return;
                                            }
                                            Uri uri = Uri.parse(playUrl);
                                            videoView.setVideoURI(uri);
                                            videoView.requestFocus();
                                            // The VideoView shows the android_back color until the
                                            // player is prepared, then becomes transparent so the
                                            // video frames show through.
                                            videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.android_back));
                                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    // On completion real_url is cleared, so the next tap
                                                    // fetches the page again, and the cover and play
                                                    // overlay come back.
                                                    videoEntity.real_url = null;
                                                    videoPic.setVisibility(View.VISIBLE);
                                                    videoPlayLayout.setVisibility(View.VISIBLE);
                                                    videoView.setVisibility(View.GONE);
                                                    videoLoad.setVisibility(View.INVISIBLE);
                                                }
                                            });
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
                                    // A non-200 response releases the connection and goes to
                                    // the catch below, which prints the stack trace and restores
                                    // the cover.
                                    conn.disconnect();
                                    throw new RuntimeException("server no response ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (current != videoEntity) {
                                                return;
                                            }
                                            videoLoad.setVisibility(View.INVISIBLE);
                                            videoPic.setVisibility(View.VISIBLE);
                                            videoPlayLayout.setVisibility(View.VISIBLE);
                                            videoView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }

                        }
                    }).start();
                    break;
                } else if (videoEntity.type != null && Integer.parseInt(videoEntity.type) == 0 && !StringUtils.isEmpty(videoEntity.url)) {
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
                // This prepared listener is installed on every path that reaches here; for type 0
                // it hides the spinner and starts playback once the player is ready.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoLoad.setVisibility(View.INVISIBLE);
                        videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        videoView.start();
                    }
                });
                break;

            case R.id.column_feed_link_layout:
                String url1 = (String) v.getTag();
                // setData stores an empty string when there is no URL, so an empty tag here means
                // there is nothing to open.
                if (!url1.equals("")) {
                    redirect.jumpByUrl(url1, context);
                }
                break;
            case R.id.column_feed_portrait:        //点击头像 姓名 年龄 跳转到用户
            case R.id.column_feed_name:
            case R.id.column_feed_age:
                // The user page opens only when the entity has a user_id.
                if (entity.user_info != null && entity.user_info.user_id != null) {
                    Intent intent1 = new Intent(context, YPUserActivity.class);
                    intent1.putExtra("user_id", entity.user_info.user_id);
                    context.startActivity(intent1);
                }
                break;

            case R.id.column_feed_add_comment:
                // showPopup must come before mEditText is used, because the first call creates the
                // edit text. imm is fetched next, and the popup's dismiss listener also uses it.
                // toggleSoftInput brings the keyboard up.
                if (YPAccountManager.getInstance().isLogin()) {
                    showPopup(v);
                    reply_user_id = null;
                    mEditText.setText("");
                    imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEditText.setFocusable(true);
                } else {    //未登录 跳转登录界面
                    intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.column_feed_like_num:
                // Nothing is sent while has_like is null, and the button stays enabled in that
                // case.
                if (YPAccountManager.getInstance().isLogin()) {
                    if (entity.has_like != null) {
                        if (entity.has_like) {
                            // likeNum stays disabled until the request fails or setData sees
                            // has_like again, so repeated taps cannot send a second request first.
                            likeAndFollowModel.cancleLike(entity.fid);
                        } else {
                            likeAndFollowModel.addLike(entity.fid);
                        }
                        likeNum.setEnabled(false);
                    }
                } else {   //未登录 跳转登录界面
                    intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.column_feed_share: //分享
                showShare();
                break;

            case R.id.feed_base_study_report_jump: {   //学情报告跳转
                String urlReport = (String) v.getTag();
                if (!urlReport.equals("")) {
                    redirect.jumpByUrl(urlReport, context);
                }
                break;
            }
            case R.id.feed_base_link_list:      //老版本连接
                String url = (String) v.getTag();
                if (!url.equals("")) {
                    redirect.jumpByUrl(url, context);
                }
                break;
            // Same rule as the Enter key in popWindowListener: text made only of whitespace shows
            // the toast and keeps the popup open.
            case R.id.comment_ensure:
                String comment = mEditText.getText().toString();
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String, String> commentMap = new HashMap<String, String>();
                    commentMap.put("text_list", comment);
                    commentModel.addComment(entity.fid, reply_user_id, commentMap);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    popWindow.dismiss();
                } else {
                    Toast.makeText(context, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            // Both share buttons post YPCOLUMN_FEED_SHARE with a payload of three fields separated
            // by &. The payloads differ only in the last field, 1 here and 0 for the other button,
            // and nothing is posted when fid is empty. The dialog is dismissed either way, read
            // back from the tag showShare put on the button.
            case R.id.share_layout_cwechat_layout:              //分享
                if (!StringUtils.isEmpty(entity.fid)) {
                    YPEventBusEvent event = new YPEventBusEvent(YPCOLUMN_FEED_SHARE, "1&" + entity.fid + "&1");
                    EventBus.getDefault().post(event);
                }
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                if (!StringUtils.isEmpty(entity.fid)) {
                    YPEventBusEvent event = new YPEventBusEvent(YPCOLUMN_FEED_SHARE, "1&" + entity.fid + "&0");
                    EventBus.getDefault().post(event);
                }
                dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_cancel:
                dialog = (Dialog) v.getTag();
                dialog.dismiss();
        }
    }

    //分享
    private void showShare() {
        // A new dialog is built on every share tap, placed at the bottom at full width with no
        // decor padding. The delete entry and its divider are hidden. Each button's tag holds this
        // dialog, so onClick can dismiss it from the clicked view alone.
        Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialogView);

        RelativeLayout shareCwechat = (RelativeLayout) dialogView.findViewById(R.id.share_layout_cwechat_layout);
        RelativeLayout shareWechat = (RelativeLayout) dialogView.findViewById(R.id.share_layout_wechat_layout);
        TextView delete = (TextView) dialogView.findViewById(R.id.share_layout_delete);
        delete.setVisibility(View.GONE);
        View line = dialogView.findViewById(R.id.share_layout_line);
        line.setVisibility(View.GONE);
        TextView cancel = (TextView) dialogView.findViewById(R.id.share_layout_cancel);
        cancel.setTag(dialog);
        cancel.setOnClickListener(this);
        shareCwechat.setTag(dialog);
        shareWechat.setTag(dialog);
        shareWechat.setOnClickListener(this);
        shareCwechat.setOnClickListener(this);
        dialog.show();
    }

    //添加评论
    private void showPopup(final View parent) {
        // The popup and its views are created once per holder, and later calls only show it again.
        // Its height is 150 pixels, since PopupWindow takes pixel sizes. The dismiss and touch
        // listeners are set again on each call, and the dismiss listener relies on imm, which
        // onClick assigns right after this method returns.
        if (popWindow == null) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.moments_comment_pop, null);
            mEditText = (EditText) view.findViewById(R.id.pinglun);
            ensure = (TextView) view.findViewById(R.id.comment_ensure);
            ensure.setOnClickListener(this);
            mEditText.setOnKeyListener(popWindowListener);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 150, true);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup's views normally.
                return false;
            }
        });
    }

    private static void print(String msg) {
        Log.i("BASE_FEED_VIDEO", msg);
    }

    /**
     * Reads the stream line by line with the platform default charset and joins the lines with no
     * separator, so "a\nb" becomes "ab". On success all three streams are closed. On an
     * IOException only the reader is closed and null is returned, which the video fetch then meets
     * at split and handles in its catch.
     */
    public static String stream2String(InputStream is) {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String temp = "";
        StringBuilder sb = new StringBuilder();
        try {
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            Log.e("AAA", " stream2String异常" + e.getMessage());
            try {
                br.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        return sb.toString();
    }

    /**
     * HttpURLConnection reports the status line with a null key, so it is logged with no key
     * prefix, for example "HTTP/1.1 200 OK", while other headers are logged as "Name:value".
     */
    public static void printResponseHeader(HttpURLConnection http) {
        Map<String, String> header = getHttpResponseHeader(http);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String key = entry.getKey() != null ? entry.getKey() + ":" : "";
            print(key + entry.getValue());
        }
    }

    /**
     * HttpURLConnection numbers header fields from 0 and returns null past the last one, which
     * ends the loop. LinkedHashMap keeps arrival order, but a repeated header name keeps only its
     * last value, at the position where it first appeared.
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
     * Event name posted by the two share buttons in onClick.
     */
    public static final String YPCOLUMN_FEED_SHARE = "YPCOLUMN_FEED_SHARE";

    /*视频*/
    private String videoUrl;
    /**
     * The first video of the most recently bound entity that had one. The fetch's UI callbacks
     * compare against it to ignore results from an earlier binding.
     */
    private YPFeedVideoEntity videoEntity;

}
