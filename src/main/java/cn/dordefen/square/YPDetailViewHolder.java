/*
 * Fills a feed detail screen from a YPFeedItemEntity and handles taps on it. setData turns each
 * content section on or off according to which parts of the entity are present: text, pictures,
 * video, link card, study record or lesson report, likers and comments. It also stores the entity
 * and the first video for later use. onClick plays the video, follows link tags, toggles likes and
 * sends comments through the two models. Their results come back through onResponse, which posts
 * the entity on EventBus marked with an update type. Injection in the constructor must come before
 * any view access, and setData must run before any tap that reads entity or videoEntity.
 */
package cn.dordefen.square;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Serves as the delegate of both models and as the click listener for the fixed views registered
 * in the constructor and in setData. Rows built dynamically use anonymous listeners instead.
 */
public class YPDetailViewHolder extends YPBaseViewHolder implements YPBaseModelInterface, View.OnClickListener {
    /**
     * Source tag carried by every event this holder posts, so subscribers can tell its like and
     * comment updates from events sent by others.
     */
    public final static String YPDETAIL_VIEWHOLDER = "YPDETAIL_VIEWHOLDER";
    /**
     * Each annotated field is filled by ButterKnife.inject from the id in its annotation. A
     * field's declared type must match the view in the layout, or the cast during injection fails.
     */
    @InjectView(R.id.detail_feed_picture_layout)
    LinearLayout picListLayout;
    @InjectView(R.id.detail_feed_grid)
    YPNineGridlayout mGrid;
    @InjectView(R.id.detail_feed_single_picture)
    YPCustomImageView singlePicture;
    @InjectView(R.id.detail_feed_video_layout)
    RelativeLayout videoLayout;
    @InjectView(R.id.detail_feed_videoView)
    VideoView videoView;
    @InjectView(R.id.detail_feed_video_picture)
    YPNetImageView videoPic;
    @InjectView(R.id.detail_feed_video_play)
    YPNetImageView videoPlay;
    @InjectView(R.id.detail_feed_video_play_layout)
    RelativeLayout videoPlayLayout;
    @InjectView(R.id.detail_feed_linkLayout)
    LinearLayout newLink;
    @InjectView(R.id.detail_feed_link_background)
    SelectableRoundedImageView linkBackground;
    @InjectView(R.id.detail_feed_link_list)
    RelativeLayout linkLayout;
    @InjectView(R.id.detail_feed_link_picture)
    YPRoundImageView linkPic;
    @InjectView(R.id.detail_feed_link_en_text)
    TextView linkEnglish;
    @InjectView(R.id.detail_feed_related_list)
    RelativeLayout relatedLayout;
    @InjectView(R.id.detail_feed_study_report)
    LinearLayout study_report;
    @InjectView(R.id.feed_detail_study_report_jump)
    RelativeLayout reportJump;
    @InjectView(R.id.detail_feed_report_list)
    LinearLayout reportList;
    @InjectView(R.id.detail_feed_study_report_title1)
    TextView reportTitle;
    @InjectView(R.id.detail_feed_report_name)
    TextView reportName;
    @InjectView(R.id.detail_feed_study_record)
    LinearLayout study_record;
    @InjectView(R.id.detail_feed_record_ch_name)
    TextView chCourse;
    @InjectView(R.id.detail_feed_record_list)
    LinearLayout recordList;
    @InjectView(R.id.detail_feed_record_en_name)
    TextView enCourse;
    @InjectView(R.id.detail_feed_record_beat)
    TextView recordBeat;
    @InjectView(R.id.detail_feed_study_star1)
    ImageView studyStar1;
    @InjectView(R.id.detail_feed_study_star2)
    ImageView studyStar2;
    @InjectView(R.id.detail_feed_study_star3)
    ImageView studyStar3;
    @InjectView(R.id.detail_feed_like_num)
    TextView likeNum;
    @InjectView(R.id.detail_feed_like_layout)
    LinearLayout likePortrait;
    @InjectView(R.id.detail_feed_comment_layout)
    LinearLayout commentLayout;
    @InjectView(R.id.detail_feed_record_top)
    RelativeLayout recordTop;
    @InjectView(R.id.activity_feed_detail_portrait)
    RoundImageView portraitImg;
    @InjectView(R.id.activity_feed_detail_name)
    TextView nameText;
    @InjectView(R.id.activity_feed_detail_age)
    TextView ageText;
    @InjectView(R.id.detail_feed_text)
    TextView headText;
    @InjectView(R.id.detail_feed_like_item)
    RelativeLayout likeItem;
    @InjectView(R.id.detail_feed_comment_num)
    TextView commentNum;
    @InjectView(R.id.detail_feed_like_img)
    ImageView likeImg;
    @InjectView(R.id.detail_activity_ensure)
    TextView ensure;
    @InjectView(R.id.detail_activity_editText)
    EditText mEditText;
    @InjectView(R.id.activity_feed_detail_official)
    ImageView isOfficial;
    @InjectView(R.id.detail_feed_video_load)
    AVLoadingIndicatorView videoLoad;
    @InjectView(R.id.detail_feed_text_layout)
    LinearLayout textLayout;
    /**
     * Holds the first video of the current entity. setData sets it and the play branch of onClick
     * reads it. Its real_url field also records whether the player already has a playable address.
     */
    private YPFeedVideoEntity videoEntity;

    /**
     * Both models are created once per holder with this holder as delegate. onResponse tells their
     * callbacks apart by comparing identity.
     */
    private YPLikeAndFollowModel likeAndFollowModel;
    private YPCommentModel commentModel;
    private int lineCount;
    private boolean isAdd = false;
    private YPFeedItemEntity entity;
    private YPRedirect redirect;
    /**
     * Written on the download thread and read inside the runnable posted to the UI thread. It
     * holds the address cut out of the fetched page.
     */
    private String videoUrl;
    private InputMethodManager imm;
    /**
     * Null until the user taps another user's comment. The send step passes whatever value this
     * field holds at that moment.
     */
    private String reply_user_id;


    public YPDetailViewHolder(View view, Context ctx) {
        super(view, ctx);
        // Injection has to come first because every following line dereferences an injected field.
        ButterKnife.inject(this, view);
        likeImg.setOnClickListener(this);
        ensure.setOnClickListener(this);
        redirect = YPRedirect.getInstance();
        newLink.setOnClickListener(this);
        reportJump.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        // Gives the video loader its spinner style and a fixed color. The loader is shown while an
        // address is resolved or the player prepares.
        videoLoad.setIndicator(new BallSpinFadeLoaderIndicator());
        videoLoad.setIndicatorColor(Color.parseColor("#1ECFA7"));
        // The input method service comes from the edit field's context. It raises the keyboard for
        // replies and hides it after a comment is sent.
        imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        likeAndFollowModel = new YPLikeAndFollowModel(context);
        likeAndFollowModel.setDelegate(this);
        commentModel = new YPCommentModel(context);
        commentModel.setDelegate(this);

    }

    @Override
    public void setData(Object data) {
        if (data instanceof YPFeedItemEntity) {
            entity = (YPFeedItemEntity) data;
            if (entity.user_info != null) {
                // A portrait click opens the author's page only when a user_id is present. The
                // listener reads entity when the tap happens, so it follows the latest bound
                // entity.
                if (!StringUtils.isEmpty(entity.user_info.portrait)) {
                    portraitImg.loadNetImage(entity.user_info.portrait);
                    portraitImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YPUserActivity.class);
                            if (entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_id)) {
                                intent.putExtra("user_id", entity.user_info.user_id);
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    portraitImg.setImageResource(R.drawable.img_portrait_default2x);
                }
                if (!StringUtils.isEmpty(entity.user_info.user_name)) {
                    nameText.setText(entity.user_info.user_name);
                } else {
                    nameText.setText("");
                }
                // is_official must parse as an integer. "1" shows the badge and the intro, while
                // any other number shows the age. The age field is cleared before the intro is
                // written, so an official account with an empty intro shows nothing there.
                if (!StringUtils.isEmpty(entity.user_info.is_official) && Integer.parseInt(entity.user_info.is_official) == 1) {
                    isOfficial.setVisibility(View.VISIBLE);
                    ageText.setText("");
                    if (!StringUtils.isEmpty(entity.user_info.intro)) {
                        ageText.setText(entity.user_info.intro);
                    }
                } else {
                    if (!StringUtils.isEmpty(entity.user_info.age)) {
                        ageText.setText(entity.user_info.age);
                    }
                    isOfficial.setVisibility(View.GONE);
                }
            } else {
                portraitImg.setImageResource(R.drawable.img_portrait_default2x);
                nameText.setText("");
                ageText.setText("");
            }


            // The rich-text helper turns the text list into styled segment maps. headText is
            // hidden when there are no segments or when the resulting text is empty, but
            // textLayout stays visible in both cases.
            if (entity.content != null && entity.content.text_list != null && entity.content.text_list.size() > 0) {
                textLayout.setVisibility(View.VISIBLE);
                headText.setVisibility(View.VISIBLE);
                ArrayList<HashMap<String, Object>> arrayList = YPRichTextUtil.addContentText(entity.content.text_list);
                if (arrayList.size() > 0) {
                    headText.setText(YPRichTextUtil.getSpannableStringFromList(arrayList, context));
                    headText.setMovementMethod(LinkMovementMethod.getInstance());
                    if (StringUtils.isEmpty(headText.getText().toString())) {
                        headText.setVisibility(View.GONE);
                    }
                } else {
                    headText.setVisibility(View.GONE);
                }
            } else {
                textLayout.setVisibility(View.GONE);
            }


            //图片
            if (entity.content != null && entity.content.pic_list != null) {
                picListLayout.setVisibility(View.VISIBLE);
                ArrayList<YPFeedPictureEntity> picList = entity.content.pic_list;
                // One picture uses the single image view, and a tap opens the viewer at index 0
                // over a one-element list holding the source address. Two or more pictures use the
                // nine-image grid, and an empty list hides the whole block. Width and height
                // arrive as strings and must be numeric for Integer.valueOf.
                if (picList.size() == 1) {
                    singlePicture.setVisibility(View.VISIBLE);
                    mGrid.setVisibility(View.GONE);
                    YPFeedPictureEntity picEntity = picList.get(0);
                    final ArrayList<String> arr = new ArrayList<>();
                    arr.add(picEntity.source);
                    singlePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singlePicture.imageBrower(0, arr, context);
                        }
                    });
                    YPImage image = new YPImage(picEntity.url, Integer.valueOf(picEntity.width), Integer.valueOf(picEntity.height), picEntity.source);
                    // handlerOneImage sizes the single view. It receives the same 24 that
                    // setTotalWidth gives the grid below.
                    image.handlerOneImage(singlePicture, image, context, 24);
                } else if (picList.size() > 1) {
                    singlePicture.setVisibility(View.GONE);
                    mGrid.setVisibility(View.VISIBLE);
                    ArrayList<YPImage> imagesList = new ArrayList<>();
                    int len = picList.size();
                    for (int i = 0; i < len; i++) {
                        YPFeedPictureEntity picEntity = picList.get(i);
                        imagesList.add(new YPImage(picEntity.url, Integer.valueOf(picEntity.width), Integer.valueOf(picEntity.height), picEntity.source));
                    }
                    // The gap between grid cells is 5dp converted to pixels. The grid must have
                    // its gap and width before setImagesData lays out the images.
                    mGrid.setGap(DPIUtils.dip2px(5));
                    mGrid.setTotalWidth(24);
                    mGrid.setImagesData(imagesList);

                } else {
                    picListLayout.setVisibility(View.GONE);
                }
            } else {
                picListLayout.setVisibility(View.GONE);
            }

            if (entity.content != null && entity.content.video_list != null && entity.content.video_list.size() > 0) {
                // Only the first video is used. real_url is reset to null so that a rebind starts
                // from the cover, and the next tap resolves or sets the address again instead of
                // resuming an old one.
                videoEntity = entity.content.video_list.get(0);
                videoLayout.setVisibility(View.VISIBLE);
                videoPic.setVisibility(View.VISIBLE);
                videoPlayLayout.setVisibility(View.VISIBLE);
                videoEntity.real_url = null;
                videoPlayLayout.setOnClickListener(this);
                videoView.setVisibility(View.GONE);
                // The cover is scaled so its longer side becomes two thirds of the screen width
                // less 28dp, and the aspect ratio is kept. For example, if the screen is 1080px
                // and dip2px(28) is 84, the available width is 996 and the longer side becomes
                // 664. A 720x1280 cover then becomes 373x664, and a 1280x720 cover becomes
                // 664x373. Multiplying before dividing keeps the integer result close. The player
                // itself gets a 996x996 square.
                if (videoEntity.cover != null && !StringUtils.isEmpty(videoEntity.cover.source)) {
                    videoPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    videoPic.loadNetImage(videoEntity.cover.source);
                    // Both cover dimensions must be present and numeric. Otherwise the cover and
                    // overlay keep the sizes set in the layout.
                    if (videoEntity.cover.height != null && videoEntity.cover.width != null) {
                        int width = Integer.parseInt(videoEntity.cover.width);
                        int height = Integer.parseInt(videoEntity.cover.height);
                        int width1 = DPIUtils.getScreenWidth() - DPIUtils.dip2px(28);
                        width1 = width1 * 2 / 3;
                        int width2 = DPIUtils.getScreenWidth() - DPIUtils.dip2px(28);
                        if (width <= height) {
                            width = width * width1 / height;
                            height = width1;
                        } else {
                            height = height * width1 / width;
                            width = width1;
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width2, width2);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                        lp.setMargins(0, DPIUtils.dip2px(10), 0, 0);
                        videoView.setLayoutParams(params1);
                        videoPlayLayout.setLayoutParams(params);
                        videoPic.setLayoutParams(params);
                    }
                }
                // Taps on the whole video area and on the play overlay reach the same onClick
                // branch.
                videoLayout.setOnClickListener(this);
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            if (entity.content != null && entity.content.link_list != null && entity.content.link_list.size() > 0) {
                // show_type selects the style. 0 hides both link views. 1 shows the banner, whose
                // picture height DPIUtils.getScanle derives from 150 and 375, with 4dp corners. 2
                // shows the compact row with the picture and the first text line. Any other value
                // leaves both views as they were. The url, or an empty string when it is missing,
                // is stored as the tag on both link views and on the report jump row, because
                // onClick reads the tag to decide whether to navigate.
                YPFeedLinkEntity linkEntity = entity.content.link_list.get(0);
                int type = Integer.parseInt(linkEntity.show_type);
                if (!StringUtils.isEmpty(linkEntity.url)) {
                    newLink.setTag(linkEntity.url);
                    linkLayout.setTag(linkEntity.url);
                    reportJump.setTag(linkEntity.url);
                } else {
                    newLink.setTag("");
                    linkLayout.setTag("");
                    reportJump.setTag("");
                }
                if (type == 0) {
                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.GONE);
                } else if (type == 1) {
                    linkLayout.setVisibility(View.GONE);
                    newLink.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(linkEntity.pic)) {
                        int height = DPIUtils.getScanle(context, 150, 375);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        linkBackground.setLayoutParams(params);
                        linkBackground.setCornerRadiiDP(4, 4, 4, 4);
                        linkBackground.loadNetImage(linkEntity.pic);
                    }
                    if (!StringUtils.isEmpty(linkEntity.url)) {
                        newLink.setTag(linkEntity.url);
                    }
                } else if (type == 2) {
                    linkLayout.setVisibility(View.VISIBLE);
                    newLink.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(linkEntity.pic)) {
                        linkPic.loadNetImage(linkEntity.pic);
                    }
                    if (linkEntity.text_list != null && linkEntity.text_list.size() > 0) {
                        linkEnglish.setText(linkEntity.text_list.get(0));
                    }

                }
            } else {
                linkLayout.setVisibility(View.GONE);
                newLink.setVisibility(View.GONE);
            }
            // relate_type picks the record block or the report block. When related_list is
            // present, relate_type must be non-null, because equals is called on it.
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
                    recordBeat.setText("战胜了" + entity.related_list.beat+"的人");
                }
                // The rows are rebuilt from scratch: removeAllViews runs first so a rebind does
                // not append to the previous entity's rows. Each item becomes a vertical pair,
                // with field one above field two and the second line in black. Each pair gets
                // weight 1, so all pairs take equal shares of the list's space; three items, for
                // example, take a third each.
                if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                    recordList.removeAllViews();
                    for (YPRelatedItemEntity arr : entity.related_list.list) {
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp2.weight = 1.0f;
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
                    // A study_star of 1 to 3 fills that many stars from the left, and values above
                    // 3 reach the default case and show all stars empty. Zero, negative or null
                    // values leave the star images untouched. The stars are only updated when the
                    // item list is non-empty, because this block sits inside that check.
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
                        }
                    }
                }
            } else if (entity.related_list != null && entity.related_list.relate_type.equals("lesson_report")) {
                study_record.setVisibility(View.GONE);
                study_report.setVisibility(View.VISIBLE);
                // The title needs only the course name. The report name joins the author's name
                // and the course name and needs both. The item rows are built the same way as in
                // the record block.
                if (!StringUtils.isEmpty(entity.related_list.name)) {
                    reportTitle.setText("完成了" + entity.related_list.name + "的全部课程");
                }
                if (entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_name) && !StringUtils.isEmpty(entity.related_list.name)) {
                    reportName.setText(entity.user_info.user_name + entity.related_list.name + "的课程报告");
                }
                if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                    reportList.removeAllViews();
                    for (YPRelatedItemEntity arr : entity.related_list.list) {
                        TextView textView = new TextView(context);
                        TextView textView1 = new TextView(context);
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp2.weight = 1.0f;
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
            } else {
                study_record.setVisibility(View.GONE);
                study_report.setVisibility(View.GONE);
            }


            // At most six liker portraits are shown, so ten likes give six portraits. Each one is
            // a 30dp cell with a 3dp left margin holding a 25dp portrait, and a tap opens that
            // user's page when the user has an id.
            if (entity.likeList != null && entity.likeList.size() > 0) {
                likePortrait.setVisibility(View.VISIBLE);
                likePortrait.removeAllViews();
                int len = entity.likeList.size();
                if (len > 6) {
                    len = 6;
                }
                for (int x = 0; x < len; x++) {
                    final YPUserListEntity user = entity.likeList.get(x);
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.like_portrait, null);
                    RoundImageView imageView = (RoundImageView) view.findViewById(R.id.like_portrait_portrait);
                    if (!TextUtils.isEmpty(user.portrait)) {
                        imageView.loadNetImage(user.portrait);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.dip2px(30), DPIUtils.dip2px(30));
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DPIUtils.dip2px(25), DPIUtils.dip2px(25));
                    params.setMargins(DPIUtils.dip2px(3), 0, 0, 0);
                    view.setLayoutParams(params);
                    imageView.setLayoutParams(params1);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, YPUserActivity.class);
                            if (!StringUtils.isEmpty(user.user_id)) {
                                intent.putExtra("user_id", user.user_id);
                                context.startActivity(intent);
                            }
                        }
                    });
                    likePortrait.addView(view);
                }
            } else {
                likePortrait.setVisibility(View.GONE);
            }
            // Every comment is rendered. A 1dp grey divider is added before each row, so the list
            // begins with a divider above the first comment.
            if (entity.comment_list != null && entity.comment_list.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.removeAllViews();
                int len = entity.comment_list.size();
                for (int x = 0; x < len; x++) {
                    final YPCommentListEntity comment = entity.comment_list.get(x);
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.detail_comment_item, null);
                    RoundImageView portrait = (RoundImageView) view.findViewById(R.id.detail_comment_portrait);
                    TextView textName = (TextView) view.findViewById(R.id.detail_comment_name);
                    TextView TextContent = (TextView) view.findViewById(R.id.detail_comment_content);
                    if (comment.cur_user_info != null) {
                        if (!StringUtils.isEmpty(comment.cur_user_info.portrait)) {
                            portrait.loadNetImage(comment.cur_user_info.portrait);
                            portrait.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, YPUserActivity.class);
                                    if (!StringUtils.isEmpty(comment.cur_user_info.user_id)) {
                                        intent.putExtra("user_id", comment.cur_user_info.user_id);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                        if (!StringUtils.isEmpty(comment.cur_user_info.user_name)) {
                            textName.setText(comment.cur_user_info.user_name);
                        }
                        // Segment maps use the keys string, size, color and url, which the
                        // rich-text helper reads. A reply adds a small black prefix segment, then
                        // a grey name segment whose url is "@." followed by the replied user's id,
                        // and then the comment body.
                        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                        if (comment.reply_user_info != null && comment.reply_user_info.user_name != null && comment.reply_user_info.user_id != null) {
                            HashMap<String, Object> nameMap2 = new HashMap<>();
                            nameMap2.put("string", " 回复 ");
                            nameMap2.put("size", "small");
                            nameMap2.put("color", "#000000");
                            list.add(nameMap2);
                            HashMap<String, Object> nameMap21 = new HashMap<>();
                            nameMap21.put("string", comment.reply_user_info.user_name + ":");
                            nameMap21.put("size", "small");
                            nameMap21.put("url", "@." + comment.reply_user_info.user_id);
                            nameMap21.put("color", "#666666");
                            list.add(nameMap21);
                            if (comment.text_list != null) {
                                ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                // font_size and color are written onto the comment entity itself
                                // before conversion. The body therefore renders small and black,
                                // and the entity held in entity.comment_list keeps these values.
                                comment.text_list.font_size = "small";
                                comment.text_list.color = "#000000";
                                arr.add(comment.text_list);
                                list.addAll(YPRichTextUtil.addContentText(arr));
                            }
                        } else {
                            if (comment.text_list != null) {
                                ArrayList<YPFeedTextEntity> arr = new ArrayList<>();
                                comment.text_list.font_size = "small";
                                comment.text_list.color = "#000000";
                                arr.add(comment.text_list);
                                list.addAll(YPRichTextUtil.addContentText(arr));
                            }
                        }
                        TextContent.setText(YPRichTextUtil.getSpannableStringFromList(list, context));
                        TextContent.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // Taps only react when a user is logged in and the comment's author has both a
                    // name and an id. Tapping your own comment asks for confirmation and then
                    // deletes it by fid and cid, provided both are non-empty. Tapping someone
                    // else's comment raises the keyboard, makes that author the reply target and
                    // shows their name in the hint.
                    TextContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (YPAccountManager.getInstance().isLogin()) {
                                String user_id = YPAccountManager.getInstance().getCurrentUser().userId;
                                if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                    if (user_id.equals(comment.cur_user_info.user_id)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("亲，您确定删除吗！");
                                        builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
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
                                        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                                        mEditText.setFocusable(true);
                                        reply_user_id = comment.cur_user_info.user_id;
                                        mEditText.setHint("回复" + comment.cur_user_info.user_name);
                                    }
                                }
                            }
                        }
                    });

                    TextView textLine = new TextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtils.dip2px(1));
                    textLine.setLayoutParams(lp);
                    textLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                    commentLayout.addView(textLine);
                    commentLayout.addView(view);
                }

            } else {
                commentLayout.setVisibility(View.GONE);
            }

            // A null has_like leaves the like button as it was. Otherwise the button is
            // re-enabled, which ends the disabled state that onClick set when it sent a like
            // request.
            if (entity.has_like != null) {
                likeImg.setEnabled(true);
                if (entity.has_like) {
                    likeImg.setImageResource(R.drawable.btn_feeddetial_loveon2x);
                } else {
                    likeImg.setImageResource(R.drawable.btn_feeddetial_love2x);
                }
            }

            if (entity.like_num != null) {
                likeNum.setText(entity.like_num);
            }

            if (!StringUtils.isEmpty(entity.comment_num)) {
                commentNum.setText("评论 " + entity.comment_num);
            }

        }
    }


    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        if (model == likeAndFollowModel && !isSuccess) {
            likeImg.setEnabled(true);
        }
        if (model == likeAndFollowModel && isSuccess) {
            entity.updateType = "like";
            YPEventBusEvent event = new YPEventBusEvent(YPDETAIL_VIEWHOLDER, entity);
            EventBus.getDefault().post(event);
        }
        if (model == commentModel && isSuccess) {
            entity.updateType = "comment";
            YPEventBusEvent event = new YPEventBusEvent(YPDETAIL_VIEWHOLDER, entity);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The video layout and the play overlay share one branch, and
        // the three link views each share one shape of handling.
        switch (v.getId()) {
            case R.id.detail_feed_video_layout:
            case R.id.detail_feed_video_play_layout:
                // A tap while the video is playing pauses it. The next tap takes the else branch,
                // and because real_url is already set, start() resumes playback.
                if (videoView.isPlaying()) {
                    videoLoad.setVisibility(View.INVISIBLE);
                    videoView.pause();
                } else {
                    videoPic.setVisibility(View.GONE);
                    videoPlayLayout.setVisibility(View.GONE);
                    videoLoad.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    // There are three ways to reach playable video. An already stored real_url is
                    // played directly. Type 1 resolves the address from origin_url in the
                    // background. Type 0 with a url plays that url straight away.
                    if (videoEntity.real_url != null) {
                        videoView.start();
                        videoLoad.setVisibility(View.INVISIBLE);
                    } else if (videoEntity.type != null && Integer.parseInt(videoEntity.type) == 1 && videoEntity.origin_url != null) {
                        // The real video address is resolved from the origin page in the background
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpURLConnection conn = null;
                                try {
                                    URL url = new URL(videoEntity.origin_url);
                                    conn = (HttpURLConnection) url.openConnection();
                                    // Connecting times out after 5 seconds. The page is requested
                                    // with browser-like headers and uses origin_url as its own
                                    // referer.
                                    conn.setConnectTimeout(5 * 1000);
                                    conn.setRequestMethod("GET");
                                    conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                                    conn.setRequestProperty("Accept-Language", "zh-CN");
                                    conn.setRequestProperty("Referer", videoEntity.origin_url);
                                    conn.setRequestProperty("Charset", "UTF-8");
                                    conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                                    conn.setRequestProperty("Connection", "Keep-Alive");
                                    conn.connect();
                                    printResponseHeader(conn);
                                    // Any status other than 200 is thrown into the catch below,
                                    // which logs it and restores the cover.
                                    if (conn.getResponseCode() == 200) {
                                        String info = stream2String(conn.getInputStream());
                                        // The body is split on double quotes, and piece 5 is taken
                                        // as the address, which is the text between the fifth and
                                        // sixth quote. For example, the body p"q"r"s"t"u"v gives
                                        // u. A body with fewer than five quotes raises an index
                                        // error, which the catch turns into the failure toast.
                                        String[] str = info.split("[\"]");
                                        videoUrl = str[5];
                                        // context must be an Activity, because the player may only
                                        // be touched on the UI thread and runOnUiThread is reached
                                        // through that cast.
                                        Activity activity = (Activity) context;
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // real_url is stored so that a tap after a pause
                                                // resumes playback instead of resolving the address
                                                // again.
                                                videoEntity.real_url = videoUrl;
                                                Uri uri = Uri.parse(videoUrl);
                                                videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.android_back));
                                                videoView.setVideoURI(uri);
                                                videoView.requestFocus();
                                                // On completion, real_url is cleared and the cover
                                                // returns, so the next tap starts a fresh resolve.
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
                                                // Playback starts only after preparation. The
                                                // player's background switches from the opaque
                                                // placeholder color to transparent at that point.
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
                                        throw new RuntimeException("server no response ");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // videoView.post runs the reset on the UI thread. This path
                                    // handles connection errors, the non-200 throw and parsing
                                    // failures in the same way.
                                    videoView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoLoad.setVisibility(View.INVISIBLE);
                                            videoView.setVisibility(View.GONE);
                                            videoPic.setVisibility(View.VISIBLE);
                                            videoPlayLayout.setVisibility(View.VISIBLE);
                                            Toast.makeText(context, "视频加载失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } finally {
                                    // Runs on every path, so the connection is released whether
                                    // the resolve succeeded or not.
                                    if (conn != null) {
                                        conn.disconnect();
                                    }
                                }
                            }
                        }).start();

                    } else {
                        // Type 0 with a non-empty url uses that url directly as real_url. For any
                        // other type, only the prepared listener below is set.
                        if (videoEntity.type != null && Integer.parseInt(videoEntity.type) == 0 && !StringUtils.isEmpty(videoEntity.url)) {
                            videoEntity.real_url = videoEntity.url;
                            Uri uri = Uri.parse(videoEntity.url);
                            videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.android_back));
                            videoView.setVideoURI(uri);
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
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                videoLoad.setVisibility(View.INVISIBLE);
                                videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                                videoView.start();
                            }
                        });
                    }

                }
                break;
            case R.id.detail_feed_linkLayout:
                // setData stores each url as a String tag, and an empty string marks a missing
                // url, so such a tap does nothing. A non-empty tag is handed to the shared
                // redirect helper.
                String Url1 = (String) v.getTag();
                if (!Url1.equals("")) {
                    redirect.jumpByUrl(Url1, context);
                }
                break;
            case R.id.feed_detail_study_report_jump:
                String Url2 = (String) v.getTag();
                if (!Url2.equals("")) {
                    redirect.jumpByUrl(Url2, context);
                }
                break;
            case R.id.detail_feed_link_list:
                String Url = (String) v.getTag();
                if (!Url.equals("")) {
                    redirect.jumpByUrl(Url, context);
                }
                break;
            case R.id.detail_feed_like_img:
                // Whether to cancel or add follows the entity's current has_like, using its fid.
                // When has_like is null, the tap is ignored.
                if (entity.has_like != null) {
                    if (entity.has_like) {
                        likeAndFollowModel.cancleLike(entity.fid);
                    } else {
                        likeAndFollowModel.addLike(entity.fid);
                    }
                    // Stays disabled until the request fails or a later setData finds has_like set, which prevents a
                    // second request while one is pending.
                    likeImg.setEnabled(false);
                }
                break;
            case R.id.detail_activity_ensure:
                // Input made only of whitespace counts as empty and shows a toast. Otherwise the
                // raw text is sent under the key text_list with the current reply target. The
                // keyboard is hidden and the field cleared as soon as the request is issued,
                // without waiting for the response.
                String comment = mEditText.getText().toString();
                if (comment.trim().length() == 0 || comment.length() == 0) {
                    Toast.makeText(context, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> commentMap = new HashMap<>();
                    commentMap.put("text_list", comment);
                    commentModel.addComment(entity.fid, reply_user_id, commentMap);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    mEditText.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, because readLine drops
     * line breaks; lines "a" and "b" give "ab". On success it closes the reader and the stream. On
     * an IOException it logs the error and returns null.
     */
    public static String stream2String(InputStream in) {
        String content = "";
        String result = "";
        InputStreamReader isr = new InputStreamReader(in);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder strBuilder = new StringBuilder();
        try {
            while ((content = br.readLine()) != null) {
                strBuilder.append(content);
            }
            br.close();
            isr.close();
            in.close();
            result = strBuilder.toString();
        } catch (IOException e) {
            Log.e("AAA", " stream2String异常" + e.getMessage());
            return null;
        }
        return result;
    }

    /**
     * Logs every response header as key:value. The status line has a null key, so it is printed
     * without a prefix.
     */
    public static void printResponseHeader(HttpURLConnection http) {
        Map<String, String> header = getHttpResponseHeader(http);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String key = entry.getKey() != null ? entry.getKey() + ":" : "";
            print(key + entry.getValue());
        }
    }

    /**
     * 获取Http响应头字段
     */
    public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
        // Walks the header indexes from 0 until getHeaderField returns null. LinkedHashMap keeps
        // the arrival order. When a header name repeats, it keeps its first position but ends up
        // with the last value.
        Map<String, String> header = new LinkedHashMap<>();
        for (int i = 0; ; i++) {
            String value = http.getHeaderField(i);
            if (value == null) break;
            header.put(http.getHeaderFieldKey(i), value);
        }
        return header;
    }

    /**
     * 打印
     */
    private static void print(String msg) {
        // All header logging goes to the info level under one fixed tag.
        Log.i("BASE_FEED_VIDEO", msg);
    }
}
