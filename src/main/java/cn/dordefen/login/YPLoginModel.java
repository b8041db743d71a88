/*
 * Sends login requests through the base model and keeps the parsed reply. The constructor and
 * loginWithPhoneNum target the mobile login address with mobile_no and vcode params.
 * wechatLoginLoad targets the wx login address with openid and access_token. Each method fills its
 * params before calling loadInner.
 */
package cn.dordefen.login;

import android.content.Context;
import android.text.TextUtils;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

/**
 * The phone login address is set here, and wechatLoginLoad changes it, so loginWithPhoneNum
 * sets the phone login address again before each request.
 */
public class YPLoginModel extends YPAPPBaseModel {

    public YPLoginModel(Context context) {
        super(context);

         setShortRequestAddress("c/s/mobilelogin");
         setParseDataClassType(YPLoginEntity.class);
    }


    /**
     * Null until handleParsedData receives a YPLoginEntity; entities of other types leave it
     * unchanged.
     */
    public YPLoginEntity dataEntity;

    public void handleParsedData(YPBaseEntity entity) {
        if (entity instanceof YPLoginEntity) {
            dataEntity = (YPLoginEntity) entity;
        }
    }

    public void handleUnParsedData(Object unparseObject) {
    }

    public void wechatLoginLoad(String openid, String accesstoken) {
         setShortRequestAddress("c/s/wxlogin");
         setParseDataClassType(YPLoginEntity.class);
        HashMap<String, String> params = new HashMap<>();
        // Empty or null values are left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(openid)) params.put("openid", openid);
        if (!TextUtils.isEmpty(accesstoken)) params.put("access_token", accesstoken);
        setParams(params);
        loadInner();

    }

    public void loginWithPhoneNum(String phoneNum, String vCode) {
        // A null phone or code sends nothing, but empty strings still go through.
        if (phoneNum == null || vCode == null) return;
         setShortRequestAddress("c/s/mobilelogin");
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile_no", phoneNum);
        params.put("vcode", vCode);
        setParams(params);

        loadInner();
    }
}
