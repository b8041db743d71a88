/*
 * Sends a bind request to c/s/bindAlpha with an optional oauthkey. When the reply parses as
 * YPAccount, it keeps the reply in dataEntity and passes its user_status to YPAccountManager.
 */
package cn.dordefen.my.options;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;

import java.util.HashMap;

public class YPBindAoFeiModel extends YPAPPBaseModel
{
	public YPBindAoFeiModel(Context context) {
		super(context);
	}

	public YPAccount dataEntity;
	
	public void loadAofei(String oauthkey)
	{
		this.setShortRequestAddress("c/s/bindAlpha");
		this.setParseDataClassType(YPAccount.class);        
		HashMap<String, String> params = new HashMap<String, String>();

		// A null oauthkey still sends the request, just with an empty parameter map.
		if (oauthkey != null)
			params.put("oauthkey", oauthkey);
		this.setParams(params);
		              
		super.loadInner();
	}
	
	@Override
	public void handleUnParsedData(Object data) {
		return;
	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData) {
		// Any other parsed type is ignored, leaving dataEntity at its previous value.
		if (!(parsedData instanceof YPAccount)) {
			return;
		}

		dataEntity = (YPAccount)parsedData;
		// 更新状态字段
		if (dataEntity.user_status != null) {
			YPAccountManager.getInstance().updateStatus(dataEntity.user_status);
		}
	}
}
