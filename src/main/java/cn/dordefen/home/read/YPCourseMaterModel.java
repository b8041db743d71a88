/*
 * Loads course materials page by page and keeps every loaded page in one list. load requests the
 * first page with no parameters and marks the next reply as a replacement. loadMore sends the
 * previous reply's last_id and marks the next reply as an append. handleParsedData merges each
 * reply into materialList, updates hasMore and points dataEntity.materialList at the merged list.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.text.TextUtils;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPCourseMaterModel extends YPAPPBaseModel {

    public YPCourseMaterEntity dataEntity;
    private ArrayList<YPCourseMaterItemEntity> materialList = new ArrayList<>();
    private boolean hasLoadingMore;
    public boolean hasMore;

    public YPCourseMaterModel(Context context) {
        super(context);
    }

    /**
     * 刷新   或者登录账号 登出 账号后调用
     */
    public void load(){
        hasLoadingMore = false;
        setShortRequestAddress("c/os/reading/getcoursemateriallist");
        setParseDataClassType(YPCourseMaterEntity.class);
        setParams(null);
        loadInner();
    }

    /**
     * 加载更多
     */
    public void loadMore(){
        hasLoadingMore = true;
        setShortRequestAddress("c/os/reading/getcoursemateriallist");
        setParseDataClassType(YPCourseMaterEntity.class);
        if (dataEntity != null && dataEntity.last_id != null){
            HashMap<String,String> params = new HashMap<>();
            params.put("last_id",dataEntity.last_id);
            setParams(params);
        }
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object o) {

    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        if (entity instanceof YPCourseMaterEntity){
            dataEntity = (YPCourseMaterEntity) entity;
            if (!TextUtils.isEmpty(dataEntity.has_more)) {
                // has_more is parsed as an integer, so 1 gives true and 0 gives false; an empty or
                // null value leaves hasMore unchanged.
                hasMore = Integer.parseInt(dataEntity.has_more) > 0;
            }

            if (!hasLoadingMore){
                materialList.clear();
            }
            if (dataEntity.materialList != null){
                materialList.addAll(dataEntity.materialList);
            }
            // After this, dataEntity.materialList holds all loaded pages: a first page of 10
            // followed by a loadMore of 10 gives 20.
            dataEntity.materialList = materialList;
        }
    }
}
