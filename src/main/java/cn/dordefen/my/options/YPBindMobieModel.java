/*
 * Sends a mobile binding request with the phone number and verification code. On a YPAccount reply
 * it stores the reply and sets the phone flag in the current user's status string.
 */
package cn.dordefen.my.options;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;

import java.util.HashMap;

public class YPBindMobieModel extends YPAPPBaseModel
{
    public YPBindMobieModel(Context context) {
        super(context);
    }

    public YPAccount dataEntity;

    public void load(String phoneNum, String vCode)
    {
        this.setShortRequestAddress("c/s/bindMobile");
        this.setParseDataClassType(YPAccount.class);

        // Address and parse type are already set, but a null phone or code returns before any
        // params are set or loadInner is called, so no request goes out.
        if (phoneNum == null || vCode == null) {
            return;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mobile_no", phoneNum);
        param.put("vcode", vCode);

        this.setParams(param);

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
            // 码3位标志绑定手机，绑定成功后置为1
            if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().user_status != null) {
                // The new status is built from the current user's stored status, not from the
                // reply; the reply's user_status only has to be non-null. For example, "100"
                // becomes "101".
                char[] charS = YPAccountManager.getInstance().getCurrentUser().user_status.toCharArray();
                // Statuses of any other length are left unchanged.
                if (charS.length == 3) {
                    charS[2] = '1';
                    YPAccountManager.getInstance().updateStatus(String.valueOf(charS));
                }
            }
        }
    }
}
