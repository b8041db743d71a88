/*
 * Fetches a quotation list from c/res/getQuotationList with a count of 1000 and an optional
 * s_category_id filter. The parsed SPQuotationEntity is then exposed through the public
 * quotationEntity field.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPQuotationEntity;

import java.util.HashMap;

public class SPQuotationModle extends YPAPPBaseModel {
    public SPQuotationEntity quotationEntity;

    public SPQuotationModle(Context context) {
        super(context);
    }

    public void load(String category_id) {
        setShortRequestAddress("c/res/getQuotationList");
        setParseDataClassType(SPQuotationEntity.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("count", "1000");
        // A null category_id sends no filter key at all.
        if(category_id!=null){
            param.put("s_category_id", category_id);
        }

        setParams(param);
        loadInner();
    }


    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Cast without a type check, so an entity of another class throws ClassCastException, and
        // null is stored as null.
        quotationEntity = (SPQuotationEntity) entity;
    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
