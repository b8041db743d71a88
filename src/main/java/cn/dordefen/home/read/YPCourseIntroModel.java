/*
 * Builds course-intro requests for the first and later pages and merges the parsed pages into one
 * running record list. load resets paging and loadMore sets hasLoadMore, which tells
 * handleParsedData whether to replace or append; both then call loadInner. After parsing,
 * dataEntity.recordList is swapped for the accumulated RecordList, so anything reading dataEntity
 * sees every page loaded so far.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class YPCourseIntroModel extends YPAPPBaseModel{

    public boolean hasLoadMore ;
    public boolean hasMore ;
    public ArrayList<YPCourseInfoEntity> RecordList = new ArrayList<YPCourseInfoEntity>();
    public YPCourseIntroEntity dataEntity ;

    public YPCourseIntroModel(Context context) {
        super(context);
    }

    public void load(String sub_cs_id){
        // With hasLoadMore false, the next parsed response clears RecordList before adding its
        // records.
        hasLoadMore = false;
        setShortRequestAddress("c/os/reading/getcourseintro");
        setParseDataClassType(YPCourseIntroEntity.class);

        // A null id sends no request, so no response follows.
        if(sub_cs_id == null){
            return ;
        }else{
            HashMap<String , String > params = new HashMap<String , String >();
            params.put("sub_cs_id",sub_cs_id);
            setParams(params);

            loadInner();
        }

    }
    public void loadMore(String sub_cs_id){
        hasLoadMore = true ;
        setShortRequestAddress("c/os/reading/getcourseintro");
        HashMap<String , String> param = new HashMap<>();
        param.put("sub_cs_id" , sub_cs_id);
        setParseDataClassType(YPCourseIntroEntity.class);
        // A further page is requested only once records exist, using last_id from the latest
        // response.
        if(RecordList.size() > 0){
            param.put("last_id" , dataEntity.last_id);
            setParams(param);
            loadInner();
        }

    }

    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if(parsedData instanceof YPCourseIntroEntity){
            dataEntity = (YPCourseIntroEntity) parsedData;
            if(!StringUtils.isEmpty(dataEntity.has_more)){
                // A has_more of "2" gives true and "0" gives false. An empty value leaves hasMore
                // as it was.
                hasMore = Integer.parseInt(dataEntity.has_more)>0?true:false;
            }
            if(!hasLoadMore){
                // A fresh load replaces earlier pages, while loadMore keeps them.
                RecordList.clear();
            }
            if(dataEntity.recordList != null ){
                RecordList.addAll(dataEntity.recordList);
            }
            // The entity now shares the model's list, so later pages appended to RecordList show
            // up through it as well.
            dataEntity.recordList = RecordList;
        }

    }
}
