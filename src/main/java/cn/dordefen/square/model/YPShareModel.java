/*
 * Builds share-related requests for five endpoints and keeps the latest parsed reply. Each request
 * method sets a short request address, a parameter map and YPShareEntity as the parse type, then
 * calls loadInner. A parsed reply that arrives through handleParsedData is stored in dataEntity.
 * Every method rewrites the same inherited address and parameters, so those settings reflect
 * whichever method was called last.
 */
package cn.dordefen.square.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPShareEntity;

import java.util.HashMap;

public class YPShareModel extends YPAPPBaseModel {
    public YPShareModel(Context context) {
        super(context);
    }

    /**
     * Holds the last YPShareEntity parsed, whichever endpoint produced it; it stays null until a
     * reply has been parsed.
     */
    public YPShareEntity dataEntity;


    /**
     *   动态分享
     */
    public void load(String share_type,String related_id) {
        setShortRequestAddress("c/cm/share/getShareTemplate");
        HashMap<String, String> params = new HashMap<>();
        params.put("share_type", share_type);
        params.put("related_id", related_id);
        setParams(params);
        setParseDataClassType(YPShareEntity.class);
        loadInner();
    }

    /**
     * 分享回调
     */
    public void callBack(String share_type,String related_id) {
        setShortRequestAddress("c/cm/share/updateShareCount");
        HashMap<String, String> params = new HashMap<>();
        params.put("share_type", share_type);
        params.put("related_id", related_id);
        setParams(params);
        setParseDataClassType(YPShareEntity.class);
        loadInner();
    }

    /**
     * 分享报告
     */
    public void loadReport() {
        // The report, main and medal requests take no inputs and send an empty parameter map.
        setShortRequestAddress("c/os/sharereport");
        HashMap<String, String> params = new HashMap<>();
        setParams(params);
        setParseDataClassType(YPShareEntity.class);
        loadInner();
    }

    public void loadMain() {
        setShortRequestAddress("c/os/sharemain");
        HashMap<String, String> params = new HashMap<>();
        setParams(params);
        setParseDataClassType(YPShareEntity.class);
        loadInner();
    }

    /**
     * 勋章
     */
    public void loadsharemedal() {
        setShortRequestAddress("c/os/sharemedal");
        HashMap<String, String> params = new HashMap<>();
        setParams(params);
        setParseDataClassType(YPShareEntity.class);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // Replies of any other entity type leave dataEntity unchanged.
        if (parsedData instanceof YPShareEntity) {
            dataEntity = (YPShareEntity) parsedData;
        }
    }
}
