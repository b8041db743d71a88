/*
 * Shows five badges, one per message kind, and sends each row tap to that kind's own list screen.
 * Badge values arrive three ways: remindModel's reply in onResponse, a map of counts in
 * MAIN_START_MESSAGE events, and the zeroing events that list screens post. All three paths end in
 * showCount, which alone decides each badge's text and visibility. The activity listens on the
 * default EventBus from onCreate until onDestroy.
 */
package cn.dordefen.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.message.comment.YPCommentActivity;
import cn.dordefen.message.coursereport.YPReportMessageActivity;
import cn.dordefen.message.fans.YPFansMessageActivity;
import cn.dordefen.message.notification.YPMessageRemindModel;
import cn.dordefen.message.notification.YPSystemActivity;
import cn.dordefen.message.praise.YPPraiseMessageActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import m.dordefen.cn.R;

/**
 * Message centre: one row per kind of message, each opening its list, with the unread count of
 * each kind. Counts come from a request made on opening and then from MainActivity's polls
 * (MAIN_START_MESSAGE); a kind's count is cleared when its list is opened.
 */
public class YPMessageActivity extends YPAPPBaseActivity implements View.OnClickListener {

    private TextView commentNum;
    private TextView fansNum;
    private TextView praiseNum;
    private TextView reportNum;
    private TextView systemNum;
    /**
     * onResponse compares this instance by identity to tell its reply apart from any other reply
     * the base class delivers.
     */
    private YPMessageRemindModel remindModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypmessage);
        setTitle("消息");
        commentNum = (TextView) findViewById(R.id.message_comment_num);
        fansNum = (TextView) findViewById(R.id.message_fans_num);
        praiseNum = (TextView) findViewById(R.id.message_praise_num);
        reportNum = (TextView) findViewById(R.id.message_report_num);
        systemNum = (TextView) findViewById(R.id.message_system_num);
        findViewById(R.id.message_comment_layout).setOnClickListener(this);
        findViewById(R.id.message_fans_layout).setOnClickListener(this);
        findViewById(R.id.message_praise_layout).setOnClickListener(this);
        findViewById(R.id.message_report_layout).setOnClickListener(this);
        findViewById(R.id.message_system_layout).setOnClickListener(this);

        remindModel = new YPMessageRemindModel(this);
        // Setting this activity as delegate makes onResponse the callback for this model's reply.
        remindModel.setDelegate(this);
        remindModel.load();
        // The bus holds the registered activity, so this is paired with the unregister in
        // onDestroy; without that pairing, events could still reach the views of a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_comment_layout:
                startActivity(new Intent(this, YPCommentActivity.class));
                break;
            case R.id.message_fans_layout:
                startActivity(new Intent(this, YPFansMessageActivity.class));
                break;
            case R.id.message_praise_layout:
                startActivity(new Intent(this, YPPraiseMessageActivity.class));
                break;
            case R.id.message_report_layout:
                startActivity(new Intent(this, YPReportMessageActivity.class));
                break;
            case R.id.message_system_layout:
                startActivity(new Intent(this, YPSystemActivity.class));
                break;
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // The identity check keeps other replies out. A failed reply or a missing dataEntity
        // leaves every badge as the layout set it.
        if (model == remindModel && isSuccess && remindModel.dataEntity != null) {
            // The YPStringEntity overload skips null entries, so a kind absent from the reply
            // keeps its current badge.
            showCount(commentNum, remindModel.dataEntity.comment);
            showCount(fansNum, remindModel.dataEntity.follow);
            showCount(praiseNum, remindModel.dataEntity.like);
            showCount(reportNum, remindModel.dataEntity.report);
            showCount(systemNum, remindModel.dataEntity.sys);
        }
    }

    /**
     * MAIN_START_MESSAGE carries only the kinds the server counted; the list screens post their
     * *_ACTIVITY event when opened.
     */
    @SuppressWarnings("unchecked")
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("MAIN_START_MESSAGE")) {
            // This is an unchecked cast: the poster has to put a HashMap from kind key to count
            // string in obj. Keys missing from the map leave that badge untouched, so a poll that
            // carries only the comment count changes only the comment badge.
            HashMap<String, String> messageNum = (HashMap<String, String>) event.getObj();
            if (messageNum.containsKey("comment_id")) {
                showCount(commentNum, messageNum.get("comment_id"));
            }
            if (messageNum.containsKey("follow_id")) {
                showCount(fansNum, messageNum.get("follow_id"));
            }
            if (messageNum.containsKey("like_id")) {
                showCount(praiseNum, messageNum.get("like_id"));
            }
            if (messageNum.containsKey("report_id")) {
                showCount(reportNum, messageNum.get("report_id"));
            }
            if (messageNum.containsKey("sys_id")) {
                showCount(systemNum, messageNum.get("sys_id"));
            }
        }
        // These are separate ifs, not else-if, so every message name is tested. Passing "0" hides
        // the badge, because 0 is not greater than 0.
        if (event.getMsg().equals(YPCommentActivity.COMMENT_ACTIVITY)) {
            showCount(commentNum, "0");
        }
        if (event.getMsg().equals(YPFansMessageActivity.FANS_ACTIVITY)) {
            showCount(fansNum, "0");
        }
        if (event.getMsg().equals(YPPraiseMessageActivity.LIKE_ACTIVITY)) {
            showCount(praiseNum, "0");
        }
        if (event.getMsg().equals(YPReportMessageActivity.REPORT_ACTIVITY)) {
            showCount(reportNum, "0");
        }
        if (event.getMsg().equals(YPSystemActivity.SYSTEM_ACTIVITY)) {
            showCount(systemNum, "0");
        }
    }

    /**
     * Unwraps the entity's num string so that the server reply and the event map share one display
     * rule.
     */
    private void showCount(TextView badge, YPStringEntity entity) {
        if (entity != null) {
            showCount(badge, entity.num);
        }
    }

    /**
     * The badge shows a positive count and hides otherwise.
     */
    private void showCount(TextView badge, String num) {
        // The isEmpty check keeps empty or null text away from parseInt. For example, "5" shows 5,
        // while "0" or "" hides the badge. GONE also frees the badge's layout space.
        if (!StringUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
            badge.setText(num);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
