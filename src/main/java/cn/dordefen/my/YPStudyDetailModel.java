/*
 * Requests the achievement list for one content_type and keeps the parsed result in dataEntity,
 * which the activity reads in onResponse. load and loadOther differ only in the added user_id
 * parameter, and both set the address, parameters and parse class before calling loadInner.
 * handleParsedData keeps only a YPStudyDetailEntity result and ignores anything else. dataEntity
 * stays null until the first match and otherwise keeps its previous value.
 */
package cn.dordefen.my;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPStudyDetailModel extends YPAPPBaseModel {

    public YPStudyDetailEntity dataEntity;

    public YPStudyDetailModel(Context context) {
        super(context);
    }

    public void load(String content_type) {
        setShortRequestAddress("c/os/getUserAchievementList");
        HashMap<String, String> params = new HashMap<>();
        params.put("content_type", content_type);
        setParams(params);
        setParseDataClassType(YPStudyDetailEntity.class);
        loadInner();
    }

    public void loadOther(String content_type, String user_id) {
        setShortRequestAddress("c/os/getUserAchievementList");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("content_type", content_type);
        setParams(params);
        setParseDataClassType(YPStudyDetailEntity.class);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPStudyDetailEntity) {
            dataEntity = (YPStudyDetailEntity) parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object data) {

    }

}
