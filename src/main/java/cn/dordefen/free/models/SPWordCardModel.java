/*
 * Requests a word list from c/res/getWordList with a fixed count of 1000, optionally filtered by
 * s_category_id. The parsed SPWordCardEntity is then kept in wordCardEntity.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPWordCardEntity;

import java.util.HashMap;

public class SPWordCardModel extends YPAPPBaseModel {
    public SPWordCardModel(Context context) {
        super(context);
    }

    public SPWordCardEntity wordCardEntity;


    public void load(String category_id) {
        setShortRequestAddress("c/res/getWordList");
        setParseDataClassType(SPWordCardEntity.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("count", "1000");
        // Skipped for a null id, so the request then carries only count.
        if(category_id!=null){
            param.put("s_category_id", category_id);
        }
        setParams(param);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Replaces any earlier result, and an entity of another class throws ClassCastException.
        wordCardEntity = (SPWordCardEntity) entity;
    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
