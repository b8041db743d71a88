/*
 * Shows the header of a topic screen, with background image, title, join count, an introduction
 * that can be folded and two content tabs, and turns taps into EventBus events. The constructor
 * injects views and registers the holder as click listener, setData fills the header from a
 * YPHeadEntity, and setState marks the selected tab. onClick serves both the header widgets and
 * the rows of a share dialog it builds itself. The dialog is passed to those rows through view
 * tags so the same handler can dismiss it. Share events carry the id of the entity stored by
 * setData.
 */
package cn.dordefen.square.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.squareentity.YPHeadEntity;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPTopicHeadViewHolder  extends YPBaseViewHolder implements View.OnClickListener {
    public static final String TOPIC_SHOW_FRAGMENT1="TOPIC_SHOW_FRAGMENT1";
    public static final String TOPIC_SHOW_FRAGMENT2="TOPIC_SHOW_FRAGMENT3";
    public static final String TOPIC_CLOSE_ACTIVITY="TOPIC_CLOSE_ACTIVITY";
    public static final String TOPIC_ACTIVITY_SHARE="TOPIC_ACTIVITY_SHARE";
    /**
     * Line count of rule as measured in the pre-draw callback in setData.
     */
    private int lineCount;
    /**
     * 后退按钮
     */
    @InjectView(R.id.topic_head_back)
    ImageView back;
    /**
     * 话题背景图
     */
    @InjectView(R.id.topic_head_background)
    YPNetImageView background;
    /**
     * 话题名称
     */
    @InjectView(R.id.topic_head_name)
    TextView name;
    /**
     * 报名人数
     */
    @InjectView(R.id.topic_head_num)
    TextView num;
    /**
     * 转发按钮
     */
    @InjectView(R.id.topic_head_share)
    ImageView share;
    /**
     * 规则描述
     */
    @InjectView(R.id.topic_head_rule)
    TextView rule;
    /**
     * 话题内容tab1
     */

    @InjectView(R.id.topic_content_item1)
    TextView item1;
    /**
     * 话题内容tab2
     */
    @InjectView(R.id.topic_content_item2)
    TextView item2;
    /**
     * Set when the expand/collapse toggle has been added to ruleLayout, so a later setData call
     * does not add a second one.
     */
    private boolean isAdd=false;
    private int state;

    @InjectView(R.id.topic_head_rule_layout)
    LinearLayout ruleLayout;
    /**
     * Kept from setData so the share handlers can read its id.
     */
    public YPHeadEntity entity;

        /**
         * ButterKnife must inject before the listeners are set, because the four fields are null
         * until then.
         */
        public YPTopicHeadViewHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.inject(this, itemView);
            item1.setOnClickListener(this);
            item2.setOnClickListener(this);
            back.setOnClickListener(this);
            share.setOnClickListener(this);


        }
    /**
     * Argument 2 highlights item1 with the accent color and the oval drawable under its text; any
     * other value highlights item2 and clears item1. Both tabs are always updated so only one
     * shows as selected.
     */
    public void setState(int i){
        Drawable tabDrawable= context.getResources().getDrawable(R.drawable.img_tab_oval2x);
        // Compound drawables draw only with bounds set, so the drawable is sized to its minimum
        // width and height.
        tabDrawable.setBounds(0, 0, tabDrawable.getMinimumWidth(),
                tabDrawable.getMinimumHeight());
        if(i==2){
            item1.setTextColor(Color.parseColor("#1ecea6"));
            item1.setCompoundDrawables(null, null, null, tabDrawable);
            item2.setTextColor(Color.parseColor("#666666"));
            item2.setCompoundDrawables(null, null, null, null);
        }else{
            item2.setTextColor(Color.parseColor("#1ecea6"));
            item2.setCompoundDrawables( null, null, null, tabDrawable);
            item1.setTextColor(Color.parseColor("#666666"));
            item1.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Data of any other type is ignored. Empty fields leave the matching view as it was, except an
     * empty introduction, which hides rule.
     */
    @Override
    public void setData(Object data) {
        if(data instanceof YPHeadEntity){
            entity=(YPHeadEntity) data;
            if(!StringUtils.isEmpty(entity.background)){
                background.loadNetImage(entity.background);
            }
            if(!StringUtils.isEmpty(entity.key))
            name.setText("#"+entity.key+"#");
            if(!StringUtils.isEmpty(entity.join_num))
                num.setText(entity.join_num+"人已经报名");
            if(!StringUtils.isEmpty(entity.introduction)) {
                rule.setText(entity.introduction);
                // The line count is known only after layout, so it is read in a one-time pre-draw
                // callback instead of right after setText.
                ViewTreeObserver vto = rule.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first keeps the check to a single pass.
                        rule.getViewTreeObserver().removeOnPreDrawListener(this);
                        lineCount = rule.getLineCount(); // 获取文本的行数

                        // With three or more lines the rule is cut to two lines with an ending
                        // ellipsis and a toggle is added under it; two lines or fewer stay as they
                        // are.
                        if (lineCount > 2 && !isAdd) {// 当文本行数大于某一行时才隐藏
                            isAdd=true;
                            rule.setLines(2);
                            rule.setEllipsize(TextUtils.TruncateAt.END);
                            final TextView textView = new TextView(context);
                            textView.setText("展开全部内容");
                            textView.setTextColor(Color.parseColor("#1ECFA7"));
                            textView.setOnClickListener(new View.OnClickListener() {
                                // True while the text is collapsed; each click flips it.
                                Boolean flag=true;

                                @Override
                                public void onClick(View v) {
                                    if (flag) {
                                        flag=false;
                                        // Expanding drops the ellipsis and calls
                                        // setSingleLine(false), which removes the line cap set by
                                        // setLines(2).
                                        rule.setEllipsize(null);
                                        rule.setSingleLine(flag);
                                        textView.setText("收起");
                                    } else {
                                        flag=true;
                                        rule.setLines(2);
                                        textView.setText("展开全部内容");
                                        rule.setEllipsize(TextUtils.TruncateAt.END);
                                    }

                                }
                            });
                            textView.setPadding(0, 0, 0, DPIUtils.dip2px(15f));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            // Appended to ruleLayout, so the toggle sits after the existing
                            // children.
                            ruleLayout.addView(textView);
                        }
                        // Returning true lets the current frame be drawn.
                        return true;
                    }
                });
            }
            else
                rule.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Header clicks post events; the three share_layout cases come from the dialog rows that
        // the share case registers with this holder.
        switch (v.getId())
        {
            case R.id.topic_head_back:
                // The event variable declared here is reused by the later cases because they share
                // one switch scope.
                YPEventBusEvent event = new YPEventBusEvent(TOPIC_CLOSE_ACTIVITY, true);
                EventBus.getDefault().post(event);
                break;
            case R.id.topic_content_item1:
                event=new YPEventBusEvent(TOPIC_SHOW_FRAGMENT1,true);
                EventBus.getDefault().post(event);
                break;
            case R.id.topic_content_item2:
                event=new YPEventBusEvent(TOPIC_SHOW_FRAGMENT2,true);
                EventBus.getDefault().post(event);
                break;
            case R.id.topic_head_share:
                Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
                View content = LayoutInflater.from(context)
                        .inflate(R.layout.share_layout, null);
                Window window = dialog.getWindow();
// 设置显示位置和动画
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialogStyle);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
                dialog.setContentView(content);

                RelativeLayout cwechat_layout,wechat_layout;
                TextView cancel;
                TextView delete;
                View line;
                cwechat_layout=(RelativeLayout) content.findViewById(R.id.share_layout_cwechat_layout);
                wechat_layout=(RelativeLayout) content.findViewById(R.id.share_layout_wechat_layout);
                delete=(TextView)content.findViewById(R.id.share_layout_delete);
                // The delete entry and its divider are hidden; only the two share rows and cancel
                // remain.
                delete.setVisibility(View.GONE);
                line=(View)content.findViewById(R.id.share_layout_line);
                line.setVisibility(View.GONE);

                cancel=(TextView)content.findViewById(R.id.share_layout_cancel);
                // Each clickable row carries the dialog as its tag, so the click handler can
                // dismiss it without keeping a field.
                cancel.setTag(dialog);
                cancel.setOnClickListener(this);
                cwechat_layout.setTag(dialog);
                wechat_layout.setTag(dialog);
                wechat_layout.setOnClickListener(this);
                cwechat_layout.setOnClickListener(this);
                dialog.show();
                break;
            case R.id.share_layout_cwechat_layout:
                if(entity != null && !StringUtils.isEmpty(entity.id)) {
                    // With entity id "12" the payload is "4&12&1"; the other share row sends the
                    // same text ending in "&0". No event is posted when setData has not stored an
                    // entity or its id is empty.
                    event=new YPEventBusEvent(TOPIC_ACTIVITY_SHARE,"4&"+entity.id+"&"+"1");
                    EventBus.getDefault().post(event);

                }
                // The dialog is dismissed whether or not an event was posted.
                dialog=(Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                if(entity != null && !StringUtils.isEmpty(entity.id)) {
                    event=new YPEventBusEvent(TOPIC_ACTIVITY_SHARE,"4&"+entity.id+"&"+"0");
                    EventBus.getDefault().post(event);
                }
                dialog=(Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_cancel:
                dialog=(Dialog) v.getTag();
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
    
}
