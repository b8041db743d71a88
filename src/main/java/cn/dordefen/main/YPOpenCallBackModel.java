/*
 * Sends a request with a batch_id parameter when load is called. Both result handlers are empty,
 * so the reply is parsed as YPBaseEntity but not acted on in this class.
 */
package cn.dordefen.main;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPOpenCallBackModel extends YPAPPBaseModel {
    @Override
    public void handleParsedData(YPBaseEntity parsedData) {

    }

    @Override
    public void handleUnParsedData(Object data) {

    }

    public YPOpenCallBackModel(Context context) {
        super(context);
    }

    public void load(String batchId) {
        // The address, parameters and parse type must all be set before loadInner sends the
        // request.
        setShortRequestAddress("c/s/openCallback");
        HashMap<String,String> params = new HashMap<>();
        params.put("batch_id", batchId);
        setParams(params);
        setParseDataClassType(YPBaseEntity.class);
        loadInner();
    }
}
