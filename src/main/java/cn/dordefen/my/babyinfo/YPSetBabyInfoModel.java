/*
 * Sends baby profile fields to "c/s/setBabyInfo". load builds the parameter map, sets the address
 * and parse type, and then starts the request; the response is not stored on this model.
 */
package cn.dordefen.my.babyinfo;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

/**
 * 调取设置宝贝资料接口Model
 */
public class YPSetBabyInfoModel extends YPAPPBaseModel{

    public YPSetBabyInfoModel(Context context) {
        super(context);
    }

    /**
     * Only non-null arguments are sent, so a null leaves that field out of the request. For
     * example, load("x", null, null, "1") sends only nick_name and sex.
     */
    public void load(String nickname,String portrait,String birthday,String sex){
        setShortRequestAddress("c/s/setBabyInfo");
        setParseDataClassType(YPBaseEntity.class);

        HashMap<String,String> map = new HashMap<>();
        if (nickname != null){
            map.put("nick_name",nickname);
        }
        if (portrait != null){
            map.put("portrait",portrait);
        }
        if (birthday != null){
            map.put("birthday",birthday);
        }
        if (sex != null){
            map.put("sex",sex);
        }

        setParams(map);

        loadInner();
    }

    @Override
    public void handleUnParsedData(Object aRetObj) {

    }

    @Override
    public void handleParsedData(YPBaseEntity aRetObj) {

    }
}
