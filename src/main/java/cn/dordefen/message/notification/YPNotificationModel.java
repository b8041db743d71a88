/*
 * Fetches system-notice messages newer than a stored id, for logged-in and logged-out users. It
 * stores types 0, 7, 1 and 2 in a local database and records an id under notificationId.
 * loadNotification calls getLocalMessageId, which chooses the database manager and prefs file,
 * then the base loadInner. handleParsedData later writes with that same manager and file. The
 * saved notificationId is also what YPMessageRemindModel sends as sys_id.
 */
package cn.dordefen.message.notification;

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

public class YPNotificationModel extends YPAPPBaseModel{
    /**
     * Holds the whole parsed response, including items that were not stored.
     */
    public YPMessageEntity dataEntity;
    private YPDBManager manager;

    /**
     * Prefs file for logged-out users; replaced by the user id while a logged-in user is seen, and
     * restored on the next load without one.
     */
    private String PREFER_NAME = "message_id";

    public YPNotificationModel(Context context){
        super(context);
    }

    public void loadNotification(){
        setShortRequestAddress("c/msg/getSysNoticeList");
        setParseDataClassType(YPMessageEntity.class);

        HashMap<String, String> params = new HashMap<>();

        String messageId = getLocalMessageId();
        // last_msg_id is "0" when no notificationId has been saved in the chosen prefs file.
        params.put("last_msg_id", messageId);
        setParams(params);
        loadInner();
    }

    private String getLocalMessageId(){
        String lastMessageId = "0";
        if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)) {
            PREFER_NAME = YPAccountManager.getInstance().getCurrentUser().userId;
            // A logged-in user gets a database and prefs file keyed by the user id, so each
            // account keeps its own notices and id.
            manager = YPDBManager.getInstance(context,PREFER_NAME,1);
            SharedPreferences mySharedPreferences = context.getSharedPreferences(YPAccountManager.getInstance().getCurrentUser().userId,
                    Context.MODE_PRIVATE);
            lastMessageId = mySharedPreferences.getString("notificationId","0");
        }
        else {
            // A logged-out user shares the "notification" database and the "message_id" prefs
            // file.
            manager = YPDBManager.createInstance(context,"notification",1);
            PREFER_NAME = "message_id";
            // 没有登录过的用户查看系统消息
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME,
                    Context.MODE_PRIVATE);
            lastMessageId = mySharedPreferences.getString("notificationId","0");
        }

        return lastMessageId;
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData){
        if( parsedData instanceof YPMessageEntity ){
            dataEntity = (YPMessageEntity)parsedData;
            int len = dataEntity.msg_list != null ? dataEntity.msg_list.size() : 0;
            // The list is walked from the end to the start, so inserts follow reverse list order.
            // A non-numeric msg_type, msg_id or create_time throws and stops the loop.
            for(int x = len-1; x >= 0;x--){
                YPMessageItemEntity item = dataEntity.msg_list.get(x);
                int msg_type = Integer.parseInt(item.msg_type);
                int msg_id = Integer.parseInt(item.msg_id);
                long time = Long.parseLong(item.create_time);
                // Items without content or sender_info are skipped, but they still count toward
                // len and the saved id.
                if(item.content != null && item.content.sender_info != null){
                    // Each stored type writes a sender row and a text/url row keyed by msg_id.
                    // Types 0 and 7 take welcome_text from welcome_list, 1 takes selection_list
                    // and 2 takes activity_list. Every other type, or a missing sub-list, stores
                    // nothing.
                    switch (msg_type){
                        case 0:// 通用
                        case 7:// 关注成功
                            if( item.content.welcome_list != null ){
                                manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
                                manager.insertActivityList(item.content.welcome_list.welcome_text, item.content.welcome_list.url, "", msg_id);
                            }
                            break;
                        case 1:// 选课通知
                            if( item.content.selection_list != null ){
                                manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
                                manager.insertActivityList(item.content.selection_list.text, item.content.selection_list.url, "", msg_id);
                            }
                            break;
                        case 2://活动通知
                            if( item.content.activity_list != null ){
                                manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
                                manager.insertActivityList(item.content.activity_list.text, item.content.activity_list.url, "", msg_id);
                            }
                            break;
                    }


                }

            }

            if(len>0){
                // The msg_id of item 0 is saved even if that item was skipped. For example, ids
                // [210,209] save "210".
                YPMessageItemEntity lastItem = dataEntity.msg_list.get(0);

                SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME,
                        Context.MODE_PRIVATE);
                // 实例化SharedPreferences.Editor对象
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // 用putString的方法保存数据
                if(mySharedPreferences.contains("notificationId")){
                    editor.remove("notificationId");
                }
                // This writes to the PREFER_NAME chosen by the most recent getLocalMessageId, so
                // an account change between the request and its response would write to the new
                // account's file.
                editor.putString("notificationId", lastItem.msg_id );
                // 提交当前数据
                editor.apply();
            }
        }
    }

    @Override
    public void handleUnParsedData(Object data){
    }
}
