/*
 * Requests a sleep story by id and keeps the parsed result. load sets the endpoint, the story_id
 * parameter and the class to parse into, then starts the request with loadInner. The parsed entity
 * arrives through handleParsedData, which stores it in dataEntity only when it is a
 * YPSleepStoryEntity; unparsed data is ignored.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPSleepStoryModel extends YPAPPBaseModel {
    public YPSleepStoryEntity dataEntity;

    public YPSleepStoryModel(Context context) {
        super(context);
    }

    public void load(String story_id) {
        setShortRequestAddress("c/cm/column/getSleepingStory");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("story_id", story_id);
        setParams(params);
        setParseDataClassType(YPSleepStoryEntity.class);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPSleepStoryEntity) {
            dataEntity = (YPSleepStoryEntity) parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object data) {
    }
}
