/*
 * Requests the activity course list and keeps the parsed result. load sets the relative address,
 * the entity type to parse into and the parameters, then starts the request. handleParsedData
 * stores the entity in dataEntity, where the delegate reads it. Null ids are left out of the
 * parameters, so a call without a category sends only course_id.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPActivityCourseModel extends YPAPPBaseModel{
    public YPActivityCourseModel(Context context) {
        super(context);
    }

    public YPActivityCourseEntity dataEntity;

    public void load(String course_id, String category_id) {
        setShortRequestAddress("c/cm/activity/getActivityCourseList");
        setParseDataClassType(YPActivityCourseEntity.class);
        HashMap<String, String> params = new HashMap<>();
        if (course_id != null) {
            params.put("course_id", course_id);
        }
        if (category_id != null) {
            params.put("category_id", category_id);
        }

        setParams(params);
        loadInner();
    }


    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPActivityCourseEntity) {
            // Results of any other type are ignored, and dataEntity keeps its previous value.
            dataEntity = (YPActivityCourseEntity) parsedData;
        }
    }
}
