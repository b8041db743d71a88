/*
 * Submits a lesson result to the server. load fills in the request address and two parameters,
 * tells the base model to parse the reply as YPStringEntity, and starts the request.
 * handleParsedData then keeps the parsed entity in dataEntity for callers, and unparsed replies
 * are ignored.
 */
package cn.dordefen.home.coursedetail;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

import java.util.HashMap;

public class YPSubmitModel extends YPAPPBaseModel {

    public YPStringEntity dataEntity;

    public YPSubmitModel(Context context) {
        super(context);
    }

    public void load(String cs_en_id, String exe_types) {
        setShortRequestAddress("c/os/lessonSubmit");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cs_en_id", cs_en_id);
        // The exe_types argument is sent under the key "ext".
        params.put("ext", exe_types);
        setParams(params);
        setParseDataClassType(YPStringEntity.class);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // Any other entity type leaves dataEntity unchanged, so it holds the last matching reply,
        // or null if there has been none.
        if (parsedData instanceof YPStringEntity) {
            dataEntity = (YPStringEntity) parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object unParsedData) {

    }
}
