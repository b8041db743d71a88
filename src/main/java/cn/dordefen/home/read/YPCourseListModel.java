/*
 * Requests the course list for one course id and keeps the parsed result in dataEntity, which the
 * activity reads from its onResponse. load sets the request address, the class to parse into and
 * the parameters, and then starts the request. A parsed result replaces dataEntity only when it is
 * a YPCourseListEntity, and unparsed data is ignored.
 */
package cn.dordefen.home.read;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPCourseListModel extends YPAPPBaseModel {
    //数据结构体
    public YPCourseListEntity dataEntity;

    public YPCourseListModel(Context context) {
        super(context);
    }

    public void load(String cs_id) {
        this.setShortRequestAddress("c/os/reading/getcourselist");
        this.setParseDataClassType(YPCourseListEntity.class);
        // With a null id the request is sent with no parameters. The activity only calls load with
        // a non-null id.
        if (cs_id != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("cs_id", cs_id);
            this.setParams(params);
        }else {
            this.setParams(null);
        }
        loadInner();
    }


    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        // A parsed object of any other type keeps the previous dataEntity, so the screen shows the
        // last good data.
        if (parsedData instanceof YPCourseListEntity) {
            dataEntity = (YPCourseListEntity) parsedData;
        }
    }

    @Override
    public void handleUnParsedData(Object data) {
    }

}
