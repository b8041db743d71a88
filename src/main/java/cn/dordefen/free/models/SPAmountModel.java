/*
 * Loads an amount entity from the c/res/index endpoint. load sets the address, the class to parse
 * into and a single utoken parameter, then calls loadInner. handleParsedData stores the result in
 * the public amountEntity field for callers to read.
 */
package cn.dordefen.free.models;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.free.entity.SPAmountEntity;

import java.util.HashMap;

public class SPAmountModel extends YPAPPBaseModel {

    public SPAmountEntity amountEntity;

    public SPAmountModel(Context context) {
        super(context);
    }

    public void load() {
        setShortRequestAddress("c/res/index");
        setParseDataClassType(SPAmountEntity.class);
        HashMap<String, String> param = new HashMap<>();
        // Empty when no user is logged in, so the utoken key is sent in every case.
        String utoken = "";
        if(YPAccountManager.getInstance().isLogin()){
            utoken = YPAccountManager.getInstance().getCurrentUser().userToken;
        }
        param.put("utoken",utoken);
        setParams(param);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // Any other entity type leaves amountEntity as it was.
        if (entity instanceof SPAmountEntity) {
            amountEntity = (SPAmountEntity) entity;
            if (amountEntity.first_category != null) {
                if (amountEntity.first_category.size() > 0) {

                }
            }
        }

    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
