/*
 * Sends like, like-cancel, follow and unfollow requests, each keyed by a single id: fid for likes
 * and f_user_id for follows. Every method sets the address, parse type and params again before
 * loadInner, overwriting whatever the previous call left. The follow pair uses the same endpoints
 * as YPFollowModel, and nothing from a reply is stored.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPLikeAndFollowModel extends YPAPPBaseModel
{

	public YPLikeAndFollowModel(Context con) {
		super(con);
	}


	public void addLike(String fid)
	{
		setShortRequestAddress("c/cm/like/add");
		setParseDataClassType(YPBaseEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("fid", fid);
		
		setParams(pp);
		loadInner();
	}
	public void cancleLike(String fid)
	{
		setShortRequestAddress("c/cm/like/cancel");
		setParseDataClassType(YPBaseEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("fid", fid);
		
		setParams(pp);
		// super.loadInner() reaches the same base method as the other calls, since this class
		// defines no loadInner of its own.
		super.loadInner();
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
