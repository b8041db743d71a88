/*
 * Loads one sector's detail. load sets the request address, the sector_id parameter and the parse
 * class, then calls loadInner; handleParsedData keeps the result in dataEntity.
 */
package cn.dordefen.home.continentdetail;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPContinentModel extends YPAPPBaseModel{

    public YPContinentEntity dataEntity;

    public YPContinentModel(Context context) {
        super(context);
    }

    public void load(String sector_id)
    {
        setShortRequestAddress("c/os/getSectorDetail");
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("sector_id", sector_id);
        setParseDataClassType(YPContinentEntity.class);
        setParams(map);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity data) {

        if(data instanceof YPContinentEntity)
        {
            dataEntity = (YPContinentEntity)data;
            // Copies the sector picture into last_study_info so the head row, which reads only
            // that object, can show it; the copy is skipped when any part is null.
            if(dataEntity.sector_info!= null && dataEntity.sector_info.sector_pic != null && dataEntity.last_study_info != null)
            {
                dataEntity.last_study_info.sector_pic = dataEntity.sector_info.sector_pic;
            }
        }
    }

    @Override
    public void handleUnParsedData(Object data) {

    }
}
