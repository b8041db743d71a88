/*
 * Sends the share request for a feed item. load sets the endpoint path, a params map holding fid
 * and text, and YPBaseEntity parsing, then calls loadInner. Both parse hooks are empty, so this
 * class keeps no result data.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPShareSquareModel extends YPAPPBaseModel {


    public YPShareSquareModel(Context context) {
        super(context);
    }

    public void load(String fid, String text) {
        setShortRequestAddress("c/cm/feed/share");
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("fid", fid);
        mMap.put("text", text);
        setParams(mMap);
        setParseDataClassType(YPBaseEntity.class);
        this.loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {

    }

    @Override
    public void handleUnParsedData(Object source) {

    }
}
