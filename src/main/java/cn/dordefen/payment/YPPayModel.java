/*
 * Loads the comment-card info for a cs_id from c/p/commentCard/getCommentCardInfo and keeps the
 * parsed YPProductListEntity in dataEntity. YPPayActivity reads that field in onResponse after a
 * successful load.
 */
package cn.dordefen.payment;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.payment.payentity.YPProductListEntity;

import java.util.HashMap;

/**
 * 点评服务购买界面
 */

public class YPPayModel extends YPAPPBaseModel {
    public YPProductListEntity dataEntity;

    public YPPayModel(Context context) {
        super(context);
    }

    public void load(String cs_id){
        setShortRequestAddress("c/p/commentCard/getCommentCardInfo");
        setParseDataClassType(YPProductListEntity.class);
        // With a null cs_id the request is sent without setting a cs_id parameter.
        if(cs_id!=null){
            HashMap<String,String> param=new HashMap<>();
            param.put("cs_id",cs_id);
            setParams(param);
        }
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // An entity of another type leaves dataEntity as it was, so the activity would show the
        // earlier result.
        if (entity instanceof YPProductListEntity) {
            dataEntity = (YPProductListEntity) entity;
        }
    }

    @Override
    public void handleUnParsedData(Object object) {

    }
}
