/*
 * Requests a code for a phone number. The constructor sets the getvcode address and parse type
 * once. getVcodeWithPhoneNum makes mobile_no the only param and calls loadInner, returning early
 * on null. A parsed YPLoginVcodeEntity is kept in dataEntity, and other types are ignored.
 */
package cn.dordefen.login;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPLoginVcodeModel extends YPAPPBaseModel {

    public YPLoginVcodeModel(Context context) {
        super(context);

        setShortRequestAddress("c/s/getvcode");
        setParseDataClassType(YPLoginVcodeEntity.class);
    }


    public YPLoginVcodeEntity dataEntity;

    public void handleParsedData(YPBaseEntity entity) {
        if (entity instanceof YPLoginVcodeEntity) {
            dataEntity = (YPLoginVcodeEntity) entity;
        }
    }

    public void handleUnParsedData(Object unparseObject) {
    }

    public void getVcodeWithPhoneNum(String phoneNum) {
        if (phoneNum == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile_no", phoneNum);
        setParams(params);
        loadInner();
    }
}
