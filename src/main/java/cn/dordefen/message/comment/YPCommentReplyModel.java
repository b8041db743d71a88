/*
 * Fetches comment messages for the current user and stores the type 5 ones in the local database.
 * load reads the last stored comment id from the user's SharedPreferences and sends it as
 * last_msg_id. getLocalMessageId also sets manager and PREFER_NAME. handleParsedData then uses
 * them for its inserts and for saving the newest id under "commentId". The parsed result stays in
 * dataEntity for the activity to read in onResponse.
 */
package cn.dordefen.message.comment;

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

public class YPCommentReplyModel extends YPAPPBaseModel {
    /**
     * Latest parsed response; YPCommentActivity reads msg_list from it.
     */
    public YPMessageEntity dataEntity;
    private YPDBManager manager;
    /**
     * User id used as the preferences file name, set only by getLocalMessageId.
     */
    private String PREFER_NAME = "";

    public YPCommentReplyModel(Context context) {
        super(context);

    }

    public void load() {
        setShortRequestAddress("c/msg/getCommentList");
        setParseDataClassType(YPMessageEntity.class);
        HashMap<String, String> params = new HashMap<String, String>();
        String messageId = getLocalMessageId();
        params.put("last_msg_id", messageId);
        setParams(params);
        loadInner();
    }

    private String getLocalMessageId() {
        // "0" is sent when there is no user or no user id, and also when no id has been saved yet.
        String lastId = "0";
        if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)) {
            PREFER_NAME = YPAccountManager.getInstance().getCurrentUser().userId;
            // manager and PREFER_NAME are assigned only here, so load must run with a user before
            // handleParsedData can insert rows or save the id.
            manager = YPDBManager.createInstance(context, PREFER_NAME, 1);
            SharedPreferences mySharedPreferences = context.getSharedPreferences(YPAccountManager.getInstance().getCurrentUser().userId, Activity.MODE_PRIVATE);
            lastId = mySharedPreferences.getString("commentId", "0");
        }
        return lastId;
    }


    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPMessageEntity) {

            dataEntity = ((YPMessageEntity) parsedData);
            if (dataEntity.msg_list != null) {
                int len = dataEntity.msg_list.size();
                int msg_type;
                int msg_id;
                long time;
                // Walks msg_list from last to first. A non-numeric type, id or time makes parseInt
                // or parseLong throw NumberFormatException, which ends the loop before the id is
                // saved.
                for (int x = len - 1; x >= 0; x--) {
                    YPMessageItemEntity item = dataEntity.msg_list.get(x);
                    msg_type = Integer.parseInt(item.msg_type);
                    msg_id = Integer.parseInt(item.msg_id);
                    time = Long.parseLong(item.create_time);
                    if (item.content != null && item.content.sender_info != null) {
                        // Only type 5 items with both sender info and a comment list are stored;
                        // other items are skipped.
                        if (msg_type == 5 && item.content.comment_list != null) {
                            manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
                            manager.insertActivityList(item.content.comment_list.comment_text, item.content.comment_list.url, item.content.comment_list.feed_title, msg_id);
                        }
                    }

                }
                if (len > 0) {
                    // Saves the id of element 0 whatever its type: for ids 42, 41, 40 in list
                    // order, rows are inserted 40, 41, 42 and "42" is saved for the next load.
                    YPMessageItemEntity lastItem = dataEntity.msg_list.get(0);
                    SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    if (mySharedPreferences.contains("commentId")) {
                        editor.remove("commentId");
                    }
                    editor.putString("commentId", lastItem.msg_id);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
            }
        }
    }

}
