/*
 * Requests c/os/getVideoCourseListByUnitId for a unit and parses the reply into the same
 * SPSuperPeterEntity type that SPSuperPeterModel uses. The result is stored in spSuperPeterEntity.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPSuperPeterEntity;

import java.util.HashMap;

public class SwSuperPeterModel extends YPAPPBaseModel {
    public SwSuperPeterModel(Context context) {
        super(context);
    }

    public SPSuperPeterEntity spSuperPeterEntity;


    public void load(String unit_id) {
        setShortRequestAddress("c/os/getVideoCourseListByUnitId");
        setParseDataClassType(SPSuperPeterEntity.class);
        HashMap<String, String> param = new HashMap<>();
        // Sends no count, so with a null unit_id the parameter map is empty.
        if(unit_id!=null){
            param.put("unit_id", unit_id);
        }
        setParams(param);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Unchecked cast, so a different entity class throws ClassCastException.
        spSuperPeterEntity = (SPSuperPeterEntity) entity;
    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
