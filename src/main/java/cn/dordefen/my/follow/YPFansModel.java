/*
 * Loads the paged list of users who follow a given user and keeps every page received in one list.
 * loadFans requests the first page and marks its result as a restart. loadMore requests the
 * following page, passing the last held user's id as last_id, and marks its result to be appended.
 * handleParsedData updates hasMore, clears or extends user to match, and points the entity's
 * user_list at that combined list.
 */
package cn.dordefen.my.follow;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPFansModel extends YPAPPBaseModel
{
    public ArrayList<YPUserEntity> user = new ArrayList<>();
    public YPFollowEntity dataEntity;
    public boolean hasMore;
    /**
     * False after loadFans and true after loadMore; it tells both handleParsedData and the
     * activity whether the result is a first page.
     */
    public boolean Loaded;

    public YPFansModel(Context context)
    {
        super(context);
    }

    public void loadFans(String user_id) {
        Loaded = false;
        setShortRequestAddress("c/cm/follow/followme");
        HashMap<String,String> param = new HashMap<>();
        param.put("user_id",user_id);
        setParams(param);
        setParseDataClassType(YPFollowEntity.class);
        loadInner();
    }
    public void loadMore(String user_id) {
        Loaded = true;
        setShortRequestAddress("c/cm/follow/followme");
        HashMap<String,String> param = new HashMap<>();
        param.put("user_id",user_id);
        if (user.size() > 0) {
            param.put("last_id",user.get(user.size() - 1).user_id);
        }
        setParams(param);
        setParseDataClassType(YPFollowEntity.class);
        loadInner();
    }
    @Override
    public void handleParsedData(YPBaseEntity parsedData)
    {
        if (parsedData instanceof YPFollowEntity)
        {
            dataEntity = (YPFollowEntity) parsedData;
            if (dataEntity.myFansList != null && dataEntity.myFansList.has_more != null) {
                // has_more is a numeric string: any value above zero, such as "1", allows another
                // page, and a missing field keeps the previous value.
                hasMore = (Integer.parseInt(dataEntity.myFansList.has_more) > 0);
            }
            if (!Loaded) {
                user.clear();
            }
            if (dataEntity.myFansList != null && dataEntity.myFansList.user_list != null) {
                // the entity exposes the accumulated list of all pages
                user.addAll(dataEntity.myFansList.user_list);
                dataEntity.myFansList.user_list = user;
            }
        }
    }

    @Override
    public void handleUnParsedData(Object data)
    {

    }
}
