/*
 * Requests lesson recommendations from c/os/lessonRecommend, optionally sending ext as a
 * parameter, and keeps the parsed YPRecommendEntity in dataEntity for callers.
 */
package cn.dordefen.my.babyinfo;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPLessonRecommendModel extends YPAPPBaseModel {

    public YPRecommendEntity dataEntity;

    public YPLessonRecommendModel(Context host) {
        super(host);
    }


    public void load(String ext) {
        setShortRequestAddress("c/os/lessonRecommend");
        // A null ext means this call sets no params; otherwise the value is sent under the key
        // "ext".
        if (ext != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("ext", ext);
            setParams(params);
        }
        setParseDataClassType(YPRecommendEntity.class);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object unParsedData) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // Results of any other type are ignored, so dataEntity stays null until a recommendation
        // arrives.
        if (parsedData instanceof YPRecommendEntity) {
            dataEntity = (YPRecommendEntity) parsedData;
        }
    }
}
