/*
 * Requests the reading catch-reward endpoint for one reward id and keeps the parsed result in a
 * public field. load sets the address, parameters and expected entity class before loadInner, and
 * the parsed entity comes back through handleParsedData.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPCatchRewardModel  extends YPAPPBaseModel {

    public YPCatchRewardEntity dataEntity;

    public YPCatchRewardModel(Context context) {
        super(context);
    }

    /**
     * 逮住奖励
     * @param reward_id
     */
    public void load(String reward_id){
        setShortRequestAddress("c/os/reading/catchreward");

        HashMap<String,String> params = new HashMap<>();
        params.put("reward_id",reward_id);

        setParams(params);
        setParseDataClassType(YPCatchRewardEntity.class);

        loadInner();
    }


    @Override
    public void handleParsedData(YPBaseEntity data) {
        // Only a YPCatchRewardEntity replaces dataEntity; any other parsed type leaves the earlier
        // value in place.
        if(data instanceof YPCatchRewardEntity){
            dataEntity = (YPCatchRewardEntity) data;
        }
    }

    @Override
    public void handleUnParsedData(Object data) {

    }
}
