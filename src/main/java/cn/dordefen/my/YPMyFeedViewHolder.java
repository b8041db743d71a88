/*
 * Shows one feed post in a list row, covering rich text, pictures, a video, a link card, a study
 * record or lesson report, like avatars and comments, and handles every tap in the row. The
 * constructor injects the views through ButterKnife, wires click listeners and creates a like
 * model and a comment model whose results come back through onResponse. setData keeps the bound
 * entity and its first video in fields that onClick, the comment popup and onResponse read later.
 * setData, onClick and onResponse all branch on state, so setState should be called before
 * binding. After a like or comment request succeeds, the entity is posted on EventBus under an
 * event name chosen by state.
 */
package cn.dordefen.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import cn.dordefen.common.YPDialogUtil;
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
import cn.dordefen.square.publishdynamic.YPShareSquareActivity;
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
 * Implementing both the model delegate interface and View.OnClickListener lets the holder act as
 * the single delegate for its two models and the single click listener for its fixed views, the
 * comment popup's send button and the share dialog buttons; onClick expects each dialog button to
 * carry its Dialog as the view tag.
 */
public class YPMyFeedViewHolder extends YPBaseViewHolder implements YPBaseModelInterface, View.OnClickListener{

    @InjectView(R.id.my_feed_picture_layout)
    LinearLayout picListLayout2;
    @InjectView(R.id.my_feed_grid)
    YPNineGridlayout mGrid;
    @InjectView(R.id.my_feed_single_picture)
    YPCustomImageView singlePicture;

    @InjectView(R.id.my_feed_video_layout)
    RelativeLayout videoLayout;
    @InjectView(R.id.my_feed_video_play_layout)
    RelativeLayout videoPlayLayout;
    @InjectView(R.id.my_feed_videoView)
    VideoView videoView;
    @InjectView(R.id.my_feed_video_picture)
    YPNetImageView videoPic;
    @InjectView(R.id.my_feed_video_play)
    YPNetImageView videoPlay;
    @InjectView(R.id.my_feed_video_load)
    AVLoadingIndicatorView videoLoad;
    /**
     * Holds the last play address resolved from a source page; it is written only inside a
     * runnable that runs on the UI thread.
     */
    private String videoUrl;

    @InjectView(R.id.my_feed_link_layout)
    LinearLayout newLink;
    @InjectView(R.id.my_feed_link_background)
    SelectableRoundedImageView linkBackground;
    @InjectView(R.id.activity_share_link_list)
    RelativeLayout linkLayout;
    @InjectView(R.id.activity_share_link_picture)
    YPRoundImageView linkPic;
    @InjectView(R.id.activity_share_link_en_text)
    TextView linkEnglish;
    @InjectView(R.id.my_feed_related_list)
    RelativeLayout relatedLayout;

    @InjectView(R.id.activity_share_study_report)
    LinearLayout studyReport;
    @InjectView(R.id.my_feed_study_report_jump)
    RelativeLayout studyReportJump;
    @InjectView(R.id.activity_share_study_report_title1)
    TextView reportTitle;
    @InjectView(R.id.activity_share_report_list)
    LinearLayout reportList;
    @InjectView(R.id.activity_share_report_name)
    TextView reportName;

    @InjectView(R.id.activity_share_study_record)
    LinearLayout studyRecord;
    @InjectView(R.id.my_feed_record_ch_name)
    TextView chCourse;
    @InjectView(R.id.activity_share_record_list)
    LinearLayout recordList;
    @InjectView(R.id.my_feed_record_en_name)
    TextView enCourse;
    @InjectView(R.id.activity_share_record_beat)
    TextView recordBeat;
    @InjectView(R.id.my_feed_study_star1)
    ImageView studyStar1;
    @InjectView(R.id.my_feed_study_star2)
    ImageView studyStar2;
    @InjectView(R.id.my_feed_study_star3)
    ImageView studyStar3;

    @InjectView(R.id.my_feed_like_num)
    TextView likeNum;
    @InjectView(R.id.my_feed_like_layout)
    LinearLayout likePortrait;
    /**
     * Both like drawables are loaded once in the constructor and given bounds there, because
     * setCompoundDrawables draws nothing for a drawable whose bounds are unset.
     */
    private Drawable addLike;
    private Drawable cancelLike;

    @InjectView(R.id.my_feed_comment_layout)
    LinearLayout commentLayout;
    @InjectView(R.id.my_feed_add_comment)
    TextView addComment;
    @InjectView(R.id.my_feed_add_comment_layout)
    RelativeLayout addCommentLayout;
    @InjectView(R.id.my_feed_like_num_layout)
    RelativeLayout numLayout;

    @InjectView(R.id.my_feed_report_share_btn)
    ImageView reportShare;
    @InjectView(R.id.activity_share_record_top)
    RelativeLayout recordTop;
    @InjectView(R.id.my_feed_top_share)
    ImageView topShare;
    @InjectView(R.id.my_feed_top_layout)
    RelativeLayout topLayout;
    @InjectView(R.id.my_feed_text_layout)
    LinearLayout textLayout;
    @InjectView(R.id.my_feed_selection)
    ImageView mySelection;

    /**
     * Both models are created per holder with the holder as delegate, so onResponse tells them
     * apart by comparing the model reference it receives.
     */
    private YPLikeAndFollowModel likeAndFollowModel;
    private YPCommentModel commentModel;
    private YPRedirect redirect;
    public boolean isLogin;
    /**
     * The post last passed to setData; click handlers read fid, has_like and other fields from it,
     * so a tap always acts on the currently bound post.
     */
    private YPFeedItemEntity entity;
    /**
     * First video of the bound post. onClick reads and changes its real_url, and the background
     * video fetch compares against it to detect that the holder was rebound meanwhile.
     */
    private YPFeedVideoEntity videoEntity;
    /**
     * The popup, its edit box and its send button are created on the first showPopup call and
     * reused afterwards; mEditText stays null until then, which is why every handler calls
     * showPopup before touching it.
     */
    private PopupWindow popWindow;
    /**
     * Set by whichever handler opens the popup, just after showPopup; the popup's dismiss listener
     * and the send paths read it later.
     */
    private InputMethodManager imm;
    private EditText mEditText;
    private TextView ensure;
    /**
     * Screen the row is shown on, one of the int constants below; it stays 0 until setState runs,
     * and 0 matches none of them, so state-specific layout and events are skipped.
     */
    private int state;
    /**
     * Id of the user being replied to, sent with addComment; the add-comment button resets it to
     * null for a top-level comment, and tapping someone else's comment sets it to that comment's
     * author.
     */
    private String reply_user_id;
    /**
     * SQUARE_FRAGMENT and FEED_DETAIL share the UPDATE_FEED_DETAIL event in onResponse; every
     * other constant has its own event name.
     */
    private static final int SQUARE_FRAGMENT = 1;
    private static final int OTHER_PUBLISH_FEED = 3;
    private static final int OTHER_LESSON_FEED = 2;
    private static final int MY_PUBLISH_FEED = 5;
    private static final int MY_LESSON_FEED = 4;
    private static final int FEED_DETAIL = 6;
    /**
     * Public event names so that subscribers on other screens can match the YPEventBusEvent posted
     * from onResponse.
     */
    public static final String UPDATE_FEED_DETAIL ="UPDATE_FEED_DETAIL";
    public static final String UPDATE_OTHER_LESSON_FEED ="UPDATE_OTHER_LESSON_FEED";
    public static final String UPDATE_OTHER_PUBLISH_FEED = "UPDATE_OTHER_PUBLISH_FEED";
    public static final String UPDATE_MY_LESSON_FEED = "UPDATE_MY_LESSON_FEED";
    public static final String UPDATE_MY_PUBLISH_FEED ="UPDATE_MY_PUBLISH_FEED";
    /**
     * Event name for the two chat-share buttons; the payload is "1&" plus fid plus "&0" or "&1",
     * so fid "42" gives "1&42&0" or "1&42&1".
     */
    public static final String YPMYFEED_LESSON_SHARE = "YPMYFEED_LESSON_SHARE";

    public YPMyFeedViewHolder(View view, Context context) {
        super(view,context);
        // Must come before every other line, since the remaining statements dereference injected
        // fields.
        ButterKnife.inject(this,view);
        videoLoad.setIndicator(new BallSpinFadeLoaderIndicator());
        videoLoad.setIndicatorColor(Color.parseColor("#1ECFA7"));
        linkBackground.setCornerRadiiDP(4,4,4,4);
        // The video click listeners are not set here; setData sets them on each bind that has a
        // video.
        newLink.setOnClickListener(this);
        studyReportJump.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        addCommentLayout.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        // The models keep the holder as delegate, so their results arrive in onResponse for
        // whatever post is bound at that moment.
        likeAndFollowModel = new YPLikeAndFollowModel(context);
        likeAndFollowModel.setDelegate(this);
        commentModel = new YPCommentModel(context);
        commentModel.setDelegate(this);
        reportShare.setOnClickListener(this);
        topShare.setOnClickListener(this);
        addLike = context.getResources().getDrawable(R.drawable.btn_my_loveon21x);
        addLike.setBounds(0,0, addLike.getMinimumWidth(), addLike.getMinimumHeight());
        cancelLike = context.getResources().getDrawable(R.drawable.btn_my_love2x);
        cancelLike.setBounds(0,0, cancelLike.getMinimumWidth(), cancelLike.getMinimumHeight());
        // Shared redirect helper that opens the URLs stored as view tags on the link and report
        // views.
        redirect = YPRedirect.getInstance();
    }

    /**
     * Data that is not a YPFeedItemEntity is ignored and the previous content stays on screen.
     * Most sections either hide their container or clear it with removeAllViews before refilling,
     * because the holder is reused for different posts.
     */
    @Override
    public void setData(Object data) {
        if (data instanceof YPFeedItemEntity) {
            final YPFeedItemEntity entity = (YPFeedItemEntity) data;
            this.entity = entity;
            // Rich text only appears when text_list has entries and YPRichTextUtil turns them into
            // at least one span entry; otherwise the text area is hidden.
            if(entity.content != null && entity.content.text_list != null
                    && entity.content.text_list.size() > 0){
                textLayout.setVisibility(View.VISIBLE);
                textLayout.removeAllViews();
                LayoutInflater layoutInflater = (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new expandable view is inflated on every bind and added only after the span
                // list proves non-empty; passing a null parent means it gets default layout params
                // from textLayout when added.
                View view = layoutInflater.inflate(R.layout.expandable_text_view,null);
                YPExpandableTextView layout =
                        (YPExpandableTextView) view.findViewById(R.id.expand_text_view);
                TextView textView = (TextView) view.findViewById(R.id.expandable_text);
                ArrayList<HashMap<String, Object>> arrayList =
                        YPRichTextUtil.addContentText(entity.content.text_list);
                if(arrayList.size()>0){
                    textLayout.addView(view);
                    layout.setText(YPRichTextUtil.getSpannableStringFromList(arrayList,context));
                    // LinkMovementMethod makes the clickable spans built by YPRichTextUtil respond
                    // to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    textLayout.setVisibility(View.GONE);
                }
            } else {
                textLayout.setVisibility(View.GONE);
            }


            // One picture goes to the single image view, two or more to the grid, and an empty
            // list hides the whole picture area.
            if(this.entity .content!= null && this.entity .content.pic_list != null){
                picListLayout2.setVisibility(View.VISIBLE);
                final ArrayList<YPFeedPictureEntity> picList = this.entity .content.pic_list;
                if(picList.size() == 1){
                    singlePicture.setVisibility(View.VISIBLE);
                    mGrid.setVisibility(View.GONE);
                    final YPFeedPictureEntity picEntity = picList.get(0);
                    // The image browser receives a one-element list of the source URL and opens at
                    // index 0 when the single picture is tapped.
                    final ArrayList<String> arr = new ArrayList<>();
                    arr.add(picEntity.source);
                    singlePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singlePicture.imageBrower(0,arr,context);
                        }
                    });
                    // Width and height arrive as strings and are parsed with Integer.valueOf, so a
                    // missing or non-numeric value throws out of setData.
                    YPImage image = new YPImage(picEntity.url, Integer.valueOf(picEntity.width),
                            Integer.valueOf(picEntity.height),picEntity.source);
                    image.handlerOneImage(singlePicture,image,context,83);


                }else if( picList.size() > 1) {
                    singlePicture.setVisibility(View.GONE);
                    mGrid.setVisibility(View.VISIBLE);
                    ArrayList<YPImage> imagesList = new ArrayList<>();
                    int len = picList.size();
                    for (int i = 0; i < len; i++) {
                        YPFeedPictureEntity picEntity = picList.get(i);
                        imagesList.add(new YPImage(picEntity.url, Integer.valueOf(picEntity.width),
                                Integer.valueOf(picEntity.height),picEntity.source));
                    }
                    // The gap is 5 dp converted to pixels by dip2px; the grid is handed the full
                    // image list before it lays out.
                    mGrid.setGap(DPIUtils.dip2px(5));
                    mGrid.setTotalWidth(93);
                    mGrid.setImagesData(imagesList);
                } else{
                    picListLayout2.setVisibility(View.GONE);
                }
            } else {
                picListLayout2.setVisibility(View.GONE);
            }



            // Only the first entry of video_list is shown; the cover and play button are made
            // visible and the VideoView stays hidden until a tap.
            if(entity.content != null && entity.content.video_list != null
                    && entity.content .video_list.size() > 0 ){
                videoEntity = entity.content.video_list.get(0);
                videoLayout.setVisibility(View.VISIBLE);
                videoPic.setVisibility(View.VISIBLE);
                videoPlayLayout.setVisibility(View.VISIBLE);
                // Clearing real_url makes the first tap after each bind go through the resolve or
                // set-URI path in onClick, rather than calling start() on a VideoView that holds
                // no URI for this post.
                videoEntity.real_url = null;
                videoPlayLayout.setOnClickListener(this);
                videoView.setVisibility(View.GONE);
                if(videoEntity.cover != null && !StringUtils.isEmpty(videoEntity.cover.source)){
                    videoPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    videoPic.loadNetImage(videoEntity.cover.source);
                    if(videoEntity.cover.height != null && videoEntity.cover.width != null){
                        // Cover width and height are strings; parseInt throws on a non-numeric
                        // value, and sizing only happens when both are present.
                        int width = Integer.parseInt(videoEntity.cover.width);
                        int height = Integer.parseInt(videoEntity.cover.height);
                        // width1 is two thirds of the screen width minus 48 dp, and the cover's
                        // longer side is scaled to it while keeping the ratio. Example: a 1080 px
                        // screen with dip2px(48) giving 144 gives width1 = 624; an 800x600 cover
                        // becomes 624x468, a 600x800 cover 468x624, and a square cover 624x624.
                        // Integer division truncates, and a 0x0 cover divides by zero.
                        int width1 = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(48))*2/3;
                        int width2 = DPIUtils.getScreenWidth() - DPIUtils.dip2px(93);
                        if(width > height){
                            height = width1*height/width;
                            width = width1;
                        } else {
                            width = width1*width/height;
                            height = width1;
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
                        // The VideoView gets a square of width2 (screen width minus 93 dp), while
                        // the cover and the play overlay get the scaled cover size.
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width2,width2);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
                        lp.setMargins(0,DPIUtils.dip2px(10),0,0);
                        videoView.setLayoutParams(params1);
                        videoPlayLayout.setLayoutParams(params);
                        videoPic.setLayoutParams(params);
                    }

                }
                // Both the outer video layout and the play overlay go to the same onClick case, so
                // a tap anywhere on the video toggles playback.
                videoLayout.setOnClickListener(this);


            }else {
                videoLayout.setVisibility(View.GONE);
            }

            // Only the first link is used. show_type is parsed as an int, so a null or non-numeric
            // value throws. The link URL is stored as a tag on three views and read back in
            // onClick; an absent URL is stored as "" so those reads find a string and not null.
            if(entity.content != null && entity.content.link_list != null && entity.content.link_list.size() > 0){
                YPFeedLinkEntity linkEntity = entity.content.link_list.get(0);
                int type = Integer.parseInt(linkEntity.show_type);
                if(!StringUtils.isEmpty(linkEntity.url)){
                    studyReportJump.setTag(linkEntity.url);
                    linkLayout.setTag(linkEntity.url);
                    newLink.setTag(linkEntity.url);
                } else {
                    studyReportJump.setTag("");
                    linkLayout.setTag("");
                    newLink.setTag("");
                }
                // Type 0 hides both link cards, type 1 shows the large background card, type 2
                // shows the compact card, and any other value leaves both visibilities as they
                // were from the previous bind.
                if(type == 0 ){
                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.GONE);
                } else if(type == 1){
                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.VISIBLE);
                    if(!StringUtils.isEmpty(linkEntity.pic)){
                        // Sets the background image height before loading it; without a picture, a
                        // placeholder keeps the layout size from the previous bind.
                        int height = DPIUtils.getScanle(context,150,375);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,height);
                        linkBackground.setLayoutParams(params);
                        linkBackground.loadNetImage(linkEntity.pic);
                    } else {
                        linkBackground.setImageResource(R.drawable.pic_unloading_600);
                    }
                } else if(type == 2){
                    linkLayout.setVisibility(View.VISIBLE);
                    newLink.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(linkEntity.pic)){
                        linkPic.loadNetImage(linkEntity.pic);
                    } else {
                        linkPic.setImageResource(R.drawable.pic_unloading_600);
                    }
                    // When text_list is empty, linkEnglish keeps the text set by an earlier bind.
                    if(linkEntity.text_list != null && linkEntity.text_list.size() > 0){
                        linkEnglish.setText(linkEntity.text_list.get(0));
                    }
                }
            } else {
                newLink.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                // Without a link, both cards are hidden and only the report jump tag is reset; the
                // hidden cards keep their old tags.
                studyReportJump.setTag("");
            }

            // Lesson feeds show the share button inside the report and hide the top bar; publish
            // feeds show the top share button; other states leave these views as they are.
            if(state == MY_LESSON_FEED || state == OTHER_LESSON_FEED){
                relatedLayout.setBackgroundResource(R.drawable.feed_link_background1);
                topLayout.setVisibility(View.GONE);
                reportShare.setVisibility(View.VISIBLE);
                topShare.setVisibility(View.GONE);
            } else if(state == OTHER_PUBLISH_FEED || state == MY_PUBLISH_FEED) {
                topShare.setVisibility(View.VISIBLE);
                reportShare.setVisibility(View.GONE);
            }
            // relate_type picks the study-record card or the lesson-report card; with no
            // related_list, or any other type, both cards are hidden.
            if(entity.related_list != null && entity.related_list.relate_type.equals("study_record")){
                studyRecord.setVisibility(View.VISIBLE);
                studyReport.setVisibility(View.GONE);
                if(state == MY_LESSON_FEED || state == OTHER_LESSON_FEED){
                    // The share icon is found by its tag and removed before a new one is added, so
                    // rebinding a recycled row does not stack one extra icon per bind.
                    View oldShare = recordTop.findViewWithTag("record_share");
                    if(oldShare != null){
                        recordTop.removeView(oldShare);
                    }
                    ImageView imageView = new ImageView(context);
                    imageView.setTag("record_share");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    imageView.setLayoutParams(params);
                    // studyStar3 is re-laid out against the parent's right edge with 4 dp left and
                    // 25 dp right margins, the same edge the new share icon is aligned to.
                    params1.setMargins(DPIUtils.dip2px(4),0,DPIUtils.dip2px(25),0);
                    studyStar3.setLayoutParams(params1);
                    imageView.setImageResource(R.drawable.btn_my_share2x);
                    // Chooses the dialog by state the same way as the report share button in
                    // onClick: the share-to-square dialog for MY_LESSON_FEED, the plain share
                    // dialog otherwise.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(state == MY_LESSON_FEED){
                                YPDialogUtil.getSingle(context).showShareSquare(YPMyFeedViewHolder.this);
                            } else {
                                YPDialogUtil.getSingle(context).showDialog(YPMyFeedViewHolder.this);
                            }

                        }
                    });
                    recordTop.addView(imageView);

                }
                // Name, English name and beat only overwrite their views when present, so a
                // missing value leaves the previous post's text.
                if(entity.related_list.name != null){
                    chCourse.setText(entity.related_list.name);
                }
                if(entity.related_list.en_name != null){
                    enCourse.setText(entity.related_list.en_name);
                }
                if(entity.related_list.beat != null){
                    // The beat value is placed between two fixed phrases; it is not formatted
                    // here.
                    recordBeat.setText("战胜了"+ entity.related_list.beat +"的人");
                }
                // Each related item becomes a vertical column with "one" above "two" (in black),
                // both centred; the weight of 1 on every column spreads the columns across the
                // row.
                if(entity.related_list.list != null && entity.related_list.list.size() > 0){
                    recordList.removeAllViews();
                    for(YPRelatedItemEntity arr : entity.related_list.list){
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout.setLayoutParams(lp1);
                        textView.setLayoutParams(lp);
                        textView1.setLayoutParams(lp);
                        textView.setText(arr.one);
                        textView1.setTextColor(Color.parseColor("#000000"));
                        textView1.setText(arr.two);
                        layout.addView(textView);
                        layout.addView(textView1);
                        recordList.addView(layout);

                    }
                    // study_star 1 to 3 lights that many stars from the left, and values above 3
                    // fall to the default that shows all three off. Null, 0 or a negative value
                    // skips the switch and keeps the previous stars, and a non-numeric value
                    // throws from parseInt.
                    if(entity.related_list.study_star != null &&
                            Integer.parseInt(entity.related_list.study_star) > 0){
                        switch (Integer.parseInt(entity.related_list.study_star)){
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
            }else if (entity.related_list != null && entity.related_list.relate_type.equals("lesson_report")){
                studyRecord.setVisibility(View.GONE);
                studyReport.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(entity.related_list.name)){
                    reportTitle.setText("完成了"+entity.related_list.name+"的全部课程");
                }
                if(entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_name)){
                    if( !StringUtils.isEmpty(entity.related_list.name)){
                        reportName.setText(entity.user_info.user_name+entity.related_list.name+"的课程报告");
                    }
                }
                // Builds the same two-line columns as the study record, into reportList instead.
                if(entity.related_list.list != null && entity.related_list.list.size() > 0){
                    reportList.removeAllViews();
                    for(YPRelatedItemEntity arr : entity.related_list.list){
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout.setLayoutParams(lp1);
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
            } else {
                studyRecord.setVisibility(View.GONE);
                studyReport.setVisibility(View.GONE);
            }

            // At most the first six likers are shown; with nine likes, len is capped to 6 and six
            // avatars are added. Each avatar sits in a 30 dp frame with a 3 dp left margin and a
            // 25 dp image.
            if (entity.likeList != null && entity.likeList.size() > 0) {
                likePortrait.setVisibility(View.VISIBLE);
                // Publish feeds give the avatar row a 10 dp top margin by replacing its layout
                // params.
                if(state == OTHER_PUBLISH_FEED || state == MY_PUBLISH_FEED){
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DPIUtils.dip2px(10),0,0);
                    likePortrait.setLayoutParams(lp);
                }
                likePortrait.removeAllViews();
                int len = entity.likeList.size();
                if(len > 6){
                    len = 6;
                }
                for (int x = 0; x < len; x++) {
                    final YPUserListEntity user = entity.likeList.get(x);
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).
                            inflate(R.layout.like_portrait,null);
                    RoundImageView imageView = (RoundImageView) view.
                            findViewById(R.id.like_portrait_portrait);
                    if(!TextUtils.isEmpty(user.portrait)){
                        imageView.loadNetImage(user.portrait);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.
                            LayoutParams(DPIUtils.dip2px(30), DPIUtils.dip2px(30));
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.
                            LayoutParams(DPIUtils.dip2px(25), DPIUtils.dip2px(25));
                    params.setMargins(DPIUtils.dip2px(3),0,0,0);
                    view.setLayoutParams(params);
                    imageView.setLayoutParams(params1);
                    // Opens the liker's user page with user_id as an extra, and does nothing when
                    // the id is empty.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YPUserActivity.class);
                            if(!StringUtils.isEmpty(user.user_id)){
                                intent.putExtra("user_id",user.user_id);
                                context.startActivity(intent);
                            }
                        }
                    });
                    likePortrait.addView(view);
                }
            } else {
                likePortrait.setVisibility(View.GONE);
            }

            // With more than five comments only the last five are shown, followed by an extra
            // plain text row; otherwise every comment is shown.
            if (entity.comment_list != null && entity.comment_list.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.removeAllViews();
                // Publish feeds replace the comment area's params with a 5 dp top and 15 dp right
                // margin.
                if(state == MY_PUBLISH_FEED || state == OTHER_PUBLISH_FEED) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DPIUtils.dip2px(5), DPIUtils.dip2px(15), 0);
                    commentLayout.setLayoutParams(lp);
                }
                int len = entity.comment_list.size();
                if (len > 5) {
                    // The loop runs to len inclusive. For len = 8, i goes 3 to 8: indices 3 to 7
                    // are the last five comments and i == 8 adds the text row, so get(i) is never
                    // called with len.
                    for (int i = len - 5; i < len + 1; i++) {
                        if (i == len) {
                                TextView textView = new TextView(context);
                                textView.setPadding(0, DPIUtils.dip2px(5), 0, 0);
                                textView.setText("查看更多评论");
                                commentLayout.addView(textView);
                        } else {
                            final YPCommentListEntity comment = entity.comment_list.get(i);
                            final TextView textView = new TextView(context);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(lp);
                            // Each map is one span for getSpannableStringFromList, keyed by
                            // string, size, color and an optional url; names get a url of "@."
                            // plus the user id, and YPRichTextUtil decides how that is handled.
                            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                            // With a complete reply_user_info the line reads author, the fixed
                            // reply word, target name with a colon, then the text; without one it
                            // reads author with a colon, then the text. The author part is skipped
                            // when cur_user_info is incomplete.
                            if (comment.reply_user_info != null && comment.reply_user_info.user_name != null
                                    && comment.reply_user_info.user_id != null) {
                                if (comment.cur_user_info != null && comment.cur_user_info.user_name != null
                                        && comment.cur_user_info.user_id != null) {
                                    HashMap<String, Object> nameMap2 = new HashMap<>();
                                    nameMap2.put("string", comment.cur_user_info.user_name);
                                    nameMap2.put("size", "comment");
                                    nameMap2.put("color", "#666666");
                                    nameMap2.put("url", "@." + comment.cur_user_info.user_id);
                                    list.add(nameMap2);
                                    HashMap<String, Object> nameMap21 = new HashMap<>();
                                    nameMap21.put("string", " 回复 ");
                                    nameMap21.put("size", "comment");
                                    nameMap21.put("color", "#333333");
                                    list.add(nameMap21);
                                }
                                HashMap<String, Object> nameMap1 = new HashMap<>();
                                nameMap1.put("string", comment.reply_user_info.user_name + ":");
                                nameMap1.put("size", "comment");
                                nameMap1.put("url", "@." + comment.reply_user_info.user_id);
                                nameMap1.put("color", "#666666");
                                list.add(nameMap1);
                                if (comment.text_list != null) {
                                    ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                    // font_size and color are written onto the comment's own text
                                    // entity before conversion, so the entity is changed in place
                                    // and keeps these values afterwards.
                                    comment.text_list.font_size = "comment";
                                    comment.text_list.color = "#000000";
                                    arr.add(comment.text_list);
                                    list.addAll(YPRichTextUtil.addContentText(arr));
                                }
                            } else {
                                if (comment.cur_user_info != null && comment.cur_user_info.user_name != null
                                        && comment.cur_user_info.user_id != null) {
                                    HashMap<String, Object> nameMap2 = new HashMap<>();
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
                            // Signed in: tapping your own comment asks to confirm a delete, and
                            // tapping someone else's opens the reply popup addressed to its
                            // author. Signed out: opens the login screen. A signed-in tap on a
                            // comment with incomplete author info does nothing.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (YPAccountManager.getInstance().isLogin()) {
                                        String user_id = YPAccountManager.getInstance().getCurrentUser().userId;
                                        if (comment.cur_user_info != null && comment.cur_user_info.user_name != null
                                                && comment.cur_user_info.user_id != null) {
                                            if (user_id.equals(comment.cur_user_info.user_id)) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setTitle("亲，您确定删除吗！");
                                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The delete request needs both fid and cid; its
                                                        // result comes back to onResponse through
                                                        // commentModel.
                                                        if (!StringUtils.isEmpty(comment.fid) && !StringUtils.isEmpty(comment.cid)) {
                                                            commentModel.delComment(comment.fid, comment.cid);
                                                        }
                                                    }
                                                });
                                                builder.setNegativeButton("取消", null);
                                                builder.show();
                                            } else {
                                                // showPopup runs first because it creates mEditText
                                                // on the first call; the reply target and hint are
                                                // then set on the shared edit box.
                                                showPopup(textView);
                                                imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                // toggleSoftInput switches the keyboard state,
                                                // bringing it up when it is hidden as the popup
                                                // opens.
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
                    // Five or fewer comments are all shown, using the same span building and click
                    // handling as the branch above.
                    for (int i = 0; i < len; i++) {
                        final YPCommentListEntity comment = entity.comment_list.get(i);
                        final TextView textView = new TextView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(lp);
                        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                        if (comment.reply_user_info != null && comment.reply_user_info.user_name != null
                                && comment.reply_user_info.user_id != null) {
                            if (comment.cur_user_info != null && comment.cur_user_info.user_name != null
                                    && comment.cur_user_info.user_id != null) {
                                HashMap<String, Object> nameMap2 = new HashMap<>();
                                nameMap2.put("string", comment.cur_user_info.user_name);
                                nameMap2.put("size", "comment");
                                nameMap2.put("color", "#666666");
                                nameMap2.put("url", "@." + comment.cur_user_info.user_id);
                                list.add(nameMap2);
                                HashMap<String, Object> nameMap21 = new HashMap<>();
                                nameMap21.put("string", " 回复 ");
                                nameMap21.put("size", "comment");
                                nameMap21.put("color", "#333333");
                                list.add(nameMap21);
                            }
                            HashMap<String, Object> nameMap1 = new HashMap<>();
                            nameMap1.put("string", comment.reply_user_info.user_name+":");
                            nameMap1.put("size", "comment");
                            nameMap1.put("url","@." + comment.reply_user_info.user_id);
                            nameMap1.put("color", "#666666");
                            list.add(nameMap1);
                            if (comment.text_list != null) {
                                ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                comment.text_list.font_size = "comment";
                                comment.text_list.color = "#000000";
                                arr.add(comment.text_list);
                                list.addAll(YPRichTextUtil.addContentText(arr));
                            }
                        } else{
                            if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                HashMap<String, Object> nameMap2 = new HashMap<>();
                                nameMap2.put("string", comment.cur_user_info.user_name+":");
                                nameMap2.put("size", "comment");
                                nameMap2.put("color", "#666666");
                                nameMap2.put("url","@." + comment.cur_user_info.user_id);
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
                                if(YPAccountManager.getInstance().isLogin()){
                                    String user_id = YPAccountManager.getInstance().getCurrentUser().userId;
                                    // Same rule as the other branch, written as an early return: a
                                    // comment without a complete author cannot be deleted or
                                    // replied to.
                                    if((comment.cur_user_info == null || comment.cur_user_info.user_name == null
                                            || comment.cur_user_info.user_id == null)) {
                                        return;
                                    }
                                    if(user_id.equals(comment.cur_user_info.user_id)){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("亲，您确定删除吗！");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if(!StringUtils.isEmpty(comment.fid)&& !StringUtils.isEmpty(comment.cid)){
                                                    commentModel.delComment(comment.fid,comment.cid);
                                                }
                                            }
                                        });
                                        builder.setNegativeButton("取消", null);
                                        builder.show();
                                    }else {
                                        showPopup(textView);
                                        imm = (InputMethodManager) mEditText.getContext()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        mEditText.setFocusable(true);
                                        reply_user_id = comment.cur_user_info.user_id;
                                        mEditText.setHint("回复" + comment.cur_user_info.user_name);
                                    }
                                }else{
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
            // The like button is re-enabled only when has_like is known. After a tap it stays
            // disabled until a bind brings has_like back or the request fails.
            if(entity.has_like != null){
                numLayout.setEnabled(true);
                if(entity.has_like) {
                    likeNum.setCompoundDrawables(addLike,null,null,null);
                } else {
                    likeNum.setCompoundDrawables(cancelLike,null,null,null);
                }
            }
            // Like count and comment count only overwrite their views when present, so a missing
            // count keeps the previous post's number.
            if(entity.like_num != null){
                likeNum.setText(entity.like_num);
            }
            if(!StringUtils.isEmpty(entity.comment_num)){
                addComment.setText(entity.comment_num);
            }
            // The selection badge shows only on lesson feeds whose is_selected is true; every
            // other case hides it.
            if(state == MY_LESSON_FEED || state == OTHER_LESSON_FEED){
                if(entity.is_selected != null && entity.is_selected){
                    mySelection.setVisibility(View.VISIBLE);
                } else {
                    mySelection.setVisibility(View.GONE);
                }
            } else {
                mySelection.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Adds nothing of its own; it defers to the base holder.
     */
    @Override
    public void updateImage() {
        super.updateImage();
    }

    /**
     * Handles clicks from the fixed row views, from the popup's send button and from share dialog
     * buttons, all dispatched by view id; the dialog cases expect the Dialog as the clicked view's
     * tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The compact link card skips an empty URL tag, while the large card below passes its
            // tag to jumpByUrl even when it is empty.
            case R.id.activity_share_link_list:
                String url = (String) v.getTag();
                if(!url.equals("")) {
                    redirect.jumpByUrl(url, context);
                }
                break;
            case R.id.my_feed_link_layout:
                String url1 = (String) v.getTag();
                redirect.jumpByUrl(url1, context);
                break;
            case R.id.my_feed_video_layout:
            case R.id.my_feed_video_play_layout:
                // While playing, a tap pauses and leaves the VideoView visible. Otherwise the
                // cover hides, the spinner shows, and playback either resumes or starts by
                // resolving a URI.
                if(videoView.isPlaying()) {
                    videoLoad.setVisibility(View.INVISIBLE);
                    videoView.pause();
                } else {
                    videoPic.setVisibility(View.GONE);
                    videoPlayLayout.setVisibility(View.GONE);
                    videoLoad.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    // A non-null real_url means this VideoView already holds the URI from an
                    // earlier tap in the same bind, so start() resumes without reloading.
                    if(videoEntity.real_url != null){
                        videoView.start();
                        videoLoad.setVisibility(View.INVISIBLE);
                    } else{
                        // Type 1 with an origin_url fetches the source page on a background thread
                        // to find the play address; type 0 with a url plays that url directly.
                        // Other types get only the prepared listener below, with no URI set, so
                        // the spinner stays visible.
                        if(videoEntity.type != null && Integer.parseInt(videoEntity.type) == 1
                                && videoEntity.origin_url != null) {
                            // the real video address is read from the source page
                            final YPFeedVideoEntity tapped = videoEntity;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpURLConnection conn = null;
                                    try {
                                        URL url = new URL(tapped.origin_url);
                                        conn =
                                                (HttpURLConnection) url.openConnection();
                                        // Connect timeout of 5000 ms; a timeout or any other
                                        // failure lands in the catch block, which restores the
                                        // cover.
                                        conn.setConnectTimeout(5000);
                                        conn.setRequestMethod("GET");
                                        // The request is sent with browser-style Accept, language,
                                        // charset and user-agent headers and the page's own
                                        // address as Referer; the page body is then read as plain
                                        // text.
                                        conn.setRequestProperty("Accept","image/gif, image/jpeg, " +
                                                "image/pjpeg, image/pjpeg, " +
                                                "application/x-shockwave-flash, " +
                                                "application/xaml+xml, " +
                                                "application/vnd.ms-xpsdocument, " +
                                                "application/x-ms-xbap, " +
                                                "application/x-ms-application, " +
                                                "application/vnd.ms-excel, " +
                                                "application/vnd.ms-powerpoint, " +
                                                "application/msword, */*");
                                        conn.setRequestProperty("Accept-Language", "zh-CN");
                                        conn.setRequestProperty("Referer", tapped.origin_url);
                                        conn.setRequestProperty("Charset", "UTF-8");
                                        conn.setRequestProperty("User-Agent",
                                                "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2;" +
                                                        " Trident/4.0; .NET CLR 1.1.4322; " +
                                                        ".NET CLR 2.0.50727; .NET CLR 3.0.04506.30;" +
                                                        " .NET CLR 3.0.4506.2152; " +
                                                        ".NET CLR 3.5.30729)");
                                        conn.setRequestProperty("Connection", "Keep-Alive");
                                        conn.connect();
                                        // Logs every response header before the status is checked,
                                        // so failed responses are logged too.
                                        printResponseHeader(conn);
                                        // Any status other than 200 is turned into an exception so
                                        // that it shares the catch block's cover-restore and
                                        // toast.
                                        if (conn.getResponseCode() == 200) {
                                            InputStream ins = conn.getInputStream();
                                            // stream2String returns null after an IOException;
                                            // splitting null throws, which also ends in the catch
                                            // block.
                                            String strBuilder = stream2String(ins);
                                            // The play address is the sixth piece of the body
                                            // split on double quotes. A body with fewer than five
                                            // quotes throws, and the catch below restores the
                                            // cover and tells the user.
                                            String[] str = strBuilder.split("[\"]");
                                            final String resolved = str[5];
                                            // The context must be an Activity to reach the UI
                                            // thread here; any other context throws a
                                            // ClassCastException, which the catch block turns into
                                            // the failure toast.
                                            Activity activity = (Activity) context;
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A holder rebound meanwhile shows another video.
                                                    if(videoEntity != tapped){
                                                        return;
                                                    }
                                                    // Recording real_url makes a later tap, after a
                                                    // pause, resume without fetching the page again.
                                                    videoUrl = resolved;
                                                    videoEntity.real_url = videoUrl;
                                                    Uri uri = Uri.parse(videoUrl);
                                                    videoView.setVideoURI(uri);
                                                    videoView.setBackgroundColor(ContextCompat.
                                                            getColor(context, R.color.android_back));
                                                    videoView.requestFocus();
                                                    // On completion the cover and play button come back
                                                    // and real_url is cleared, so the next tap prepares
                                                    // the video again.
                                                    videoView.setOnCompletionListener(new MediaPlayer.
                                                            OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            videoEntity.real_url = null;
                                                            videoPic.setVisibility(View.VISIBLE);
                                                            videoPlayLayout.setVisibility(View.VISIBLE);
                                                            videoView.setVisibility(View.GONE);
                                                            videoLoad.setVisibility(View.INVISIBLE);
                                                        }
                                                    });

                                                    // Playback starts only once the player is prepared;
                                                    // the spinner is hidden and the background set
                                                    // before loading is cleared.
                                                    videoView.setOnPreparedListener(new MediaPlayer.
                                                            OnPreparedListener() {
                                                        @Override
                                                        public void onPrepared(MediaPlayer mp) {
                                                            videoLoad.setVisibility(View.INVISIBLE);
                                                            videoView.setBackgroundColor(ContextCompat.
                                                                    getColor(context, R.color.transparent));
                                                            videoView.start();
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            throw new RuntimeException("server no response ");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // The catch block runs on the background thread, so the UI
                                        // restore is posted to the VideoView, and it is skipped if
                                        // the holder was rebound meanwhile.
                                        videoView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(videoEntity != tapped){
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
                                        // The connection is released on every path, including
                                        // after the body has been read or an exception thrown.
                                        if (conn != null) {
                                            conn.disconnect();
                                        }
                                    }
                                }
                            }).start();
                            // Leaves the switch here, so the shared prepared listener below is not
                            // set; the background path sets its own once the address is known.
                            break;
                        } else if(videoEntity.type != null && Integer.parseInt(videoEntity.type) == 0
                                && !StringUtils.isEmpty(videoEntity.url)){
                            // For type 0 the stored url is playable as is, so it becomes real_url
                            // straight away and the VideoView gets the URI on the UI thread.
                            videoEntity.real_url = videoEntity.url;
                            Uri uri = Uri.parse(videoEntity.url);
                            videoView.setVideoURI(uri);
                            videoView.setBackgroundColor(ContextCompat.getColor(context,R.color.android_back));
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
                        // Reached for type 0 and for any unhandled type; for the latter no URI was
                        // set, so this listener has nothing to prepare.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                videoLoad.setVisibility(View.INVISIBLE);
                                videoView.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
                                videoView.start();
                            }
                        });
                    }
                }
                break;
            case R.id.my_feed_study_report_jump:
                String urlReport = (String) v.getTag();
                if(!urlReport.equals("")) {
                    redirect.jumpByUrl(urlReport, context);
                }
                break;
            // Opens the popup for a top-level comment: reply_user_id is cleared and the edit box
            // emptied, so a draft or reply target left from an earlier use is dropped.
            case R.id.my_feed_add_comment_layout:
                if (YPAccountManager.getInstance().isLogin()) {
                    showPopup(v);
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
            // Toggles the like by the last known has_like; when has_like is null the tap does
            // nothing. Signed-out users go to the login screen.
            case R.id.my_feed_like_num_layout:
                if(YPAccountManager.getInstance().isLogin()) {
                    if (entity.has_like != null) {
                        if(entity.has_like) {
                            likeAndFollowModel.cancleLike(entity.fid);
                        } else {
                            likeAndFollowModel.addLike(entity.fid);
                        }
                        // Stays disabled until the next setData with a non-null has_like or a failed
                        // request, blocking a second request in the meantime.
                        numLayout.setEnabled(false);
                    }
                } else{
                    Intent intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            // Sends the comment with the current reply_user_id; text that is empty or only
            // whitespace is refused with a toast and the popup stays open. The Enter-key listener
            // follows the same rule.
            case R.id.comment_ensure:
                String comment = mEditText.getText().toString();
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String,String> commentMap = new HashMap<>();
                    commentMap.put("text_list", comment);
                    commentModel.addComment(entity.fid,reply_user_id,commentMap);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    popWindow.dismiss();

                } else {
                    Toast.makeText(context,"输入的内容不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            // Uses the same dialog choice by state as the share icon added in the study-record
            // card.
            case R.id.my_feed_report_share_btn:
                if(state == MY_LESSON_FEED){
                    YPDialogUtil.getSingle(context).showShareSquare(this);
                } else {
                    YPDialogUtil.getSingle(context).showDialog(this);
                }
                break;
            case R.id.my_feed_top_share:
                YPDialogUtil.getSingle(context).showDialog(this);
                break;
            // Share dialog buttons pass the Dialog as their tag so that each case can close it
            // after acting.
            case R.id.share_layout_cancel:
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            // Posts a share event for the bound post when fid is non-empty; either way the dialog
            // is closed.
            case R.id.share_layout_wechat_layout:
                if(!StringUtils.isEmpty(entity.fid)){
                    YPEventBusEvent event = new YPEventBusEvent(YPMYFEED_LESSON_SHARE,"1&"+entity.fid+"&0");
                    EventBus.getDefault().post(event);
                }
                Dialog dialog1 = (Dialog) v.getTag();
                dialog1.dismiss();
                break;
            case R.id.share_layout_cwechat_layout:
                if(!StringUtils.isEmpty(entity.fid)){
                    YPEventBusEvent event = new YPEventBusEvent(YPMYFEED_LESSON_SHARE,"1&"+entity.fid+"&1");
                    EventBus.getDefault().post(event);
                }
                Dialog dialog2 = (Dialog) v.getTag();
                dialog2.dismiss();
                break;
            // Opens the share-to-square screen with the whole bound entity as an extra, then
            // closes the dialog.
            case R.id.share_layout_square_layout:
                Intent intent = new Intent(context, YPShareSquareActivity.class);
                intent.putExtra("entity",entity);
                context.startActivity(intent);
                Dialog dialog3 = (Dialog) v.getTag();
                dialog3.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A failed like request re-enables the like button. A successful like or comment request
     * (adding or deleting) sets updateType on the bound entity and posts it under the event name
     * chosen by state; with state 0 nothing is posted. A failed comment request changes nothing.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        if (model == likeAndFollowModel && !isSuccess) {
            numLayout.setEnabled(true);
        }
        if (model == likeAndFollowModel && isSuccess) {
            if(state == SQUARE_FRAGMENT || state == FEED_DETAIL){
                entity.updateType = "like";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_FEED_DETAIL,entity);
                EventBus.getDefault().post(event);
            }else if(state == OTHER_LESSON_FEED){
                entity.updateType = "like";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_OTHER_LESSON_FEED,entity);
                EventBus.getDefault().post(event);
            } else if(state == OTHER_PUBLISH_FEED){
                entity.updateType = "like";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_OTHER_PUBLISH_FEED,entity);
                EventBus.getDefault().post(event);
            } else if(state == MY_LESSON_FEED){
                entity.updateType = "like";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_LESSON_FEED,entity);
                EventBus.getDefault().post(event);
            } else if(state == MY_PUBLISH_FEED){
                entity.updateType = "like";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_PUBLISH_FEED,entity);
                EventBus.getDefault().post(event);
            }
        }
        if (model == commentModel && isSuccess) {
            if(state == SQUARE_FRAGMENT || state == FEED_DETAIL){
                entity.updateType = "comment";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_FEED_DETAIL,entity);
                EventBus.getDefault().post(event);
            }else if(state == OTHER_LESSON_FEED){
                entity.updateType = "comment";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_OTHER_LESSON_FEED,entity);
                EventBus.getDefault().post(event);
            } else if(state == OTHER_PUBLISH_FEED){
                entity.updateType = "comment";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_OTHER_PUBLISH_FEED,entity);
                EventBus.getDefault().post(event);
            } else if(state == MY_LESSON_FEED){
                entity.updateType = "comment";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_LESSON_FEED,entity);
                EventBus.getDefault().post(event);
            } else if(state == MY_PUBLISH_FEED){
                entity.updateType = "comment";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_PUBLISH_FEED,entity);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Should be called before setData, because setData reads state to choose margins, share
     * buttons and the selection badge.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The first call inflates the comment popup, full width and 150 pixels tall, and keeps its
     * views in fields; later calls reuse it. Every call reapplies the popup settings and listeners
     * and shows it at the bottom of the parent's window. Callers assign imm after this returns,
     * which the dismiss listener relies on when the popup later closes.
     */
    private void showPopup(View parent) {
        if (popWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.moments_comment_pop, null);
            mEditText = (EditText) view.findViewById(R.id.pinglun);
            mEditText.setOnKeyListener(popWindowListener);
            ensure = (TextView) view.findViewById(R.id.comment_ensure);
            ensure.setOnClickListener(this);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 150, true);

        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // A non-null background lets the back key dismiss the popup on older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent,Gravity.BOTTOM,0,0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });
        // Returning false lets every touch through to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Enter submits the comment exactly like the send button and returns true in both branches, so
     * Enter never reaches the edit box as input; other keys pass through.
     */
    private View.OnKeyListener popWindowListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String comment = mEditText.getText().toString();
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String,String> commentMap = new HashMap<>();
                    commentMap.put("text_list", comment);
                    commentModel.addComment(entity.fid,reply_user_id,commentMap);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    popWindow.dismiss();
                }else {
                    Toast.makeText(context,"输入的内容不能为空",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Reads the stream line by line and joins the lines with no separators, because readLine drops
     * line endings, so the page arrives as one line. It decodes with the platform default charset
     * and returns null after an IOException.
     */
    public static String stream2String(InputStream ins) {
        InputStreamReader isr = new InputStreamReader(ins);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder strBuilder = new StringBuilder();
        try {
            for (String content = null; (content = br.readLine())!=null;) {
                strBuilder.append(content);
            }
            br.close();
            isr.close();
            ins.close();
        } catch (IOException e) {
            Log.e("AAA"," stream2String异常" +  e.getMessage());
            try {
                br.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        return strBuilder.toString();
    }

    /**
     * Logs each header as "key:value"; an entry with a null key, such as the status line, is
     * logged as its value alone.
     */
    public static void printResponseHeader(HttpURLConnection http){
        Map<String, String> header = getHttpResponseHeader(http);
        for(Map.Entry<String, String> entry : header.entrySet()){
            String key = entry.getKey()!=null ? entry.getKey()+ ":" : "";
            print(key + entry.getValue());
        }
    }

    // 获取HttpURLConnection响应头字段
    public static Map<String, String> getHttpResponseHeader(HttpURLConnection http){
        // Walks headers by index until getHeaderField returns null; the LinkedHashMap keeps server
        // order, and a repeated key keeps only its last value.
        Map<String, String> header = new LinkedHashMap<>();
        for(int i = 0 ;; i++){
            String value = http.getHeaderField(i);
            if(value == null){
                break;
            }
            header.put(http.getHeaderFieldKey(i), value);
        }
        return header;
    }

    /**
     * Header lines are logged at info level under a fixed tag.
     */
    private static void print(String msg){
        Log.i("BASE_FEED_VIDEO", msg);
    }
}
