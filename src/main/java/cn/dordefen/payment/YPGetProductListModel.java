/*
 * Fetches the product list from the relative address c/p/getProductList. load sets the address and
 * the type to parse into, then starts the request, and handleParsedData keeps the result in
 * dataEntity.
 */
package cn.dordefen.payment;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.payment.payentity.YPProductListEntity;

/**
 * 产品列表
 */

public class YPGetProductListModel extends YPAPPBaseModel {

    public YPProductListEntity dataEntity;

    public YPGetProductListModel(Context context) {
        super(context);
    }

    public void load(){
        setShortRequestAddress("c/p/getProductList");
        setParseDataClassType(YPProductListEntity.class);

        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity entity) {
        // A parsed entity of any other type leaves dataEntity unchanged, so it still holds the
        // previous result or null.
        if (entity instanceof YPProductListEntity) {
            dataEntity = (YPProductListEntity) entity;
        }
    }

    @Override
    public void handleUnParsedData(Object object) {

    }
}
