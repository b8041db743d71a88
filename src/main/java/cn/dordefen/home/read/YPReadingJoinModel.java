/*
 * Submits a reading entry to "c/os/reading/joinreading" through the YPAPPBaseModel request flow.
 * load builds the parameters, names YPJoinEntity as the parse target and calls loadInner. The
 * parsed result arrives in handleParsedData, which stores it in dataEntity.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class YPReadingJoinModel extends YPAPPBaseModel {
    /**
     * Holds the last parsed YPJoinEntity. It stays null until a response parses to that type.
     */
    public YPJoinEntity dataEntity;
    public YPReadingJoinModel(Context context) {
        super(context);
    }

    /**
     * sub_cs_id 朗读课程id
     * audio_list 以 JSON 形式提交
    */
    public void load(String cs_id, String sub_cs_id, ArrayList<String> audio_list) {
        setShortRequestAddress("c/os/reading/joinreading");
        HashMap<String, String> params = new HashMap<String, String>();
        // Any null argument is left out of the request rather than sent as an empty value.
        if (cs_id!=null){
            params.put("cs_id",cs_id);
        }
        if (sub_cs_id != null) {
            params.put("sub_cs_id", sub_cs_id);
        }
        if (audio_list != null) {
            // Gson serialises the list as a JSON array string, e.g. two paths become
            // ["a.mp3","b.mp3"], which is sent as the single "audio_list" value.
            String audioStr = new Gson().toJson(audio_list);
            params.put("audio_list", audioStr );
        }
        setParams(params);
        setParseDataClassType(YPJoinEntity.class);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // A result of any other type is ignored, leaving dataEntity at its previous value.
        if (entity instanceof YPJoinEntity) {
            dataEntity = (YPJoinEntity) entity;
        }

    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
