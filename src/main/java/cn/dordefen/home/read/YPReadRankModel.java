/*
 * Requests the reading flower ranking from a short server address and keeps the parsed
 * YPReadRankEntity in dataEntity.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

/***
 * 阅读排行榜数据
 */
public class YPReadRankModel extends  YPAPPBaseModel{
    public YPReadRankEntity dataEntity;
    /*
    * @param context 上下文
    */
    public YPReadRankModel(Context context){
        super(context);
    }
    /**
     * Sets the address, the parse type and null params before loadInner sends the request.
     */
    public void load(){
        setShortRequestAddress("c/os/reading/getflowerranklist");
        setParseDataClassType(YPReadRankEntity.class);
        setParams(null);
        loadInner();
    }
    @Override
    public void handleUnParsedData(Object o) {

    }

    @Override
    public void handleParsedData(YPBaseEntity ypBaseEntity) {
        // Any other entity type leaves dataEntity as it was.
        if(ypBaseEntity instanceof YPReadRankEntity){
            dataEntity = (YPReadRankEntity) ypBaseEntity;
        }
    }
}
