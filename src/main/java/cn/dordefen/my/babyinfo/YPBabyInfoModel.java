/*
 * Requests the baby profile from the c/s/getBabyInfo address and keeps the parsed YPBabyEntity in
 * the public dataEntity field, where callers read it once the load has finished.
 */
package cn.dordefen.my.babyinfo;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPBabyInfoModel extends YPAPPBaseModel {

    public YPBabyEntity dataEntity;

    public YPBabyInfoModel(Context host) {
        super(host);
    }


    /**
     * The address and the parse type are set before loadInner, so the base model knows where to
     * send the request and which class to parse the reply into.
     */
    public void getBabyInfo() {
        setShortRequestAddress("c/s/getBabyInfo");
        setParseDataClassType(YPBabyEntity.class);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object unParsedData) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // A result of any other type leaves dataEntity unchanged, so the field stays null until a
        // matching result arrives.
        if (parsedData instanceof YPBabyEntity) {
            dataEntity = (YPBabyEntity) parsedData;
        }

    }
}
