/*
 * Base for the app's network models. It adds parameters shared by every request, picks the server
 * host, keeps cache entries per account and checks each response's code before parsing. The hooks
 * it overrides from YPBaseModel do this work: addCommonParams merges into existing parameters, and
 * beforeParseData sets errorCode.
 */
package cn.dordefen.base;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPIPManager;
import cn.dordefen.common.YPSeqIDGenerator;
import cn.dordefen.login.YPLoginActivity;

import com.umeng.analytics.AnalyticsConfig;

import java.io.Serializable;
import java.util.HashMap;

public abstract class YPAPPBaseModel extends YPBaseModel {

    /**
     * Code of the latest response handled by beforeParseData, including 0.
     */
    public int errorCode;
    /**
     * False stops beforeParseData from toasting err_msg; code 110000 goes to login either way.
     */
    public boolean showErrorMsg = true;

    public YPAPPBaseModel(Context ctx) {
        super(ctx);
    }

    public void setUserItemToCache(String key, Serializable obj) {
        YPAccount item = YPAccountManager.getInstance().getCurrentUser();
        if (item != null) {
            // With mobile_no m1 and key list, the entry is stored as m1_list, one set per account;
            // with nobody logged in, nothing is stored.
            key = String.format("%s_%s", item.mobile_no, key);
            setItemToCache(key, obj);
        }
    }

    public Object getUserItemFromCache(String key) {
        YPAccount item = YPAccountManager.getInstance().getCurrentUser();
        Object obj = null;
        // Same prefix as setUserItemToCache; with no current user, returns null without reading
        // the cache.
        if (item != null) {
            key = String.format("%s_%s", item.mobile_no, key);
            obj = getItemFromCache(key);
        }

        return obj;
    }

    @Override
    protected String getServerHost() {
        return YPIPManager.getInstance().getAvaliableIp();
    }

    @Override
    protected void addCommonParams() {
        super.addCommonParams();

        HashMap<String, String> commonParams = new HashMap<String, String>();
        if (YPAccountManager.getInstance().getCurrentUser() != null) {
            String uToken = YPAccountManager.getInstance().getCurrentUser().userToken;
            commonParams.put("utoken", uToken);

        }
        Float value = DPIUtils.scale;
        String scaleValue = value.toString();
        //这里可以添加自己的公共请求参数
        commonParams.put("scale", scaleValue);
        commonParams.put("seqid", YPSeqIDGenerator.getInstance().seqId());
        String channel = AnalyticsConfig.getChannel(this.context);
        if (channel != null) {
            commonParams.put("channel", channel);
        }

        // putAll lets these values replace any same-named parameter already present.
        if (getParams() != null) {
            getParams().putAll(commonParams);
        } else {
            setParams(commonParams);
        }
    }

    @Override
    protected void beforeParseData(YPBaseEntity entity) {
        errorCode = entity.code;
        if (entity.code != 0) {
            if (110000 == entity.code) {
                // 清空该登录的账号
                YPAccountManager.getInstance().unRegisterLoginUser();

                Intent intent = new Intent();
                intent.setClass(context, YPLoginActivity.class);
                // The new-task flag lets the login screen start when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (showErrorMsg) {
                    Toast.makeText(context, entity.err_msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
