/*
 * Calls c/s/checkBabyInfo, parses the reply into a YPCheckBabyEntity and stores it in dataEntity.
 * load follows the same order as the other models: set the address, then the parse type, then call
 * loadInner.
 */
package cn.dordefen.my.babyinfo;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCheckBabyInfoModel extends YPAPPBaseModel {

    /**
     * Declared as YPBaseEntity, but handleParsedData only ever stores a YPCheckBabyEntity here.
     */
    public YPBaseEntity dataEntity;

    public YPCheckBabyInfoModel(Context host) {
        super(host);
    }

    /**
     * Each call sets up the whole request again before loadInner, so calling load again simply
     * runs the same check once more.
     */
    public void load() {
        setShortRequestAddress("c/s/checkBabyInfo");
        setParseDataClassType(YPCheckBabyEntity.class);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object unParsedData) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // Results of any other type are ignored, and dataEntity keeps its earlier value or null.
        if (parsedData instanceof YPCheckBabyEntity) {
            dataEntity = (YPCheckBabyEntity) parsedData;
        }
    }
}
