/*
 * Requests c/res/getSecondCategoryList for the given f_category_id and stores the parsed
 * SPTowClassEntity in the public towClassEntity field.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPTowClassEntity;

import java.util.HashMap;

public class SPTowClassModel extends YPAPPBaseModel {
    public SPTowClassModel(Context context) {
        super(context);
    }

    public SPTowClassEntity towClassEntity;


    public void load(String category_id) {
        setShortRequestAddress("c/res/getSecondCategoryList");
        setParseDataClassType(SPTowClassEntity.class);
        HashMap<String, String> param = new HashMap<>();
        // No null check and no count parameter here, so a null category_id is put as a null map
        // value, which HashMap allows.
        param.put("f_category_id", category_id);
        setParams(param);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Unchecked cast, so another entity class throws ClassCastException.
        towClassEntity = (SPTowClassEntity) entity;
    }

    @Override
    public void handleUnParsedData(Object obj) {
    }
}
