/*
 * Sends a WeChat binding request with the openid and access token. On a YPAccount reply it stores
 * the reply and sets the WeChat flag in the current user's status.
 */
package cn.dordefen.my.options;

import android.content.Context;
import android.text.TextUtils;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;

import java.util.HashMap;

public class YPBindWechatModel extends YPAPPBaseModel
{
	public YPBindWechatModel(Context context) {
		super(context);
	}

	public YPAccount dataEntity;
	
	public void loadWechat(String openid, String accesstoken)
	{
		this.setShortRequestAddress("c/s/bindWx");
		this.setParseDataClassType(YPAccount.class);        
		HashMap<String, String> params = new HashMap<String, String>();

		// Empty or null values are left out of the map, and the request is sent even if both are
		// missing.
		if (!TextUtils.isEmpty(openid))
			params.put("openid", openid);
		if (!TextUtils.isEmpty(accesstoken))
		params.put("access_token", accesstoken);
		this.setParams(params);
		              
		super.loadInner();
	}
	
	@Override
	public void handleUnParsedData(Object data) {
		return;
	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData) {
		if (!(parsedData instanceof YPAccount)) {
			return;
		}

		dataEntity = (YPAccount)parsedData;
		// 更新状态字段
		if (dataEntity.user_status != null) {
			// 码2位标志绑定微信，绑定成功后置为1
			if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().user_status != null) {
				// Only the middle character of a three-character status changes; for example,
				// "100" becomes "110". Other lengths, or no current user, leave the status as is.
				char[] charS = YPAccountManager.getInstance().getCurrentUser().user_status.toCharArray();
				if (charS.length == 3) {
					charS[1] = '1';
					YPAccountManager.getInstance().updateStatus(String.valueOf(charS));
				}
			}

		}
	}
}
