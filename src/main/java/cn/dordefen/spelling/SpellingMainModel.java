/*
 * Requests the phonics course data from "c/os/getPhonicsCourse" and keeps the parsed
 * SpellingMainEntity in dataEntity for the caller to read.
 */
package cn.dordefen.spelling;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

public class SpellingMainModel extends YPAPPBaseModel {
    public SpellingMainEntity dataEntity;

    public SpellingMainModel(Context context) {
        super(context);
    }

    public void load() {
        //设置请求地址
        setShortRequestAddress("c/os/getPhonicsCourse");
        //设置需要转化成bean的类的类型
        setParseDataClassType(SpellingMainEntity.class);
        //开始请求
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity obj) {
        // Any other parsed type leaves dataEntity unchanged, so it stays null until a matching
        // response arrives.
        if (obj instanceof SpellingMainEntity) {
            dataEntity = (SpellingMainEntity) obj;
        }
    }

    @Override
    public void handleUnParsedData(Object obj) {

    }
}
