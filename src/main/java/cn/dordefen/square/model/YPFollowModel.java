/*
 * Follows or unfollows a user by sending f_user_id to one of two endpoints. Each call sets the
 * address, parse type and parameters before loadInner. Both handlers are empty, so the model keeps
 * nothing from the reply.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPFollowModel extends YPAPPBaseModel
{

	public YPFollowModel(Context con) {
		super(con);
	}


	public void follow(String f_user_id)
	{
		setShortRequestAddress("c/cm/follow/follow");
		setParseDataClassType(YPBaseEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("f_user_id", f_user_id);
		
		setParams(pp);
		loadInner();
	}
	public void unFollow(String f_user_id)
	{
		setShortRequestAddress("c/cm/follow/unfollow");
		setParseDataClassType(YPBaseEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("f_user_id", f_user_id);
		
		setParams(pp);
		loadInner();
	}
	@Override
	public void handleUnParsedData(Object unParsedData)
	{
		
	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData)
	{
		
	}	

}
