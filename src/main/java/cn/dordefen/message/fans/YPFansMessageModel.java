/*
 * Requests follow messages newer than a per-user stored id, saves the type-6 ones into the
 * per-user database and remembers an id for the next request. load reads followId from the
 * SharedPreferences file named by the user id and sends it as last_msg_id. The base loadInner then
 * hands the parsed YPMessageEntity to handleParsedData. That step relies on manager and
 * PREFER_NAME, which getLocalMessageId assigns, so load must run first.
 */
package cn.dordefen.message.fans;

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

public class YPFansMessageModel extends YPAPPBaseModel {
    public YPMessageEntity dataEntity;
    private YPDBManager manager;

    /**
     * Name of the prefs file that holds followId; it stays empty until a logged-in user is seen.
     */
    private String PREFER_NAME = "";

    public YPFansMessageModel(Context context){
        super(context);
    }

    public void load(){
        setShortRequestAddress("c/msg/getFollowList");
        setParseDataClassType(YPMessageEntity.class);

        HashMap<String ,String> params = new HashMap<>();

        // This is "0" when there is no user, no user id, or no stored followId.
        String messageId = getLocalMessageId();

        params.put("last_msg_id", messageId);
        setParams(params);

        loadInner();
    }

    /**
     * manager and PREFER_NAME are assigned only in the logged-in branch.
     */
    private String getLocalMessageId(){
        String lastMessageId = "0";
        if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)) {
            PREFER_NAME = YPAccountManager.getInstance().getCurrentUser().userId;
            manager = YPDBManager.createInstance(context,PREFER_NAME,1);
            SharedPreferences mySharedPreferences = context.getSharedPreferences(YPAccountManager.getInstance().getCurrentUser().userId,
                    Context.MODE_PRIVATE);
            lastMessageId = mySharedPreferences.getString("followId", "0");
        }

        return lastMessageId;
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData){
        if( parsedData instanceof YPMessageEntity ){
            dataEntity = (YPMessageEntity)parsedData;
            if( dataEntity.msg_list != null ){
                int len = dataEntity.msg_list.size();
                // The list is processed from the end to the start, so inserts happen in reverse
                // list order. A non-numeric msg_type, msg_id or create_time throws.
                for(int x = len -1; x >= 0;x --){
                    YPMessageItemEntity item = dataEntity.msg_list.get(x);
                    int msg_type = Integer.parseInt(item.msg_type);
                    int msg_id = Integer.parseInt(item.msg_id);
                    long time = Long.parseLong(item.create_time);
                    if(item.content != null && item.content.sender_info != null){
                        // Only type 6 with a follow_list is stored: one sender row plus one row
                        // with the follow text and url under msg_id, which YPFansMessageActivity
                        // reads back through queryActivityList.
                        if(msg_type == 6 && item.content.follow_list != null){
                            manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
                            manager.insertActivityList(item.content.follow_list.text, item.content.follow_list.url, "", msg_id);
                        }
                    }

                }

                // The msg_id of item 0 is saved whatever its type or content. For example, ids
                // [105,104,103] store "105", sent as last_msg_id on the next load.
                if(len>0){
                    YPMessageItemEntity lastItem = dataEntity.msg_list.get(0);

                    SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME,
                            Context.MODE_PRIVATE);
                    // 实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // 用putString的方法保存数据
                    if(mySharedPreferences.contains("followId")){
                        editor.remove("followId");
                    }
                    // apply writes to disk asynchronously, while the in-memory value is visible at
                    // once.
                    editor.putString("followId", lastItem.msg_id );
                    // 提交当前数据
                    editor.apply();
                }
            }
        }
    }

    @Override
    public void handleUnParsedData(Object data){
    }
}
