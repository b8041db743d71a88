/*
 * Renders one lesson-record entry in a list and opens a pop-up dialog when one of its cards is
 * tapped. The constructor binds the row views, builds one YPCustomDialog from the base_dialog
 * layout and wires its two share buttons. setData picks one of four cards from entity.type
 * ("1"/"4", "2"/"5", "3", or anything else), lays it out and hides the other three. Onclick reads
 * the entity from the last setData and the value from setState, then either redirects through
 * YPRedirect or fills the shared dialog and shows it. The share buttons post YPEventBusEvent
 * messages on the default EventBus.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.common.YPRichTextUtil;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.square.squareentity.YPLessonRecordItemEntity;
import cn.dordefen.square.squareentity.YPPersonalEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

public class YPLessonViewHolder extends YPBaseViewHolder {


    /**
     * Card for entity types "1" and "4": a study title plus three star or flower icons. Tapping it
     * opens the plain dialog, or for "4" follows entity.url.
     */
    @InjectView(R.id.lesson_record_type1)
    RelativeLayout type1;

    /**
     * Fallback card, shown only when entity.type is none of "1" to "5".
     */
    @InjectView(R.id.lesson_record_type_default)
    RelativeLayout defaultType;

    @InjectView(R.id.lesson_record_default_img)
    ImageView defaultImg;



    /**
     * Card for types "2" and "5"; tapping it follows entity.url when that is non-null.
     */
    @InjectView(R.id.lesson_record_type2)
    RelativeLayout type2;

    /**
     * Card for type "3": a medal image and a title. Tapping it opens the medal dialog.
     */
    @InjectView(R.id.lesson_record_type3)
    RelativeLayout type3;


    @InjectView(R.id.lesson_record_item_bg1)
    ImageView studyBg;

    @InjectView(R.id.lesson_record_study_title)
    TextView studyTitle;

    @InjectView(R.id.lesson_record_report_title)
    TextView reportTitle;

    @InjectView(R.id.lesson_record_achievement_title)
    TextView achievementTitle;


    @InjectView(R.id.lesson_record_item_bg2)
    ImageView reportBg;

    @InjectView(R.id.lesson_record_item_bg3)
    ImageView achievementBg;

    @InjectView(R.id.lesson_record_report_img)
    ImageView reportImg;


    /**
     * Medal image on the type3 card. The constructor gives it a fixed RelativeLayout box once, and
     * setData reloads it for each item.
     */
    @InjectView(R.id.lesson_record_item_medal)
    YPNetImageView medal;

    @InjectView(R.id.lesson_record_study_star)
    LinearLayout starLayout;

    /**
     * Three icons inside starLayout. setData shows study stars or flowers in them and hides the
     * unused ones for flowers.
     */
    @InjectView(R.id.lesson_record_star1)
    ImageView star1;

    @InjectView(R.id.lesson_record_star2)
    ImageView star2;

    @InjectView(R.id.lesson_record_star3)
    ImageView star3;

    /**
     * Item from the most recent setData. Click handlers and share listeners read it at tap time,
     * so they act on the last item bound.
     */
    private YPLessonRecordItemEntity entity;
    private YPPersonalEntity data;

    //弹窗中的标签定义
    private ImageView wechat;
    /**
     * Views inside the single dialog layout, shared by both dialog variants. Each Onclick branch
     * rewrites their text, images and visibility.
     */
    private ImageView cwechat;
    private  TextView title;
    private TextView desc;
    private YPNetImageView medalImg;
    private RoundImageView portrait;
    private TextView name;
    private LinearLayout shareLayout;
    private ImageView dialogLine;
    private ImageView topBg;
    /**
     * Built once per holder in the constructor and reused for every tap, so it shows whatever the
     * last Onclick branch wrote.
     */
    private YPCustomDialog dialog;
    /**
     * Set through setState and read only while a dialog is filled. 2 hides the share row in both
     * dialogs and 6 shows it in the medal dialog. Other values leave the share row as it was.
     */
    private int state;

    /**
     * Tags for the events the share buttons post: REPORT for type "1" items and MEDAL for type "3"
     * items.
     */
    public static final String LESSON_VIEW_HOLDER_REPORT_SHARE = "LESSON_VIEW_HOLDER_REPORT_SHARE";
    public static final String LESSON_VIEW_HOLDER_MEDAL_SHARE = "LESSON_VIEW_HOLDER_MEDAL_SHARE";

    /**
     * Routes taps on the three cards by view id. One set of dialog views serves both dialog
     * variants, so each branch rewrites the text size, colour, background image and sizes that the
     * other branch changes.
     */
    @OnClick({R.id.lesson_record_type1,R.id.lesson_record_type2,R.id.lesson_record_type3})
    void Onclick(View view){
        switch (view.getId()){
            case R.id.lesson_record_type1:
                // The plain dialog opens unless an entity is bound with type exactly "4". For
                // example, type "1" opens the dialog, type "4" with a non-empty url redirects, and
                // type "4" with an empty url does nothing.
                if(entity == null||TextUtils.isEmpty(entity.type) || !entity.type.equals("4")){
                    dialog.show();
                    // The bottom padding is 0 here. The state-2 case below sets the padding again
                    // with a bottom value, because that case removes the desc, line and share row
                    // under the title.
                    title.setPadding(0,DPIUtils.getScanle(context,10,375),0,0);
                    topBg.setImageResource(R.drawable.img_cospopup_bg2x);
                    medalImg.setVisibility(View.GONE);
                    portrait.setVisibility(View.GONE);
                    name.setVisibility(View.GONE);
                    // Sizes are written into topBg's existing LayoutParams rather than a new
                    // object, so the other settings those params carry are kept.
                    ViewGroup.LayoutParams params = topBg.getLayoutParams();
                    params.width = DPIUtils.getScanle(context,260,375);
                    params.height = DPIUtils.getScanle(context,228,375);
                    // A null text becomes an empty string, so text from a previous tap on another
                    // row is cleared.
                    if(entity.dialog_text != null){
                        title.setText(entity.dialog_text);
                    }else{
                        title.setText("");
                    }
                    desc.setTextSize(14);
                    desc.setTextColor(context.getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                    if(entity.sub_dialog_text != null){
                        desc.setText(entity.sub_dialog_text);
                    }else{
                        desc.setText("");
                    }
                    // State 2 reduces the dialog to the title alone. This branch never sets
                    // shareLayout, dialogLine or desc visible, so under other states they keep the
                    // visibility from the previous show.
                    if(state == 2){
                        title.setPadding(0, DPIUtils.getScanle(context,10,375), 0,DPIUtils.getScanle(context,30,375));
                        shareLayout.setVisibility(View.GONE);
                        dialogLine.setVisibility(View.GONE);
                        desc.setVisibility(View.GONE);
                    }
                }else{
                    if(!TextUtils.isEmpty(entity.url)){
                        YPRedirect.getInstance().jumpByUrl(entity.url,context);
                    }
                }
                break;
            // The type2 card only redirects; it never opens the dialog.
            case R.id.lesson_record_type2:
                if(entity.url != null){
                    YPRedirect.getInstance().jumpByUrl(entity.url,context);
                }
                break;
            // Medal dialog: shows the medal picture above the title, then the user's portrait and
            // name from entity.user_info. A missing picture or portrait falls back to the default
            // portrait drawable, and a missing name becomes empty.
            case R.id.lesson_record_type3:
                dialog.show();
                title.setPadding(0,DPIUtils.getScanle(context,10,375),0,0);
                if(entity.dialog_text != null){
                    title.setText(entity.dialog_text);
                }else{
                    title.setText("");
                }
                // Uses smaller, gray text unlike the plain dialog's 14 sp content colour. desc is
                // made visible again because the plain dialog under state 2 may have hidden it.
                desc.setTextSize(12);
                desc.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                desc.setVisibility(View.VISIBLE);
                if(entity.sub_dialog_text != null){
                    desc.setText(entity.sub_dialog_text);
                }else{
                    desc.setText("");
                }
                medalImg.setVisibility(View.VISIBLE);
                if(entity.medal_pic != null){
                    medalImg.loadNetImage(entity.medal_pic);
                }else{
                    medalImg.setImageResource(R.drawable.img_portrait_default2x);
                }
                topBg.setImageResource(R.drawable.img_medal_bg2x);
                ViewGroup.LayoutParams params2 = topBg.getLayoutParams();
                params2.width = DPIUtils.getScanle(context, 260, 375);
                params2.height = DPIUtils.getScanle(context, 200, 375);
                portrait.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                if(entity.user_info != null){
                    if(entity.user_info.portrait != null){
                        portrait.loadNetImage(entity.user_info.portrait);
                    }else{
                        portrait.setImageResource(R.drawable.img_portrait_default2x);
                    }
                    if(entity.user_info.user_name != null){
                        name.setText(entity.user_info.user_name);
                    }else{
                        name.setText("");
                    }
                }else{
                    portrait.setImageResource(R.drawable.img_portrait_default2x);
                    name.setText("");
                }
                // Only states 2 and 6 change the share row here; under any other state it keeps
                // its previous visibility.
                if(state == 2){
                    shareLayout.setVisibility(View.GONE);
                    dialogLine.setVisibility(View.GONE);
                }else if(state == 6){
                    shareLayout.setVisibility(View.VISIBLE);
                    dialogLine.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Only stored; it takes effect on the next card tap, not on what is shown now.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The order of steps matters. ButterKnife.inject runs first so that medal is set before its
     * layout params are replaced at the end. The dialog views are looked up in the inflated layout
     * before builder.create turns that layout into the dialog. Every size passes through
     * DPIUtils.getScanle with 375 as the last argument.
     */
    public YPLessonViewHolder(View itemView, Context context) {
        super(itemView, context);
        ButterKnife.inject(this, itemView);
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(context);
        // Inflated with a null parent, so the views exist before the dialog does and can be kept
        // in fields.
        View dialoglayout = LayoutInflater.from(context).inflate(R.layout.base_dialog, null);
        wechat = (ImageView) dialoglayout.findViewById(R.id.base_dialog_share_wechat);
        cwechat = (ImageView) dialoglayout.findViewById(R.id.base_dialog_share_cwechat);
        title = (TextView) dialoglayout.findViewById(R.id.base_dialog_title);
        desc = (TextView) dialoglayout.findViewById(R.id.base_dialog_desc);
        medalImg = (YPNetImageView)dialoglayout.findViewById(R.id.base_dialog_top_medal);
        portrait = (RoundImageView)dialoglayout.findViewById(R.id.base_dialog_portrait);
        name = (TextView)dialoglayout.findViewById(R.id.base_dialog_name);
        shareLayout = (LinearLayout)dialoglayout.findViewById(R.id.base_dialog_share);
        dialogLine = (ImageView)dialoglayout.findViewById(R.id.base_dialog_line);
        topBg = (ImageView)dialoglayout.findViewById(R.id.base_dialog_top_bg);
        desc.setPadding(0,DPIUtils.getScanle(context,10,375),0,DPIUtils.getScanle(context,10,375));
        // The portrait gets new 40-by-40 LinearLayout params, centred horizontally with a top
        // margin of 8. Onclick only changes its visibility, so these stay for the holder's
        // lifetime.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context,40,375),DPIUtils.getScanle(context,40,375));
        params.setMargins(0, DPIUtils.getScanle(context,8,375),0,0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        portrait.setLayoutParams(params);
        name.setPadding(0,0,0,DPIUtils.getScanle(context,10,375));
        // The dialog's medal image is set to 140 on both sides in place and never resized later.
        ViewGroup.LayoutParams params3  = medalImg.getLayoutParams();
        params3.width = DPIUtils.getScanle(context,140,375);
        params3.height = DPIUtils.getScanle(context,140,375);
        // Each share button decides at tap time from the current entity. Type "1" posts a report
        // share as "0&fid&cs_en_id", and type "3" posts a medal share as "0&medal_id". For
        // example, fid "12" and cs_en_id "7" give "0&12&7". Any other type posts nothing.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity.type.equals("1")){
                    YPEventBusEvent event = new YPEventBusEvent(LESSON_VIEW_HOLDER_REPORT_SHARE,"0"+"&"+entity.fid+"&"+entity.cs_en_id);
                    EventBus.getDefault().post(event);
                }else if(entity.type.equals("3")){
                    YPEventBusEvent event = new YPEventBusEvent(LESSON_VIEW_HOLDER_MEDAL_SHARE,"0"+"&"+entity.medal_id);
                    EventBus.getDefault().post(event);
                }
            }
        });
        // Same as wechat, but with a leading "1": medal_id "5" gives "1&5".
        cwechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity.type.equals("1")){
                    YPEventBusEvent event = new YPEventBusEvent(LESSON_VIEW_HOLDER_REPORT_SHARE,"1"+"&"+entity.fid+"&"+entity.cs_en_id);
                    EventBus.getDefault().post(event);
                }else if(entity.type.equals("3")){
                    YPEventBusEvent event = new YPEventBusEvent(LESSON_VIEW_HOLDER_MEDAL_SHARE,"1"+"&"+entity.medal_id);
                    EventBus.getDefault().post(event);
                }
            }
        });


        // The window exists only after create. Its width is then fixed at getScanle of 260 for
        // every show.
        dialog = builder.create(dialoglayout);
        Window dialogWindow =dialog. getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width =DPIUtils.getScanle(context,260,375);
        dialogWindow.setAttributes(lp);
        // The row's medal image, not the dialog's, gets a 120-square box with a top margin of 20,
        // centred horizontally.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context,120,375),DPIUtils.getScanle(context,120,375));
        params1.setMargins(0,DPIUtils.getScanle(context,20,375),0,0);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        medal.setLayoutParams(params1);
    }

    /**
     * Binds one item. Data that is not a YPLessonRecordItemEntity is ignored, and the previous
     * entity stays. The four card checks are separate tests of entity.type, and their sets of
     * values do not overlap, so exactly one card ends up visible. For example, "5" shows type2 and
     * hides type1, type3 and defaultType.
     */
    @Override
    public void setData(Object data) {
        if (data instanceof YPLessonRecordItemEntity) {
            entity = (YPLessonRecordItemEntity) data;
            if(entity.type.equals("1")||entity.type.equals("4")){
                type1.setVisibility(View.VISIBLE);
                // New params on each bind: the card is 320 by 92 with a top margin of 10. The
                // title has left and top margins of 46 and 20, and the star row sits below the
                // title with margins of 46 and 10.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context,320,375),DPIUtils.getScanle(context,92,375));
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.BELOW, R.id.lesson_record_study_title);
                params1.setMargins(DPIUtils.getScanle(context,46,375),DPIUtils.getScanle(context,10,375),0,0);
                imgParams.setMargins(DPIUtils.getScanle(context,46,375),DPIUtils.getScanle(context,20,375),0,0);
                params.setMargins(0,DPIUtils.getScanle(context,10,375),0,0);
                type1.setLayoutParams(params);
                studyTitle.setLayoutParams(imgParams);
                starLayout.setLayoutParams(params1);
                // Cleared first, so an item with no text_list, or with an empty parsed list, shows
                // no title rather than text from the row's previous item.
                studyTitle.setText("");
                if (entity.text_list != null) {
                    ArrayList<HashMap<String, Object>> list =  YPRichTextUtil.addContentText(entity.text_list);
                    if(list.size() > 0){
                        studyTitle.setText(YPRichTextUtil.getSpannableStringFromList(list, context));
                        // LinkMovementMethod lets clickable spans in the rich text respond to
                        // taps.
                        studyTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                // All three icons are made visible before filling because the flower branch hides
                // the unused ones. Without this, a recycled row that showed one flower would keep
                // two icons hidden for the next item.
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                // study_star takes priority over flower_num. A value n lights the first n of the
                // three stars and leaves the rest plain, so "2" gives on, on, off. Values outside
                // 1 to 3 match no case and leave the icons' images unchanged.
                if(entity.study_star != null){
                    int star = Integer.parseInt(entity.study_star);
                    switch (star){
                        case 1:
                            star1.setImageResource(R.drawable.img_myfeed_staron2x);
                            star2.setImageResource(R.drawable.img_myfeed_star2x);
                            star3.setImageResource(R.drawable.img_myfeed_star2x);
                            break;
                        case 2:
                            star1.setImageResource(R.drawable.img_myfeed_staron2x);
                            star2.setImageResource(R.drawable.img_myfeed_staron2x);
                            star3.setImageResource(R.drawable.img_myfeed_star2x);
                            break;
                        case 3:
                            star1.setImageResource(R.drawable.img_myfeed_staron2x);
                            star2.setImageResource(R.drawable.img_myfeed_staron2x);
                            star3.setImageResource(R.drawable.img_myfeed_staron2x);
                            break;
                    }
                }else if(entity.flower_num != null){
                    int star = Integer.parseInt(entity.flower_num);
                    switch (star){
                        case 1:
                            star1.setImageResource(R.drawable.img_myhonor_flower2x);
                            star2.setVisibility(View.INVISIBLE);
                            star3.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            star1.setImageResource(R.drawable.img_myhonor_flower2x);
                            star2.setImageResource(R.drawable.img_myhonor_flower2x);
                            star3.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            star1.setImageResource(R.drawable.img_myhonor_flower2x);
                            star2.setImageResource(R.drawable.img_myhonor_flower2x);
                            star3.setImageResource(R.drawable.img_myhonor_flower2x);
                            break;
                    }
                }
            }else{
                type1.setVisibility(View.GONE);
            }
            // Report card, 320 by 200. The title sits 90 below the card top, and the 144-by-34
            // report image is centred beneath it with a top margin of 8. The -1 passed to addRule
            // is RelativeLayout.TRUE.
            if(entity.type.equals("2")||entity.type.equals("5")){
                type2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context,320,375),DPIUtils.getScanle(context,200,375));
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context,144,375),DPIUtils.getScanle(context,34,375));
                titleParams.setMargins(0,DPIUtils.getScanle(context,90,375),0,0);
                params.setMargins(0,DPIUtils.getScanle(context,10,375),0,0);

                titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                imgParams.addRule(RelativeLayout.BELOW,R.id.lesson_record_report_title);

                type2.setLayoutParams(params);
                reportTitle.setLayoutParams(titleParams);
                imgParams.setMargins(0,DPIUtils.getScanle(context,8,375),0,0);
                reportImg.setLayoutParams(imgParams);
                reportTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                reportTitle.setText("");
                if (entity.text_list != null) {
                    ArrayList<HashMap<String, Object>> list = YPRichTextUtil.addContentText(entity.text_list);
                    if (list.size() > 0) {
                        reportTitle.setText(YPRichTextUtil.getSpannableStringFromList(list, context));
                        reportTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }else{
                type2.setVisibility(View.GONE);
            }
            // Achievement card: the title is anchored to the card bottom with a bottom margin of
            // 22. The medal comes from medal_pic, or when that is null, an empty image over the
            // default portrait background.
            if(entity.type.equals("3")){
                type3.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context,320,375),DPIUtils.getScanle(context,200,375));
                params.setMargins(0, DPIUtils.getScanle(context,10,375),0,0);
                type3.setLayoutParams(params);
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
                titleParams.setMargins(0,0,0,DPIUtils.getScanle(context,22,375));
                achievementTitle.setLayoutParams(titleParams);
                achievementTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                achievementTitle.setText("");
                if (entity.text_list != null) {
                    ArrayList<HashMap<String, Object>> list = YPRichTextUtil.addContentText(entity.text_list);
                    if (list.size() > 0) {
                        achievementTitle.setText(YPRichTextUtil.getSpannableStringFromList(list, context));
                        achievementTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                if(entity.medal_pic != null){
                    medal.loadNetImage(entity.medal_pic);
                }else{
                    // The image drawable is cleared so a medal loaded for the row's previous item
                    // does not cover the default background.
                    medal.setImageDrawable(null);
                    medal.setBackgroundResource(R.drawable.img_portrait_default2x);
                }
            }else{
                type3.setVisibility(View.GONE);
            }

            // The default card takes every type outside "1" to "5", "6" for example. Its image is
            // 60 square and vertically centred.
            if(!entity.type.equals("1")&&!entity.type.equals("2")&&!entity.type.equals("3")&&!entity.type.equals("4")&&!entity.type.equals("5")){
                defaultType.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context, 320, 375), DPIUtils.getScanle(context, 92, 375));
                params.setMargins(0, DPIUtils.getScanle(context,10,375), 0,0);
                RelativeLayout.LayoutParams defaultImgParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 60, 375), DPIUtils.getScanle(context, 60, 375));
                defaultImgParams.setMargins(DPIUtils.getScanle(context,46,375),DPIUtils.getScanle(context,20,375),0,0);
                defaultImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                defaultImg.setLayoutParams(defaultImgParams);
                defaultType.setLayoutParams(params);
            }else{
                defaultType.setVisibility(View.GONE);
            }
        }
    }
}
