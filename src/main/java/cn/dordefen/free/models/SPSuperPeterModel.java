/*
 * Fetches a cartoon list from c/res/getCartoonList and keeps the parsed SPSuperPeterEntity in
 * spSuperPeterEntity. That field stays null until a response has been handled.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPSuperPeterEntity;

import java.util.HashMap;

public class SPSuperPeterModel extends YPAPPBaseModel {
    public SPSuperPeterModel(Context context) {
        super(context);
    }

    public SPSuperPeterEntity spSuperPeterEntity;


    public void load(String category_id) {
        setShortRequestAddress("c/res/getCartoonList");
        setParseDataClassType(SPSuperPeterEntity.class);
        HashMap<String, String> param = new HashMap<>();
        // Count is 500 here, half the 1000 used by the other list models, and s_category_id is
        // sent only when given.
        param.put("count", "500");
        if(category_id!=null){
            param.put("s_category_id", category_id);
        }
        setParams(param);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Unchecked cast, so a different entity class throws ClassCastException.
        spSuperPeterEntity = (SPSuperPeterEntity) entity;
    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
