package cn.dordefen.home.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPHomeEntity;

/**
 * Data of the old home screen (YPHomeFragment): study counts and the episode list, from the same
 * address as YPNewHomeModel.
 */
public class YPHomeModel extends YPAPPBaseModel {

    public YPHomeEntity dataEntity;

    public YPHomeModel(Context context) {
        super(context);
    }

    public void load() {
        setShortRequestAddress("c/os/appMain");
        setParseDataClassType(YPHomeEntity.class);
        setParams(null);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPHomeEntity) {
            dataEntity = (YPHomeEntity) parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object object) {

    }
}
