/*
 * Fetches the signed-in user's like messages after a stored message id, saves each like entry in a
 * per-user database and stores the id of the list's first item for the next request. load() reads
 * that id through getLocalMessageId, sets the request path, parse type and last_msg_id parameter,
 * then calls loadInner(). The base model passes the parsed result to handleParsedData, which
 * writes the database rows and the new id. manager and PREFER_NAME are set only inside
 * getLocalMessageId, and only when a user with a non-empty id is signed in, yet handleParsedData
 * uses both.
 */
package cn.dordefen.message.praise;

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

public class YPGetPraiseModel extends YPAPPBaseModel{
	
	/**
	 * Last parsed response; the activity reads msg_list from it in onResponse to append the new
	 * items.
	 */
	public YPMessageEntity dataEntity;
	private String PREFER_NAME = "";
	private YPDBManager manager;

	public YPGetPraiseModel(Context context) {
		super(context);
		
	}
	
	public void load() {
		setShortRequestAddress("c/msg/getLikeList");
		setParseDataClassType(YPMessageEntity.class);
		HashMap<String, String> params = new HashMap<String, String>();
		String messageId = getLocalMessageId();
		params.put("last_msg_id", messageId);
		setParams(params);
		loadInner();
	}
	
	/**
	 * Returns "0" when nobody is signed in or the user id is empty; otherwise returns the praiseId
	 * stored in the SharedPreferences file named by the user id, defaulting to "0".
	 */
	private String getLocalMessageId() {
		String localMessageId = "0";
		if(YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)){
			PREFER_NAME = YPAccountManager.getInstance().getCurrentUser().userId;
			manager = YPDBManager.createInstance(context, PREFER_NAME, 1);
			SharedPreferences preference = context.getSharedPreferences(YPAccountManager.getInstance().getCurrentUser().userId, Context.MODE_PRIVATE);
			localMessageId = preference.getString("praiseId", "0");
		}
		return localMessageId;
	}


	@Override
	public void handleParsedData(YPBaseEntity parsedData) {
		if (parsedData instanceof YPMessageEntity) {
			dataEntity = (YPMessageEntity) parsedData;
			if(dataEntity.msg_list != null) {
				int len = dataEntity.msg_list.size();
				// Walks from the last index down to 0, so rows go into the database in reverse
				// list order.
				for(int x = len-1; x >= 0; x--) {
					YPMessageItemEntity item = dataEntity.msg_list.get(x);
					// All three fields are parsed before the type check, so a non-numeric
					// msg_type, msg_id or create_time throws NumberFormatException even for an
					// item that would be skipped.
					int msg_type = Integer.parseInt(item.msg_type);
					int msg_id = Integer.parseInt(item.msg_id);
					long time = Long.parseLong(item.create_time);
					// Only type 4 items with content, sender info and a like list are stored; both
					// inserts use the same msg_id, which the activity later passes to
					// queryWelcomeListUrl to join them.
					if(item.content != null && item.content.sender_info != null && msg_type == 4 && item.content.like_list != null) {
						manager.insertSenderInfo(item.content.sender_info.portrait, item.content.sender_info.user_name, item.content.sender_info.age, item.content.img, time, msg_type, msg_id, item.content.sender_info.is_official, item.content.sender_info.intro);
						manager.insertWelcomeList(item.content.like_list.url, msg_id);
					}
				}
				if(len > 0) {
					// The id of element 0 becomes the praiseId cursor, sent as last_msg_id on the
					// next load().
					YPMessageItemEntity lastItem = dataEntity.msg_list.get(0);
					SharedPreferences mySharedPreferences = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					if(mySharedPreferences.contains("praiseId")){
						editor.remove("praiseId");
					}
					editor.putString("praiseId", lastItem.msg_id);
					// apply() writes to disk asynchronously, so the new id is in memory at once
					// but may reach storage later.
					editor.apply();
				}
			}
		}
	}

	@Override
	public void handleUnParsedData(Object data) {
		;
	}

}
