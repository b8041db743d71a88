/*
 * Fetches course-report messages for the current user and stores the type 3 ones in the local
 * database. loadCourseReport sends the id saved under "courseReportId" as last_msg_id. The lookup
 * also sets manager and PREFER_NAME, which handleParsedData needs for its inserts and for saving
 * the newest id. The parsed result stays in dataEntity for YPReportMessageActivity to read in
 * onResponse.
 */
package cn.dordefen.message.coursereport;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.message.messageentity.YPMessageEntity;
import cn.dordefen.message.messageentity.YPMessageItemEntity;

import java.util.HashMap;

public class YPCourseReportModel extends YPAPPBaseModel {
    public YPMessageEntity dataEntity;
    private YPDBManager manager;
    /**
     * User id used as the preferences file name, set only by getLocalMessageId.
     */
    private String PREFER_NAME = "";

    public YPCourseReportModel(Context context) {
        super(context);
    }

    private String getLocalMessageId() {
        // "0" is returned when there is no user or user id, or no id has been saved yet.
        String lastId = "0";
        if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)) {
            PREFER_NAME = YPAccountManager.getInstance().getCurrentUser().userId;
            // Side effect that handleParsedData depends on: without a prior load with a user,
            // manager and PREFER_NAME are not set.
            manager = YPDBManager.createInstance(context, PREFER_NAME, 1);
            SharedPreferences mySharedPreferences = context.getSharedPreferences(YPAccountManager.getInstance().getCurrentUser().userId, Activity.MODE_PRIVATE);
            lastId = mySharedPreferences.getString("courseReportId", "0");
        }
        return lastId;
    }

    public void loadCourseReport() {
        setShortRequestAddress("c/msg/getStudyReportList");
        setParseDataClassType(YPMessageEntity.class);
        HashMap<String, String> params = new HashMap<String, String>();
        String messageId = getLocalMessageId();
        params.put("last_msg_id", messageId);
        setParams(params);
        loadInner();
    }


    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPMessageEntity) {
            dataEntity = ((YPMessageEntity) parsedData);
            // A response without a list stores nothing and keeps the saved id.
            if (dataEntity.msg_list == null) {
                return;
            }
            int len = dataEntity.msg_list.size();
            int msg_type;
            int msg_id;
            long time;
            // Items are inserted from last to first; a non-numeric type, id or time throws
            // NumberFormatException and stops the loop before the id is saved.
            for (int x = len - 1; x >= 0; x--) {
                YPMessageItemEntity item = dataEntity.msg_list.get(x);
                msg_type = Integer.parseInt(item.msg_type);
                msg_id = Integer.parseInt(item.msg_id);
                time = Long.parseLong(item.create_time);
                if (item.content != null && item.content.sender_info != null) {
                    if (msg_type == 3 && item.content.report_list != null) {
                        manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
                        // Report rows have no feed title, so an empty one is stored with the
                        // report text and url.
                        manager.insertActivityList(item.content.report_list.text, item.content.report_list.url, "", msg_id);
                    }
                }

            }
            if (len > 0) {
                // Element 0's id is saved whatever its type: for ids 9, 8, 7 in list order, rows
                // go in as 7, 8, 9 and "9" is saved.
                YPMessageItemEntity lastItem = dataEntity.msg_list.get(0);
                SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                if (mySharedPreferences.contains("courseReportId")) {
                    editor.remove("courseReportId");
                }
                editor.putString("courseReportId", lastItem.msg_id);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }
        }
    }
}
