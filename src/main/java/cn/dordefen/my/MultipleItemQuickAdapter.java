/*
 * Binds feed items into list rows and handles what users do on a row: like, comment, reply,
 * delete, follow links and share. convert fills one row from a YPFeedItemEntity and shows or hides
 * each section: text, pictures, video, link, study record or lesson report, likers and comments.
 * The state passed to the constructor decides which share buttons and badges appear. Child clicks
 * reach onItemChildClick, which stores the clicked item in the shared entity field and then calls
 * the like or comment model, opens the comment popup or handles a share choice. The models answer
 * through onResponse, and for MY_PUBLISH_FEED a successful call posts an UPDATE_MY_PUBLISH_FEED
 * event; the popup's EditText exists only after showPopup has run once.
 */
package cn.dordefen.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import cn.dordefen.base.BaseMultiItemQuickAdapter;
import cn.dordefen.base.BaseQuickAdapter;
import cn.dordefen.base.BaseViewHolder;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.DateUtils;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.dordefen.cn.R;

/**
 * Many fields below are scratch references to views that convert fetches again on every bind.
 * After a bind they point at the views of the row bound last, not at any fixed row.
 */
public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<YPFeedItemEntity> implements View.OnClickListener, YPBaseModelInterface, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    //动态Type
    public static final int TEXT = 1;
    /**
     * These view type values overlap numerically with OTHER_LESSON_FEED and OTHER_PUBLISH_FEED,
     * but they live in the view type space, not in the state space. The constructor registers only
     * TEXT.
     */
    public static final int IMG = 2;
    public static final int IMGS = 3;

    /**
     * State codes for the constructor. They decide the row layout in convert, which share dialog
     * the report share button opens, and whether onResponse posts updates. A value outside 2 to 5
     * matches neither the lesson branches nor the publish branches, so the share buttons keep the
     * visibility from the layout or from an earlier bind.
     */
    private static final int OTHER_LESSON_FEED = 2; //其他人完成课程时
    private static final int OTHER_PUBLISH_FEED = 3; //其他人发布的动态
    private static final int MY_LESSON_FEED = 4; //我完成课程
    private static final int MY_PUBLISH_FEED = 5; //我发布的动态

    /**
     * Fixed for the adapter's lifetime. It is compared with the *_FEED codes in convert,
     * onItemChildClick and onResponse, and it is passed on as the state extra when the detail
     * screen opens.
     */
    private int state;

    /**
     * Icons drawn to the left of the like count. Their bounds are set once in the constructor,
     * because setCompoundDrawables draws a drawable only at the bounds already set on it.
     */
    private Drawable addLike;
    private Drawable cancelLike;
    /**
     * Assigned only by the handlers that open the comment popup. The Enter key listener, the send
     * case and the popup dismiss listener all read it, so they assume a popup has been opened
     * before.
     */
    private InputMethodManager imm;
    /**
     * View references fetched again by convert for each row it binds; after binding they hold the
     * last bound row's views.
     */
    private TextView ensure, addComment, recordBeat, chCourse, textBottom;
    TextView likeNum, reportTitle, reportName, enCourse;
    private LinearLayout studyRecord, studyReport, likePortrait;
    LinearLayout reportList, recordList;
    /**
     * Created together with the popup inside showPopup, so it stays null until the first showPopup
     * call.
     */
    private EditText mEditText;
    /**
     * Null for a plain comment on the feed, which the add-comment case sets, or the author's user
     * id when replying from a comment line. It is passed unchanged to addComment.
     */
    private String reply_user_id;
    /**
     * Built once in showPopup and reused for every row. Its content view and EditText persist
     * between openings; only the add-comment case clears the old text before showing it.
     */
    private PopupWindow popWindow;
    /**
     * Sends the comment when Enter reaches the EditText. Returning true consumes the key so the
     * field gets no newline. Other keys return false and are handled as usual.
     */
    private View.OnKeyListener popWindowListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String comment = mEditText.getText().toString();
                // Input made only of spaces, such as "   ", trims to length 0, so it shows the
                // empty-input toast and sends no request.
                if (comment.trim().length() != 0 && comment.length() != 0) {
                    HashMap<String, String> commentMap = new HashMap<>();
                    // The whole typed text goes into the map as one string under the key
                    // text_list.
                    commentMap.put("text_list", comment);

                    // entity is the item recorded when the popup was opened, so the comment goes
                    // to that feed's fid. A null reply_user_id makes it a plain comment rather
                    // than a reply.
                    commentModel.addComment(entity.fid, reply_user_id, commentMap);
                    // The keyboard is hidden through the key's view token before the popup is
                    // dismissed.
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
    /**
     * Like and comment row of the last bound item. It is re-enabled in convert after a like click
     * disables it.
     */
    private RelativeLayout numLayout;
    /**
     * Used to inflate views, build dialogs, show toasts and start activities. Activities are
     * started without FLAG_ACTIVITY_NEW_TASK and AlertDialog.Builder uses it directly, so it has
     * to be an Activity context.
     */
    private Context context;
    /**
     * The item that the next comment send, like toggle, share or onResponse acts on.
     * onItemChildClick sets it from adapter.getItem, and the reply handler on a comment line sets
     * it as well.
     */
    private YPFeedItemEntity entity;
    LinearLayout commentLayout;
    /**
     * Both models report back to onResponse, which tells them apart by comparing references.
     */
    private YPLikeAndFollowModel likeAndFollowModel;
    private YPCommentModel commentModel;
    private RelativeLayout relatedLayout;
    ImageView studyStar1, studyStar2, studyStar3;
    ImageView mySelection;
    RelativeLayout recordTop;
    /**
     * Shared router that onItemChildClick uses to turn a link URL stored in a view tag into a
     * jump.
     */
    private YPRedirect redirect;

    /**
     * Registers only the TEXT view type, with the user_main_page_tab2 layout. It loads the two
     * like icons, makes this adapter the delegate of both models and hands it to
     * setOnRecyclerViewItemChildClickListener, so child clicks arrive in onItemChildClick.
     */
    public MultipleItemQuickAdapter(Context context, List data, int state) {
        super(context, data);

        this.state = state;

        this.context = context;

        addItemType(TEXT, R.layout.user_main_page_tab2);
        addLike = context.getResources().getDrawable(R.drawable.btn_my_loveon21x);
        // Bounds come from the drawable's minimum size; for example, a 40 by 40 pixel asset gets
        // bounds (0, 0, 40, 40). Without bounds the icon would not show next to the like count.
        addLike.setBounds(0, 0, addLike.getMinimumWidth(), addLike.getMinimumHeight());
        cancelLike = context.getResources().getDrawable(R.drawable.btn_my_love2x);
        cancelLike.setBounds(0, 0, cancelLike.getMinimumWidth(), cancelLike.getMinimumHeight());

        likeAndFollowModel = new YPLikeAndFollowModel(context);
        likeAndFollowModel.setDelegate(this);

        commentModel = new YPCommentModel(context);
        commentModel.setDelegate(this);
        setOnRecyclerViewItemChildClickListener(this);

        redirect = YPRedirect.getInstance();
    }

    /**
     * Keys for events on the default EventBus. UPDATE_MY_PUBLISH_FEED carries the changed entity
     * after a like or a comment. YPMYFEED_LESSON_SHARE carries a "1&fid&0" or "1&fid&1" string,
     * one for each chat-share row.
     */
    public static final String UPDATE_MY_PUBLISH_FEED = "UPDATE_MY_PUBLISH_FEED";
    public static final String YPMYFEED_LESSON_SHARE = "YPMYFEED_LESSON_SHARE";

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills a recycled row again from scratch. Nearly every section either fills and shows its
     * views or hides them, because the row still holds the views of the item it showed before.
     * Fields such as studyRecord, likeNum and topLayout are reassigned to this row's views here
     * before use.
     */
    @Override
    protected void convert(BaseViewHolder helper, final YPFeedItemEntity entity) {

        switch (helper.getItemViewType()) {
            case TEXT:
                Log.d("convert", "222222222222---convert");

                helper.setOnClickListener(R.id.my_feed_top_share, this);
                // Only the item flagged isLast shows the footer view; all other rows hide it.
                if (entity.isLast) {
                    helper.setVisible(R.id.my_page_boom, true);
                } else {
                    helper.setVisible(R.id.my_page_boom, false);
                }
                // The formatted date is split on '-', with part 1 shown as the month plus 月 and
                // part 2 as the day. A string with fewer than three parts would throw
                // ArrayIndexOutOfBoundsException. A null create_time clears both fields.
                if (entity.create_time != null) {
                    String time = DateUtils.getFormatDate(entity.create_time);
                    String[] str = time.split("[-]");
                    String str1 = str[1];
                    String str2 = str[2];
                    helper.setText(R.id.user_main_page2_time, str2);
                    helper.setText(R.id.user_main_page2_time1, str1 + "月");
                } else {
                    helper.setText(R.id.user_main_page2_time, "");
                    helper.setText(R.id.user_main_page2_time1, "");
                }
                // is_selected is a Boolean that can be null; null is treated as false and hides
                // the badge.
                if (null != entity.is_selected) {
                    if (entity.is_selected) {
                        helper.setVisible(R.id.user_main2_good, true);
                    } else {
                        helper.setVisible(R.id.user_main2_good, false);
                    }
                } else {
                    helper.setVisible(R.id.user_main2_good, false);
                }
                // The detail screen opens only when the item has a fid; row and state go with it
                // as extras. Without a fid the tap does nothing.
                helper.setOnClickListener(R.id.user_main2_my_feed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, YPFeedDetailActivity.class);
                        if (!StringUtils.isEmpty(entity.fid)) {
                            intent.putExtra("fid", entity.fid);
                            intent.putExtra("row", entity.row);
                            intent.putExtra("state",state);
                            context.startActivity(intent);
                        }
                    }
                });
                // Text section. The container is emptied and a new expandable view is inflated on
                // each bind, so rebinding a row never stacks copies.
                if (entity.content != null && entity.content.text_list != null && entity.content.text_list.size() > 0) {
                    //添加文字
                    LinearLayout textLayout = (LinearLayout) helper.getView(R.id.my_feed_text_layout);
                    textLayout.setVisibility(View.VISIBLE);
                    textLayout.removeAllViews();

                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.expandable_text_view, null);
                    YPExpandableTextView layout = (YPExpandableTextView) view.findViewById(R.id.expand_text_view);
                    TextView textView = (TextView) view.findViewById(R.id.expandable_text);

                    // If the rich-text conversion gives no segments, the text container is hidden
                    // even though text_list had entries.
                    ArrayList<HashMap<String, Object>> arrayList = YPRichTextUtil.addContentText(entity.content.text_list);
                    if (arrayList.size() > 0) {
                        textLayout.addView(view);

                        layout.setText(YPRichTextUtil.getSpannableStringFromList(arrayList, context));
                        // LinkMovementMethod makes the clickable spans in the rich text react to
                        // taps.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        textLayout.setVisibility(View.GONE);
                    }

                } else {
                    helper.setVisible(R.id.my_feed_text_layout, false);
                }
                // Pictures. A single picture uses the single-image view, two or more go to the
                // nine-grid, and an empty list hides the picture section. Each case shows one of
                // the two views and hides the other, because a recycled row may have shown the
                // other.
                if (entity.content != null && entity.content.pic_list != null) {

                    //添加图片
                    LinearLayout picListLayout = (LinearLayout) helper.getView(R.id.my_feed_picture_layout);
                    YPNineGridlayout mGrid = (YPNineGridlayout) helper.getView(R.id.my_feed_grid);
                    final YPCustomImageView singlePicture = (YPCustomImageView) helper.getView(R.id.my_feed_single_picture);

                    picListLayout.setVisibility(View.VISIBLE);
                    final ArrayList<YPFeedPictureEntity> picList = entity.content.pic_list;

                    if (picList.size() == 1) {
                        singlePicture.setVisibility(View.VISIBLE);
                        mGrid.setVisibility(View.GONE);

                        final YPFeedPictureEntity picEntity = picList.get(0);

                        // The browser gets a one-item list holding the source URL, so it opens at
                        // index 0.
                        final ArrayList<String> arr = new ArrayList<>();
                        arr.add(picEntity.source);
                        singlePicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                singlePicture.imageBrower(0, arr, context);
                            }
                        });

                        // width and height arrive as strings. Integer.valueOf throws
                        // NumberFormatException if either one is null or not numeric.
                        YPImage image = new YPImage(picEntity.url, Integer.valueOf(picEntity.width), Integer.valueOf(picEntity.height), picEntity.source);
                        image.handlerOneImage(singlePicture, image, context, 83);

                    } else if (picList.size() > 1) {
                        singlePicture.setVisibility(View.GONE);
                        mGrid.setVisibility(View.VISIBLE);

                        ArrayList<YPImage> imagesList = new ArrayList<>();
                        int len = picList.size();
                        for (int i = 0; i < len; ++i) {
                            YPFeedPictureEntity picEntity = picList.get(i);

                            imagesList.add(new YPImage(picEntity.url, Integer.valueOf(picEntity.width), Integer.valueOf(picEntity.height), picEntity.source));
                        }
                        // The gap is 5dp converted to pixels. The total width is the same 83 that
                        // is passed for the single image.
                        mGrid.setGap(DPIUtils.dip2px(5));
                        mGrid.setTotalWidth(83);
                        mGrid.setImagesData(imagesList);
                    } else {
                        picListLayout.setVisibility(View.GONE);
                    }
                } else {
                    helper.setVisible(R.id.my_feed_picture_layout, false);
                }
                //添加视频
                if (entity.content != null && entity.content.video_list != null && entity.content.video_list.size() > 0) {
                    // Video section. Only the first video's cover and play overlay are shown; the
                    // VideoView starts hidden and real_url is reset to null on every bind.
                    // videoEntity is an adapter field, so after binding it refers to the first
                    // video of the last bound row.
                    final RelativeLayout videoLayout = (RelativeLayout) helper.getView(R.id.my_feed_video_layout);
                    final VideoView videoView = (VideoView) helper.getView(R.id.my_feed_videoView);
                    final YPNetImageView videoPic = (YPNetImageView) helper.getView(R.id.my_feed_video_picture);
                    videoEntity = entity.content.video_list.get(0);
                    videoLayout.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.my_feed_video_picture, true);
                    helper.setVisible(R.id.my_feed_video_play_layout, true);
                    videoEntity.real_url = null;
                    helper.setOnClickListener(R.id.my_feed_video_play_layout, this);
                    helper.setVisible(R.id.my_feed_videoView, false);

                    if (videoEntity.cover != null && !StringUtils.isEmpty(videoEntity.cover.source)) {
                        videoPic.setScaleType(ImageView.ScaleType.FIT_XY);
                        helper.LoadImage(R.id.my_feed_video_picture, videoEntity.cover.source);

                        // The sizing runs only when the cover has both dimensions.
                        // Integer.parseInt throws if either one is not numeric.
                        if (videoEntity.cover.height != null && videoEntity.cover.width != null) {
                            int width = Integer.parseInt(videoEntity.cover.width);
                            int height = Integer.parseInt(videoEntity.cover.height);
                            // The cover is fitted into a square whose side is two thirds of the
                            // screen width minus 48dp, keeping its aspect ratio. Example: on a
                            // 1080px screen where dip2px(48) is 144, maxWidth is (1080 - 144) * 2
                            // / 3 = 624.
                            int maxWidth = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(48)) * 2 / 3;
                            // Continuing the example, a 1280x720 cover becomes 624 wide and 720 *
                            // 624 / 1280 = 351 tall. A 720x1280 cover becomes 351 by 624. A square
                            // cover takes the else branch and becomes 624 by 624.
                            if (width > height) {
                                height = height * maxWidth / width;
                                width = maxWidth;
                            } else {
                                width = width * maxWidth / height;
                                height = maxWidth;
                            }

                            // The same size goes to the container and to its children. The
                            // container gets LinearLayout params with a 10dp top margin; the
                            // VideoView and the cover get RelativeLayout params, matching their
                            // RelativeLayout parent.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                            lp.setMargins(0, DPIUtils.dip2px(10), 0, 0);
                            videoLayout.setLayoutParams(lp);
                            videoView.setLayoutParams(params);
                            videoPic.setLayoutParams(params);
                        }
                    }
                    videoLayout.setOnClickListener(this);
                } else {
                    helper.setVisible(R.id.my_feed_video_layout, false);
                }
                //添加链接
                if (entity.content != null && entity.content.link_list != null && entity.content.link_list.size() > 0) {
                    // Link section, which uses only the first link. Its url is stored as the tag
                    // of all three clickable link views so onItemChildClick can read it back. An
                    // empty string is stored when there is no url, and two of the click cases test
                    // for that.
                    RelativeLayout linkLayout = (RelativeLayout) helper.getView(R.id.activity_share_link_list);
                    RelativeLayout studyReportJump = (RelativeLayout) helper.getView(R.id.my_feed_study_report_jump);
                    LinearLayout newLink = (LinearLayout) helper.getView(R.id.my_feed_link_layout);
                    SelectableRoundedImageView linkBackground = (SelectableRoundedImageView) helper.getView(R.id.my_feed_link_background);
                    YPRoundImageView linkPic = (YPRoundImageView) helper.getView(R.id.activity_share_link_picture);
                    TextView linkEnglish = (TextView) helper.getView(R.id.activity_share_link_en_text);

                    YPFeedLinkEntity linkEntity = entity.content.link_list.get(0);
                    // show_type picks the look: 0 hides both link views, 1 shows the large banner
                    // and 2 shows the compact row with a picture and the first text line. Any
                    // other value leaves visibility unchanged. parseInt throws if show_type is
                    // null or not numeric.
                    int type = Integer.parseInt(linkEntity.show_type);

                    if (!StringUtils.isEmpty(linkEntity.url)) {
                        studyReportJump.setTag(linkEntity.url);
                        linkLayout.setTag(linkEntity.url);
                        newLink.setTag(linkEntity.url);
                    } else {
                        studyReportJump.setTag("");
                        linkLayout.setTag("");
                        newLink.setTag("");
                    }

                    if (type == 0) {
                        linkLayout.setVisibility(View.GONE);
                        newLink.setVisibility(View.GONE);
                    } else if (type == 1) {
                        linkLayout.setVisibility(View.GONE);
                        newLink.setVisibility(View.VISIBLE);

                        if (!StringUtils.isEmpty(linkEntity.pic)) {
                            int height = DPIUtils.getScanle(context, 150, 375);

                            // The banner fills the parent's width; its height comes from
                            // DPIUtils.getScanle.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                            linkBackground.setLayoutParams(params);
                            linkBackground.loadNetImage(linkEntity.pic);
                        }
                    } else if (type == 2) {
                        linkLayout.setVisibility(View.VISIBLE);
                        newLink.setVisibility(View.GONE);

                        if (!StringUtils.isEmpty(linkEntity.pic)) {
                            linkPic.loadNetImage(linkEntity.pic);
                        }

                        // The compact row shows only the first entry of text_list. An empty list
                        // leaves the earlier text in place.
                        if (linkEntity.text_list != null && linkEntity.text_list.size() > 0) {
                            linkEnglish.setText(linkEntity.text_list.get(0));
                        }
                    }
                } else {
                    helper.setVisible(R.id.my_feed_link_layout, false);
                    helper.setVisible(R.id.activity_share_link_list, false);
                }

                // Lesson states hide the top header, use the lesson background and show the report
                // share button. Publish states show the top share button instead. The two share
                // buttons are always set opposite to each other.
                relatedLayout = (RelativeLayout) helper.getView(R.id.my_feed_related_list);
                topLayout = (RelativeLayout) helper.getView(R.id.my_feed_top_layout);

                if (state == MY_LESSON_FEED || state == OTHER_LESSON_FEED) {
                    //课程相关的分享
                    relatedLayout.setBackgroundResource(R.drawable.feed_link_background1);
                    //隐藏顶部布局
                    topLayout.setVisibility(View.GONE);
                    helper.setVisible(R.id.my_feed_report_share_btn, true);
                    helper.setVisible(R.id.my_feed_top_share, false);
                } else if (state == OTHER_PUBLISH_FEED || state == MY_PUBLISH_FEED) {
                    helper.setVisible(R.id.my_feed_top_share, true);
                    helper.setVisible(R.id.my_feed_report_share_btn, false);
                }

                // The study views are fields and must point at this row's views before they are
                // filled below.
                studyRecord = (LinearLayout) helper.getView(R.id.activity_share_study_record);
                studyReport = (LinearLayout) helper.getView(R.id.activity_share_study_report);

                studyStar1 = (ImageView) helper.getView(R.id.my_feed_study_star1);
                studyStar2 = (ImageView) helper.getView(R.id.my_feed_study_star2);
                studyStar3 = (ImageView) helper.getView(R.id.my_feed_study_star3);

                chCourse = (TextView) helper.getView(R.id.my_feed_record_ch_name);
                enCourse = (TextView) helper.getView(R.id.my_feed_record_en_name);

                //学习记录布局
                recordTop = (RelativeLayout) helper.getView(R.id.activity_share_record_top);
                recordBeat = (TextView) helper.getView(R.id.activity_share_record_beat);
                recordList = (LinearLayout) helper.getView(R.id.activity_share_record_list);

                reportList = (LinearLayout) helper.getView(R.id.activity_share_report_list);
                reportName = (TextView) helper.getView(R.id.activity_share_report_name);
                reportTitle = (TextView) helper.getView(R.id.activity_share_study_report_title1);

                // relate_type chooses between the study-record block and the lesson-report block;
                // any other value hides both. A non-null related_list with a null relate_type
                // would throw NullPointerException at equals.
                if (entity.related_list != null && entity.related_list.relate_type.equals("study_record")) {
                    studyRecord.setVisibility(View.VISIBLE);
                    studyReport.setVisibility(View.GONE);

                    // For lesson states a share icon is added at the right of the record header.
                    // Any earlier icon is found by its record_share tag and removed first, so a
                    // recycled row keeps exactly one.
                    if (state == MY_LESSON_FEED || state == OTHER_LESSON_FEED) {
                        ImageView imageView = new ImageView(context);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        imageView.setLayoutParams(params);
                        // Star 3 gets a 25dp right margin so it sits left of the share icon, which
                        // is also aligned to the parent's right edge.
                        params1.setMargins(DPIUtils.dip2px(4),0,DPIUtils.dip2px(25),0);
                        studyStar3.setLayoutParams(params1);
                        imageView.setImageResource(R.drawable.btn_my_share2x);
                        imageView.setTag("record_share");
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On the user's own lesson the icon opens the dialog that includes
                                // the square option. On someone else's lesson it opens the
                                // showShareWechat dialog with only the two chat rows.
                                if (state == MY_LESSON_FEED) {
                                    showShareSquare();
                                } else {
                                    showShareWechat();
                                }
                            }
                        });
                        View oldShare = recordTop.findViewWithTag("record_share");
                        if (oldShare != null) {
                            recordTop.removeView(oldShare);
                        }
                        recordTop.addView(imageView);
                    }

                    if (entity.related_list.name != null) {
                        chCourse.setText(entity.related_list.name);
                    }
                    if (entity.related_list.en_name != null) {
                        enCourse.setText(entity.related_list.en_name);
                    }
                    if (null != entity.related_list.beat) {
                        recordBeat.setText("战胜了" + entity.related_list.beat + "的人");
                    }
                    // Each related item becomes a vertical column with label one above value two,
                    // the value in black. Weight 1 lets the columns share the spare width of
                    // recordList equally.
                    if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                        recordList.removeAllViews();

                        for (YPRelatedItemEntity arr : entity.related_list.list) {
                            TextView textView = new TextView(context);
                            TextView textView1 = new TextView(context);
                            LinearLayout layout = new LinearLayout(context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

                        // A study_star of 1 to 3 lights that many stars; values above 3 reach
                        // default and light none. A null or zero value skips the switch, so the
                        // stars keep the images they already had.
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

                    studyRecord.setVisibility(View.GONE);
                    studyReport.setVisibility(View.VISIBLE);

                    // The title and the report name are set only when their strings are present;
                    // otherwise the views keep their earlier text.
                    if (!StringUtils.isEmpty(entity.related_list.name)) {
                        reportTitle.setText("完成了" + entity.related_list.name + "的全部课程");
                    }

                    if (entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_name) && !StringUtils.isEmpty(entity.related_list.name)) {
                        reportName.setText(entity.user_info.user_name + entity.related_list.name + "的课程报告");
                    }
                    // Builds the report columns the same way as the record columns above, inside
                    // reportList.
                    if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                        reportList.removeAllViews();

                        for (YPRelatedItemEntity arr : entity.related_list.list) {
                            TextView textView = new TextView(context);
                            TextView textView1 = new TextView(context);
                            LinearLayout layout = new LinearLayout(context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

                } else {
                    studyRecord.setVisibility(View.GONE);
                    studyReport.setVisibility(View.GONE);
                }

                //显示赞列表
                likePortrait = (LinearLayout) helper.getView(R.id.my_feed_like_layout);
                // Shows at most six liker portraits; for example, 9 likes draw the first 6. Each
                // portrait is a 25dp round image in a 30dp cell with a 3dp left gap. Tapping it
                // opens that user's page when user_id is present.
                if (entity.likeList != null && entity.likeList.size() > 0) {
                    likePortrait.setVisibility(View.VISIBLE);
                    // Publish states give the like row a 10dp top margin; lesson states keep the
                    // layout's own params.
                    if (state == OTHER_PUBLISH_FEED || state == MY_PUBLISH_FEED) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, DPIUtils.dip2px(10), 0, 0);
                        likePortrait.setLayoutParams(lp);
                    }

                    likePortrait.removeAllViews();

                    int len = entity.likeList.size();
                    if (len > 6) {
                        len = 6;
                    }

                    for (int x = 0; x < len; ++x) {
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
                        //点击用户头像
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

                //显示用户评论列表
                commentLayout = (LinearLayout) helper.getView(R.id.my_feed_comment_layout);
                if (entity.comment_list != null && entity.comment_list.size() > 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    commentLayout.removeAllViews();

                    // Publish states give the comment block a 5dp top margin and a 15dp right
                    // margin.
                    if (state == MY_PUBLISH_FEED || state == OTHER_PUBLISH_FEED) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, DPIUtils.dip2px(5), DPIUtils.dip2px(15), 0);
                        commentLayout.setLayoutParams(lp);
                    }

                    // With more than five comments, i runs from len - 5 to len inclusive: the last
                    // five comments are shown, then a 查看更多评论 line at i == len. Example: for len 8,
                    // i = 3 to 7 draws comments and i = 8 draws the extra line. Five or fewer
                    // comments all go through the second loop.
                    int len = entity.comment_list.size();
                    if (len > 5) {
                        for (int i = len - 5; i < len + 1; ++i) {
                            if (i == len) {
                                TextView textView = new TextView(context);
                                textView.setPadding(0, DPIUtils.dip2px(5), 0, 0);
                                textView.setText("查看更多评论");
                                commentLayout.addView(textView);
                            } else {
                                final YPCommentListEntity comment = entity.comment_list.get(i);
                                TextView textView = new TextView(context);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textView.setLayoutParams(lp);

                                //发评论的人
                                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                                // A reply reads as "author 回复 target:" followed by the text, and
                                // each name links to "@." plus its user id. Without a reply target
                                // it reads "author:" plus the text. If a reply has incomplete
                                // author info, only "target:" and the text appear.
                                if (comment.reply_user_info != null && comment.reply_user_info.user_name != null && comment.reply_user_info.user_id != null) {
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
                                        // font_size and color are written onto the comment's own
                                        // text entity before conversion, so the model object
                                        // itself is changed.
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

                                // Tapping a comment line sends a logged-out user to login. The
                                // comment's author gets a delete confirmation, and anyone else
                                // gets the reply popup addressed to the author. A logged-in tap on
                                // a line with incomplete author info does nothing.
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (YPAccountManager.getInstance().isLogin()) {
                                            String user_id = YPAccountManager.getInstance().getCurrentUser().userId;
                                            if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
                                                if (user_id.equals(comment.cur_user_info.user_id)) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                    builder.setTitle("亲，您确定删除吗！");
                                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            if (!StringUtils.isEmpty(comment.fid) && !StringUtils.isEmpty(comment.cid)) {
                                                                // The delete request runs only when both fid and cid
                                                                // are present. Its result reaches onResponse as
                                                                // commentModel.
                                                                commentModel.delComment(comment.fid, comment.cid);
                                                            }
                                                        }
                                                    });
                                                    builder.setNegativeButton("取消", null);
                                                    builder.show();
                                                } else {
                                                    // showPopup must come before mEditText is used,
                                                    // because the first call creates mEditText.
                                                    // Recording entity makes the send path attach the
                                                    // reply to this line's feed.
                                                    showPopup(textView);
                                                    MultipleItemQuickAdapter.this.entity = entity;
                                                    imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                                    mEditText.setFocusable(true);
                                                    // The reply goes to the author of the tapped
                                                    // comment, and the hint names that person.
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
                                // Adds 5 pixels of extra spacing and multiplies line height by
                                // 1.2.
                                textView.setLineSpacing(5, 1.2f);
                                commentLayout.addView(textView);
                            }
                        }
                    } else {
                        // Five or fewer comments: each one is built the same way as in the branch
                        // above, with no more-comments line.
                        for (int i = 0; i < len; ++i) {
                            final YPCommentListEntity comment = entity.comment_list.get(i);
                            TextView textView = new TextView(context);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(lp);

                            //发评论的人
                            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                            if (comment.reply_user_info != null && comment.reply_user_info.user_name != null && comment.reply_user_info.user_id != null) {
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
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (YPAccountManager.getInstance().isLogin()) {
                                        String user_id = YPAccountManager.getInstance().getCurrentUser().userId;
                                        if (comment.cur_user_info != null && comment.cur_user_info.user_name != null && comment.cur_user_info.user_id != null) {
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
                                                MultipleItemQuickAdapter.this.entity = entity;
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

                //添加点赞和评论
                numLayout = (RelativeLayout) helper.getView(R.id.my_feed_like_num_layout);
                helper.setOnClickListener(R.id.my_feed_like_num_layout, new OnItemChildClickListener());
                likeNum = (TextView) helper.getView(R.id.my_feed_like_num);
                // A like click disables the row so repeat taps do nothing; binding enables it
                // again. A null has_like leaves both the enabled state and the icon untouched.
                if (entity.has_like != null) {
                    numLayout.setEnabled(true);
                    if (entity.has_like) {
                        likeNum.setCompoundDrawables(addLike, null, null, null);
                    } else {
                        likeNum.setCompoundDrawables(cancelLike, null, null, null);
                    }
                }
                // like_num and comment_num are set only when present, so without them the views
                // keep their earlier text.
                if (entity.like_num != null) {
                    likeNum.setText(entity.like_num);
                }

                addComment = (TextView) helper.getView(R.id.my_feed_add_comment);
                helper.setOnClickListener(R.id.my_feed_add_comment_layout, new OnItemChildClickListener());
                if (!StringUtils.isEmpty(entity.comment_num)) {
                    addComment.setText(entity.comment_num);
                }

                mySelection = (ImageView) helper.getView(R.id.my_feed_selection);
                // The selection badge appears only on lesson rows whose is_selected is true.
                if (state == MY_LESSON_FEED || state == OTHER_LESSON_FEED) {
                    if (entity.is_selected != null && entity.is_selected) {
                        mySelection.setVisibility(View.VISIBLE);
                    } else {
                        mySelection.setVisibility(View.GONE);
                    }
                } else {
                    mySelection.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Every child click first stores the clicked item in entity, so the like, comment, share and
     * onResponse paths act on that item. Link cases read the URL tags set in convert. Share-row
     * cases read the Dialog tag set by the share dialog builders and dismiss it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        entity = (YPFeedItemEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.activity_share_link_list:
                String url = (String) view.getTag();
                // An empty tag means the link had no url, so no jump happens.
                if (!url.equals("")) {
                    redirect.jumpByUrl(url, context);
                }
                break;
            case R.id.my_feed_link_layout:
                String url1 = (String) view.getTag();
                redirect.jumpByUrl(url1, context);
                break;
            case R.id.my_feed_study_report_jump:
                String urlReport = (String) view.getTag();
                if (!urlReport.equals("")) {
                    redirect.jumpByUrl(urlReport, context);
                }
                break;
            case R.id.my_feed_report_share_btn:

                if (state == MY_LESSON_FEED) {
                    showShareSquare();
                } else {
                    showShareWechat();
                }
                break;
            // Sends a cancel or an add according to has_like, then disables the view until convert
            // enables it again. A null has_like sends nothing. Logged-out users go to login.
            case R.id.my_feed_like_num_layout:

                if (YPAccountManager.getInstance().isLogin()) {
                    if (entity.has_like != null) {
                        if (entity.has_like) {
                            likeAndFollowModel.cancleLike(entity.fid);
                        } else {
                            likeAndFollowModel.addLike(entity.fid);
                        }
                        view.setEnabled(false);
                    }
                } else {
                    Intent intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            // Opens the popup for a plain comment: reply_user_id is cleared and old text erased,
            // so a reply started earlier does not carry over. imm is set after showPopup and
            // before any dismiss can read it.
            case R.id.my_feed_add_comment_layout:
                if (YPAccountManager.getInstance().isLogin()) {
                    showPopup(view);
                    reply_user_id = null;
                    mEditText.setText("");
                    imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEditText.setFocusable(true);
                } else {
                    Intent intent = new Intent(context, YPLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            // Same send logic as the Enter key listener, so the send button and the Enter key
            // behave alike.
            case R.id.comment_ensure:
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
                break;
            case R.id.my_feed_top_share:
                showShareWechat();
                break;
            // The whole entity is put in the Intent as an extra; that putExtra overload requires
            // it to be Serializable or Parcelable.
            case R.id.share_layout_square_layout:
                Intent intent = new Intent(context, YPShareSquareActivity.class);
                intent.putExtra("entity", entity);
                context.startActivity(intent);
                Dialog dialog = (Dialog) view.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                if (!StringUtils.isEmpty(entity.fid)) {
                    // The last field tells the two rows apart: 0 for the wechat row, 1 for the
                    // cwechat row. Example: a fid of 42 posts "1&42&0". Nothing is posted without
                    // a fid, but the dialog is still dismissed.
                    YPEventBusEvent event = new YPEventBusEvent(YPMYFEED_LESSON_SHARE, "1&" + entity.fid + "&0");
                    EventBus.getDefault().post(event);
                }
                dialog = (Dialog) view.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_cwechat_layout:
                if (!StringUtils.isEmpty(entity.fid)) {
                    YPEventBusEvent event1 = new YPEventBusEvent(YPMYFEED_LESSON_SHARE, "1&" + entity.fid + "&1");
                    EventBus.getDefault().post(event1);
                }
                dialog = (Dialog) view.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_cancel:
                dialog = (Dialog) view.getTag();
                dialog.dismiss();
                break;
        }
    }

    /**
     * Both models call back here and are told apart by reference. Only successful calls in
     * MY_PUBLISH_FEED post UPDATE_MY_PUBLISH_FEED with the current entity, tagged with updateType
     * like or comment. Failures and other states do nothing.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        if (model == likeAndFollowModel && isSuccess) {
            //个人赞了或者取消了赞
            if (state == MY_PUBLISH_FEED) {
                entity.updateType = "like";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_PUBLISH_FEED, entity);
                EventBus.getDefault().post(event);
            }
        }

        if (model == commentModel && isSuccess) {
            //个人发布了评论
            if (state == MY_PUBLISH_FEED) {
                entity.updateType = "comment";
                YPEventBusEvent event = new YPEventBusEvent(UPDATE_MY_PUBLISH_FEED, entity);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Creates the popup, its EditText and its send button once, then reuses them. Each call
     * applies the settings again and shows the popup at the bottom of the window that holds
     * parent. The 150 passed to the constructor is a pixel height.
     */
    private void showPopup(View parent) {
        if (null == popWindow) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.moments_comment_pop, null);
            mEditText = (EditText) view.findViewById(R.id.pinglun);
            mEditText.setOnKeyListener(popWindowListener);
            ensure = (TextView) view.findViewById(R.id.comment_ensure);
            ensure.setOnClickListener(this);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 150, true);
        }
        // Focusable so the EditText can take keyboard input.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // On older Android versions a PopupWindow needs a background before the back key can
        // dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE moves the popup up with the soft keyboard instead of letting the keyboard
        // cover it.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The listener is replaced on each call so it uses the latest parent's window token. imm
        // is assigned by every caller right after showPopup.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });
        // Returning false lets every touch pass on to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Bottom-sheet share dialog with the two chat rows and cancel; the shared layout's delete
     * button and its divider are hidden. Each clickable view stores the dialog in its tag so the
     * handling code can dismiss it.
     */
    public void showShareWechat() {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.dialogStyle);
        // Zero decor padding plus a MATCH_PARENT width makes the dialog span the full screen width
        // at the bottom.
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

    /**
     * videoEntity is set in convert to the first video of the last bound row; topLayout holds the
     * header of the last bound row.
     */
    private YPFeedVideoEntity videoEntity;
    private String videoUrl;
    private RelativeLayout topLayout;

    /**
     * Builds the same bottom dialog from share_square_layout and adds the square row, whose
     * handling opens YPShareSquareActivity with the current entity. Each row stores the dialog in
     * its tag for dismissal.
     */
    public void showShareSquare() {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_square_layout, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialogView);

        RelativeLayout shareSquare = (RelativeLayout) dialogView.findViewById(R.id.share_layout_square_layout);
        RelativeLayout shareCwechat = (RelativeLayout) dialogView.findViewById(R.id.share_layout_cwechat_layout);
        RelativeLayout shareWechat = (RelativeLayout) dialogView.findViewById(R.id.share_layout_wechat_layout);

        TextView cancel = (TextView) dialogView.findViewById(R.id.share_layout_cancel);
        cancel.setTag(dialog);
        cancel.setOnClickListener(this);

        shareCwechat.setTag(dialog);
        shareWechat.setTag(dialog);
        shareSquare.setTag(dialog);

        shareSquare.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        shareCwechat.setOnClickListener(this);

        dialog.show();
    }
}
