/*
 * Fetches the full medal list with no request parameters and keeps the parsed YPHonorEntity in
 * dataEntity for YPMedalActivity. After parsing, every medal is flagged both isFirst and isLast.
 * Results of any other type are ignored, and dataEntity stays null until a match.
 */
package cn.dordefen.my.allmedal;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPHonorEntity;
import cn.dordefen.square.squareentity.YPMedalEntity;

public class YPMedalModel extends YPAPPBaseModel {
    public YPHonorEntity dataEntity;

    public YPMedalModel(Context context) {
        super(context);
    }

    public void load() {
        setShortRequestAddress("c/os/getAllMedalList");
        setParseDataClassType(YPHonorEntity.class);
        setParams(null);
        loadInner();
    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPHonorEntity) {
            dataEntity = (YPHonorEntity) parsedData;
            // A null medal_list is kept as is, and the adapter then shows zero rows.
            if (dataEntity.medal_list != null) {
                for (YPMedalEntity entity: dataEntity.medal_list) {
                    entity.isFirst = true;
                    entity.isLast = true;
                }
            }
        }
    }

    @Override
    public void handleUnParsedData(Object data) {

    }
}
