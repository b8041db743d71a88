/*
 * Fetches the home-page data. load sets the short request address, sets YPNewHomeEntity as the
 * parse target and clears the parameters, then calls loadInner. handleParsedData stores the result
 * in dataEntity, which the fragment reads in onResponse.
 */
package cn.dordefen.home;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPNewHomeEntity;

public class YPNewHomeModel extends YPAPPBaseModel {

    public YPNewHomeEntity dataEntity;

    public YPNewHomeModel(Context mcontext) {
        super(mcontext);
    }

    public void load(){
        setShortRequestAddress("c/os/appMain");
        setParseDataClassType(YPNewHomeEntity.class);
        setParams(null);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // Any other entity type is ignored, so dataEntity keeps its previous value.
        if (parsedData instanceof YPNewHomeEntity){
            dataEntity = (YPNewHomeEntity)parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object object) {

    }
}
