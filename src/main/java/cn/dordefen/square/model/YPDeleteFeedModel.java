/*
 * Sends one request that deletes the feed with the given fid. The reply is parsed as a plain
 * YPBaseEntity and not stored, because both handlers do nothing.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPDeleteFeedModel extends YPAPPBaseModel
{

	public YPDeleteFeedModel(Context con) {
		super(con);
	}


	public void load(String fid)
	{
		setShortRequestAddress("c/cm/feed/del");
		setParseDataClassType(YPBaseEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("fid", fid);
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
