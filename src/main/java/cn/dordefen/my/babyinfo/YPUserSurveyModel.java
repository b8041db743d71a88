/*
 * Queries "c/os/checkUserSurvey" with no parameters and keeps the parsed YPCheckBabyEntity in
 * dataEntity for the delegate to read.
 */
package cn.dordefen.my.babyinfo;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * 查询用户是否测评过孩子
 */
public class YPUserSurveyModel extends YPAPPBaseModel{

    /**
     * Null until a parsed result arrives. A result of any other type leaves the previous value
     * unchanged.
     */
    public YPCheckBabyEntity dataEntity;

    public YPUserSurveyModel(Context context) {
        super(context);
    }

    public void load(){
        setShortRequestAddress("c/os/checkUserSurvey");
        setParams(null);
        setParseDataClassType(YPCheckBabyEntity.class);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object aRetObj) {

    }

    @Override
    public void handleParsedData(YPBaseEntity aRetObj) {
        if (aRetObj instanceof YPCheckBabyEntity){
            dataEntity = (YPCheckBabyEntity)aRetObj;
        }
    }
}
