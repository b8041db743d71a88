/*
 * Lets the user re-share a feed item to the square with a short note. onCreate binds the views and
 * takes the item from the launching intent. It then builds a preview of the item's first link and
 * of its related study record or lesson report, and starts loading the activity list. Both models
 * answer through onResponse, with this activity as their delegate: a successful share closes the
 * screen, and a loaded activity list becomes a row of clickable names. Between the EventBus
 * register in onCreate and the unregister in onDestroy, PUBLISH_ACTIVITY_NAME events append their
 * string to the note.
 */
package cn.dordefen.square.publishdynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRichTextUtil;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPFeedLinkEntity;
import cn.dordefen.square.squareentity.YPRelatedItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

public class YPShareSquareActivity extends FragmentActivity implements YPBaseModelInterface {

    /**
     * These fields stay package-private because the view injector in this package assigns them
     * directly. They are null until ButterKnife.inject runs in onCreate, so nothing may touch them
     * earlier.
     */
    @InjectView(R.id.activity_share_back)
    ImageView back;
    @InjectView(R.id.activity_share_send)
    TextView send;
    @InjectView(R.id.activity_share_edittext)
    EditText mEditText;
    @InjectView(R.id.activity_share_related_list)
    RelativeLayout relatedLayout;
    @InjectView(R.id.activity_share_study_report)
    LinearLayout study_report;
    @InjectView(R.id.activity_share_report_name)
    TextView reportName;
    @InjectView(R.id.activity_share_study_report_title1)
    TextView reportTitle;
    @InjectView(R.id.activity_share_report_list)
    LinearLayout reportList;
    @InjectView(R.id.activity_share_study_record)
    LinearLayout study_record;
    @InjectView(R.id.activity_share_record_ch_name)
    TextView chCourse;//中文课程名字
    @InjectView(R.id.activity_share_record_list)
    LinearLayout recordList;
    @InjectView(R.id.activity_share_record_en_name)
    TextView enCourse;//英文课程名字
    @InjectView(R.id.activity_share_record_beat)
    TextView recordBeat;//战胜了几个人
    @InjectView(R.id.activity_share_study_star1)
    ImageView studyStar1;
    @InjectView(R.id.activity_share_study_star2)
    ImageView studyStar2;
    @InjectView(R.id.activity_share_study_star3)
    ImageView studyStar3;
    @InjectView(R.id.activity_share_link_list)
    RelativeLayout linkLayout;
    @InjectView(R.id.activity_share_link_picture)
    YPRoundImageView linkPic;
    @InjectView(R.id.activity_share_link_en_text)
    TextView linkEnglish;
    @InjectView(R.id.activity_share_activity)
    TextView activity;

    /**
     * The item being shared, read from the intent extra "entity". It is null when the extra is
     * missing, which hides the related preview and makes send do nothing.
     */
    private YPFeedItemEntity entity;
    /**
     * Created in onCreate with this activity as delegate. Its load runs only when send is tapped,
     * and onResponse finishes the screen when that load succeeds.
     */
    private YPShareSquareModel squareModel;
    private YPActivityListModel activityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypshare_square);
        // Must follow setContentView: every binding is required, so injecting before the layout
        // exists fails on the first lookup.
        ButterKnife.inject(this);

        entity = (YPFeedItemEntity) getIntent().getSerializableExtra("entity");


        squareModel = new YPShareSquareModel(this);
        squareModel.setDelegate(this);

        activityModel = new YPActivityListModel(this);
        activityModel.setDelegate(this);
        activityModel.load();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is still sent; only a null item or an empty fid blocks the request.
                // Each tap calls load again, and the screen stays open until onResponse reports
                // success.
                String str = mEditText.getText().toString();
                if (entity != null && !StringUtils.isEmpty(entity.fid)) {
                    squareModel.load(entity.fid, str);
                }
            }
        });
        if (null != entity && null != entity.content && null != entity.content.link_list &&
                entity.content.link_list.size() > 0) {
            YPFeedLinkEntity linkEntity = entity.content.link_list.get(0);
            // The related block is hidden only when the first link has text and related_list is
            // null. For example, text ["Hello"] with no related_list hides it. An empty text list
            // with no related_list shows the block with just the link picture, and the final else
            // then hides both panels.
            if (linkEntity.text_list != null && linkEntity.text_list.size() > 0 && entity.related_list == null) {
                relatedLayout.setVisibility(View.GONE);
            } else {
                relatedLayout.setVisibility(View.VISIBLE);
                linkPic.loadNetImage(linkEntity.pic);
                if (linkEntity.text_list != null && linkEntity.text_list.size() > 0) {
                    linkEnglish.setText(linkEntity.text_list.get(0));

                }
                // The study_record type shows the record panel and link row and hides the report
                // panel. Each text below is set only for a non-null value; otherwise the layout's
                // text is kept.
                if (entity.related_list != null && entity.related_list.relate_type.equals("study_record")) {
                    study_record.setVisibility(View.VISIBLE);
                    linkLayout.setVisibility(View.VISIBLE);
                    study_report.setVisibility(View.GONE);

                    if (entity.related_list.name != null) {
                        chCourse.setText(entity.related_list.name);

                    }
                    if (entity.related_list.en_name != null) {
                        enCourse.setText(entity.related_list.en_name);

                    }
                    if (entity.related_list.beat != null) {
                        // Wraps beat in a fixed phrase: beat "80%" gives 战胜了80%的人.
                        recordBeat.setText("战胜了" + entity.related_list.beat + "的人");

                    }

                    // removeAllViews runs first so that repeated setup doesn't stack old columns.
                    // Each item becomes a vertical column with item.one above item.two; both are
                    // centred horizontally and the lower one is black. Every column gets weight 1,
                    // so if recordList is horizontal, three items split its spare width into
                    // thirds. The star code sits inside this block, so an empty list leaves the
                    // stars as the layout drew them.
                    if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                        recordList.removeAllViews();
                        for (YPRelatedItemEntity itemEntity : entity.related_list.list) {
                            TextView textview1 = new TextView(this);
                            TextView textview2 = new TextView(this);
                            LinearLayout linearLayout = new LinearLayout(this);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            weight.weight = 1;
                            textview1.setGravity(Gravity.CENTER_HORIZONTAL);
                            textview2.setGravity(Gravity.CENTER_HORIZONTAL);
                            linearLayout.setLayoutParams(weight);
                            textview1.setLayoutParams(params);
                            textview2.setLayoutParams(params);
                            textview1.setText(itemEntity.one);
                            textview2.setTextColor(Color.parseColor("#000000"));
                            textview2.setText(itemEntity.two);
                            linearLayout.addView(textview1);
                            linearLayout.addView(textview2);
                            recordList.addView(linearLayout);
                        }


                        // study_star is parsed as an int and lights that many stars from the left:
                        // 2 turns star1 and star2 on and star3 off. Values above 3 reach default
                        // and show all three off, while zero or negative values skip the switch.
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
                    linkLayout.setVisibility(View.GONE);
                    study_report.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(entity.related_list.name)) {
                        reportTitle.setText("完成了" + entity.related_list.name + "的全部课程");
                    }
                    if (entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_name) && !StringUtils.isEmpty(entity.related_list.name)) {
                        reportName.setText(entity.user_info.user_name + entity.related_list.name + "的课程报告");
                    }

                    // Uses the same column layout as the record list, built into reportList; this
                    // branch sets no stars.
                    if (entity.related_list.list != null && entity.related_list.list.size() > 0) {
                        reportList.removeAllViews();
                        for (YPRelatedItemEntity itemEntity : entity.related_list.list) {
                            TextView textview1 = new TextView(this);
                            TextView textview2 = new TextView(this);
                            LinearLayout linearLayout = new LinearLayout(this);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            weight.weight = 1;
                            textview1.setGravity(Gravity.CENTER_HORIZONTAL);
                            textview2.setGravity(Gravity.CENTER_HORIZONTAL);
                            linearLayout.setLayoutParams(weight);
                            textview1.setLayoutParams(params);
                            textview2.setLayoutParams(params);
                            textview1.setText(itemEntity.one);
                            textview2.setTextColor(Color.parseColor("#000000"));
                            textview2.setText(itemEntity.two);

                            linearLayout.addView(textview1);
                            linearLayout.addView(textview2);
                            reportList.addView(linearLayout);
                        }
                    }
                } else {
                    study_record.setVisibility(View.GONE);
                    study_report.setVisibility(View.GONE);
                }
            }
        } else {
            relatedLayout.setVisibility(View.GONE);
        }

        // Registered after the views are bound, because the event handler writes to mEditText.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister from the event bus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * EventBus calls this on the main thread for every posted YPEventBusEvent, and only
     * PUBLISH_ACTIVITY_NAME is handled. Its object is cast to String and appended to the note:
     * "Nice " plus "Run" gives "Nice Run". The cursor then moves to the end so typing continues
     * after the inserted text.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("PUBLISH_ACTIVITY_NAME")) {
            String str = (String) event.getObj();
            String content = mEditText.getText().toString() + str;
            mEditText.setText(content);
            mEditText.setSelection(content.length());
        }

    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        // A failed share leaves the screen open with the note intact, so send can be tapped again.
        // The two checks are independent, but a model can match only one of them.
        if (model == squareModel) {
            if (isSuccess) {
                finish();
            }
        }
        if (model == activityModel) {
            // Failures and a null list leave the activity text as the layout set it. Each item
            // becomes one map for YPRichTextUtil: its name plus a trailing space as separator,
            // size "mid", colour #1ecfa7, and url "&." plus the name. For example, items "A" and
            // "B" give strings "A " and "B " and urls "&.A" and "&.B", in list order.
            if (isSuccess && activityModel.dataEntity.list != null) {
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                for (YPActivityItemEntity itemEntity :
                        activityModel.dataEntity.list) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("string", itemEntity.name + " ");
                    map.put("size", "mid");
                    map.put("color", "#1ecfa7");
                    map.put("url", "&." + itemEntity.name);
                    list.add(map);
                }

                activity.setText(YPRichTextUtil.getSpannableStringFromList(list, this));
                // Without LinkMovementMethod, clickable spans in this TextView would not receive
                // taps.
                activity.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
    }
}
