/*
 * Loads a reading record's results from "c/os/reading/recordresult" and collects the paged record
 * list. load fetches the first page and loadMore fetches the next one, sending last_id.
 * handleParsedData uses the hasLoadMore flag that these methods set to decide whether to restart
 * or extend RecordList. The accumulated list then replaces dataEntity.recordList. For example, a
 * first page of 10 records and a second of 8 leave 18 in both RecordList and
 * dataEntity.recordList.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class YPReadingResultModel extends YPAPPBaseModel {
    public YPCourseIntroEntity dataEntity;
    /**
     * Accumulated records across pages. The same list object is installed as dataEntity.recordList
     * after every response.
     */
    public ArrayList<YPCourseInfoEntity> RecordList = new ArrayList<>();
    public boolean hasMore;
    public boolean hasLoadMore;

    public YPReadingResultModel(Context context) {
        super(context);
    }
    public void load(String record_id) {
        // Marks the next response as a fresh first page, so handleParsedData clears the earlier
        // records.
        hasLoadMore = false;
        setShortRequestAddress("c/os/reading/recordresult");
        HashMap<String, String> params = new HashMap<String, String>();
        if (record_id!=null){
            params.put("record_id", record_id);
        }
        setParams(params);
        setParseDataClassType(YPCourseIntroEntity.class);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object o) {

    }

    @Override
    public void handleParsedData(YPBaseEntity ypBaseEntity) {
        if (ypBaseEntity instanceof YPCourseIntroEntity) {
            dataEntity = (YPCourseIntroEntity) ypBaseEntity;
        }
        if (!StringUtils.isEmpty(dataEntity.has_more)) {
            // has_more is parsed as an integer, e.g. "1" gives true and "0" gives false. A
            // non-numeric value throws NumberFormatException, and an empty value leaves hasMore
            // unchanged.
            hasMore = Integer.parseInt(dataEntity.has_more) > 0;
        }
        if (!hasLoadMore){
            RecordList.clear();

        }
        if (dataEntity.recordList != null){
            RecordList.addAll(dataEntity.recordList);

        }

        dataEntity.recordList = RecordList;
    }
    /**
     * Sends the current dataEntity.last_id as the paging cursor. When nothing has been loaded yet,
     * no request is made at all.
     */
    public void loadMore(String record_id) {
        hasLoadMore = true;
        setShortRequestAddress("c/os/reading/recordresult");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("record_id",record_id);
        setParseDataClassType(YPCourseIntroEntity.class);
        if (RecordList.size() > 0){
            param.put("last_id", dataEntity.last_id);
            setParams(param);
            loadInner();
        }
    }
}
