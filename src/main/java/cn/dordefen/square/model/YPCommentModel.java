/*
 * Sends comment add and delete requests. Neither reply is kept, since both handlers are empty.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import com.google.gson.Gson;

import java.util.HashMap;

public class YPCommentModel extends YPAPPBaseModel
{

	public YPCommentModel(Context con) {
		super(con);
	}


	public void addComment(String fid,String userName,HashMap<String,String> params)
	{
		setShortRequestAddress("c/cm/comment/add");
		setParseDataClassType(YPBaseEntity.class);
		Gson gson = new Gson();

		// Gson turns the whole params map into one JSON object string, so a map holding text=hi
		// becomes {"text":"hi"} and is sent as the content field.
		String con = gson.toJson(params);
		
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("content", con);
		pp.put("fid", fid);
		// reply_user_id is sent only when userName is non-null; a null leaves the field out.
		if (userName != null) {
			pp.put("reply_user_id", userName);
		}
		
		setParams(pp);
		super.loadInner();
	}
	public void delComment(String fid,String cids)
	{
		setShortRequestAddress("c/cm/comment/del");
		setParseDataClassType(YPBaseEntity.class);
		HashMap<String, String> pp = new HashMap<String, String>();
		pp.put("fid", fid);
		// cids is passed on exactly as the caller gives it.
		pp.put("cids", cids);
		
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
