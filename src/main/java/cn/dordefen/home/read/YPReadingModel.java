/*
 * Fetches reading course info from "c/os/reading/getreadinginfo" and keeps the parsed
 * YPCourseInfoEntity in dataEntity. The base model runs the request in loadInner and delivers the
 * result to handleParsedData.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPReadingModel extends YPAPPBaseModel {
    /**
     * Null until a response parses to YPCourseInfoEntity, then replaced by each later one.
     */
    public YPCourseInfoEntity dataEntity;
    public YPReadingModel(Context context) {
        super(context);
    }

    /**
     * sub_cs_id 朗读课程id
     */
    public void load(String sub_cs_id) {
        setShortRequestAddress("c/os/reading/getreadinginfo");
        setParseDataClassType(YPCourseInfoEntity.class);
        // With a null id this call sets no params before loadInner runs.
        if (sub_cs_id != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sub_cs_id", sub_cs_id);
            setParams(params);
        }
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object obj) {

    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        if (entity instanceof YPCourseInfoEntity) {
            dataEntity = (YPCourseInfoEntity) entity;
        }
    }
}
