/*
 * Fetches the topic list page by page and keeps every page received so far in activityList. load
 * requests the first page and marks the next reply as a fresh start. loadMore asks for the page
 * after the last held id. handleParsedData merges each reply and points dataEntity.list at the
 * merged list, so readers see all pages together.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPActivityListModel extends YPAPPBaseModel {
    public YPActivityListEntity dataEntity;
    public ArrayList<YPActivityItemEntity> activityList = new ArrayList<>();
    public boolean hasMore;
    public boolean hasLoadMore;

    public YPActivityListModel(Context context) {
        super(context);
    }

    public void load() {
        hasLoadMore = false;
        setShortRequestAddress("c/cm/activity/getactivitylist");
        setParseDataClassType(YPActivityListEntity.class);
        setParams(null);
        loadInner();
    }
    public void loadMore() {
        hasLoadMore = true;
        setShortRequestAddress("c/cm/activity/getactivitylist");
        setParseDataClassType(YPActivityListEntity.class);
        HashMap<String, String> params = new HashMap<>();
        if (activityList.size() > 0) {
            // With nothing held yet, no last_id is sent, just as in load.
            params.put("last_id", activityList.get(activityList.size() - 1).id);
        }
        setParams(params);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object data) {
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPActivityListEntity) {
            dataEntity = (YPActivityListEntity) parsedData;
            if (dataEntity.has_more != null) {
                // A null has_more leaves hasMore from the previous reply; a non-numeric value
                // makes parseInt throw NumberFormatException.
                hasMore = Integer.parseInt(dataEntity.has_more) > 0;
            }
            if (!hasLoadMore) {
                activityList.clear();
            }
            if (dataEntity.list != null) {
                activityList.addAll(dataEntity.list);
                dataEntity.list = activityList;
            }
        }
    }
}
