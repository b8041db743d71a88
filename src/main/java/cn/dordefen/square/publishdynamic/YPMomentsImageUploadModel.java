/*
 * Prepares a request to the batch file upload address for one slice of a file. load records the
 * resource, user and file type, slice count, slice index and file content as string parameters,
 * with a plain YPBaseEntity as the parse type. Both response handlers are empty, so nothing from a
 * reply is kept.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPMomentsImageUploadModel extends YPAPPBaseModel {
    public YPMomentsImageUploadModel(Context ctx) {
        super(ctx);
    }
    public void load(String resource_id, String user_type, String file_type, String slice_nums, String slice_index, String data){
        setShortRequestAddress("c/s/uploadfilebatch");
        setParseDataClassType(YPBaseEntity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("resource_id", resource_id);
        params.put("user_type", user_type);
        params.put("file_type", file_type);
        params.put("slice_nums", slice_nums);
        params.put("slice_index", slice_index);
        params.put("file_content", data);
        setParams(params);
    }

    @Override
    public void handleUnParsedData(Object data) {
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
    }
}
