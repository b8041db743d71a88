/*
 * Requests c/msg/getMsgNumList, sending the last stored message id of each category, and keeps the
 * parsed YPMessageTypeEntity in dataEntity. load builds the parameters from SharedPreferences
 * before the base loadInner sends the request. handleParsedData then unwraps the YPRemindEntity.
 */
package cn.dordefen.message.notification;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.message.messageentity.YPMessageTypeEntity;
import cn.dordefen.message.messageentity.YPRemindEntity;

import java.util.HashMap;

public class YPMessageRemindModel extends YPAPPBaseModel{
    public YPMessageTypeEntity dataEntity;

    /**
     * Once a logged-in user is seen, this stays the user id, so a later logged-out load reads that
     * user's file.
     */
    private String PREFER_NAME = "message_id";

    public YPMessageRemindModel(Context context){
        super(context);
    }

    public void load(){
        setShortRequestAddress("c/msg/getMsgNumList");
        setParseDataClassType(YPRemindEntity.class);
        HashMap<String,String> params = getLocalMessageId();
        setParams(params);
        loadInner();
    }

    /**
     * Prefs keys map to request fields as notificationId→sys_id, courseReportId→report_id,
     * commentId→comment_id, praiseId→like_id and followId→follow_id, with any missing key sent as
     * "0". followId and notificationId are written by YPFansMessageModel and YPNotificationModel.
     */
    private HashMap<String,String> getLocalMessageId(){
        HashMap<String,String> params = new HashMap<>();
        if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)) {
            PREFER_NAME = YPAccountManager.getInstance().getCurrentUser().userId;
            SharedPreferences mySharedPreferences = context.getSharedPreferences(YPAccountManager.getInstance().getCurrentUser().userId,
                    Context.MODE_PRIVATE);
            params.put("sys_id", mySharedPreferences.getString("notificationId","0"));
            params.put("report_id", mySharedPreferences.getString("courseReportId","0"));
            params.put("comment_id", mySharedPreferences.getString("commentId","0"));
            params.put("like_id", mySharedPreferences.getString("praiseId","0"));
            params.put("follow_id", mySharedPreferences.getString("followId","0"));
        }
        else {
            // 没有登录过的用户只查看系统消息
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME,
                    Context.MODE_PRIVATE);
            // A logged-out request carries only sys_id.
            params.put("sys_id",mySharedPreferences.getString("notificationId","0"));
        }

        return params;
    }

    @Override
    public void handleUnParsedData(Object data){

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData){
        if( parsedData instanceof YPRemindEntity ){
            YPRemindEntity remindEntity = (YPRemindEntity)parsedData;
            // A null msg_list keeps the previous dataEntity.
            if(remindEntity.msg_list != null){
                dataEntity = remindEntity.msg_list;
            }
        }
    }
}
