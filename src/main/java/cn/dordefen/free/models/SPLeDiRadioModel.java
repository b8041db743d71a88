/*
 * Fetches a radio list from c/res/getRadioList. load builds the parameters and calls loadInner,
 * and handleParsedData keeps the parsed SPRadioLeDiEntity in a public field that shares its type's
 * name.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPRadioLeDiEntity;

import java.util.HashMap;

public class SPLeDiRadioModel extends YPAPPBaseModel {

    public SPRadioLeDiEntity SPRadioLeDiEntity;

    public SPLeDiRadioModel(Context context) {
        super(context);
    }

    public void load(String category_id) {
        setShortRequestAddress("c/res/getRadioList");
        setParseDataClassType(SPRadioLeDiEntity.class);
        HashMap<String, String> param = new HashMap<>();
        // Fixed count of 1000, and the category filter is added only when category_id is non-null.
        param.put("count", "1000");
        if(category_id!=null){
            param.put("s_category_id", category_id);
        }

        setParams(param);
        loadInner();
    }


    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Non-matching entities are ignored, keeping the previous value.
        if (entity instanceof SPRadioLeDiEntity) {
            SPRadioLeDiEntity = (SPRadioLeDiEntity) entity;
        }

    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
