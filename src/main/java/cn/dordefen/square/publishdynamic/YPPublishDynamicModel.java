/*
 * A network model that submits a new post. load turns the given map into JSON with Gson and sends
 * it as the single "content" parameter to c/cm/feed/add. The result is parsed as YPFeedAddEntity,
 * which handleParsedData stores in dataEntity for callers to read.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPFeedAddEntity;

import com.google.gson.Gson;

import java.util.HashMap;

public class YPPublishDynamicModel extends YPAPPBaseModel {
    public YPFeedAddEntity dataEntity;

    public YPPublishDynamicModel(Context ctx) {
        super(ctx);
    }

    /**
     * 发送动态的数据请求
     */
    public void load(HashMap<String,Object> content){
        setShortRequestAddress("c/cm/feed/add");
        setParseDataClassType(YPFeedAddEntity.class);
        Gson gson=new Gson();
        String s=gson.toJson(content);
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("content",s);
        setParams(params);
        loadInner();
    }
    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // Any other entity type is ignored, leaving dataEntity unchanged.
        if (parsedData instanceof YPFeedAddEntity) {
            dataEntity = (YPFeedAddEntity) parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object data) {

    }
}
