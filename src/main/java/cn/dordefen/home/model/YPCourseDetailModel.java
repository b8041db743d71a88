/*
 * Fetches one episode's detail from c/os/getEpisodeDetail and keeps the parsed
 * YPEpisodeDetailEntity in dataEntity. load sets the address, the parse class and the episode_id
 * parameter on the base model before calling loadInner, so these setup calls must come first.
 */
package cn.dordefen.home.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPEpisodeDetailEntity;

import java.util.HashMap;

//小节详情Model
public class YPCourseDetailModel extends YPAPPBaseModel{

    public YPEpisodeDetailEntity dataEntity;

    public YPCourseDetailModel(Context context) {
        super(context);
    }

    public void load(String episode_id) {
        setShortRequestAddress("c/os/getEpisodeDetail");
        setParseDataClassType(YPEpisodeDetailEntity.class);
        HashMap params = new HashMap<String, String>();
        params.put("episode_id", episode_id);
        setParams(params);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // A result of any other type is ignored, leaving dataEntity as it was, which is null
        // before the first match.
        if (parsedData instanceof YPEpisodeDetailEntity){
            dataEntity = (YPEpisodeDetailEntity) parsedData;
        }
    }
}
