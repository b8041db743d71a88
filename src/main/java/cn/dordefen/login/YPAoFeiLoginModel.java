/*
 * Sends the given oauthkey to the c/s/alphalogin address through the base model's loading flow and
 * keeps the parsed YPLoginEntity in dataEntity for the delegate to read.
 */
package cn.dordefen.login;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPAoFeiLoginModel extends YPAPPBaseModel{
    public YPLoginEntity dataEntity;

    public YPAoFeiLoginModel(Context context)
    {
        super(context);
    }

    public void load(String oauthkey){
        setShortRequestAddress("c/s/alphalogin");
        setParseDataClassType(YPLoginEntity.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("oauthkey", oauthkey);
        setParams(params);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity dataEntity) {
        // Any other entity type leaves dataEntity unchanged, so an earlier result stays in place.
        if (dataEntity instanceof YPLoginEntity) {
            this.dataEntity = (YPLoginEntity)dataEntity;
        }
    }

    @Override
    public void handleUnParsedData(Object obj) {
    }
}
