/*
 * Sends a logout request. The constructor sets nothing, so logout sets the address and the plain
 * YPBaseEntity parse type itself before loadInner. Both reply handlers ignore their input.
 */
package cn.dordefen.login;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPLogoutModel extends YPAPPBaseModel {

    public YPLogoutModel(Context ctx) {
        super(ctx);
    }

    public void logout() {
        setShortRequestAddress("c/s/logout");
        setParseDataClassType(YPBaseEntity.class);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedDataObject) {

    }

    @Override
    public void handleUnParsedData(Object unparseObject) {

    }
}
