/*
 * Loads the paged list of users that a given user follows and gathers every page into one list.
 * loadFollow asks for the first page and flags its result as a restart. loadMore asks for the next
 * page, sending the last held user's id as last_id when any users are held. handleParsedData then
 * refreshes hasMore, clears user on a restart, appends the new page and points the entity's
 * user_list at the combined list.
 */
package cn.dordefen.my.follow;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPFollowModel extends YPAPPBaseModel {
    /**
     * Kept by the model across pages; the activity's adapter receives this same list through the
     * entity.
     */
    public ArrayList<YPUserEntity> user = new ArrayList<>();
    public YPFollowEntity dataEntity;
    public boolean hasMore;
    public boolean Loaded;

    public YPFollowModel(Context context) {
        super(context);
    }

    public void loadFollow(String user_id) {
        Loaded = false;
        setShortRequestAddress("c/cm/follow/myfollow");
        HashMap<String,String> param = new HashMap<>();
        param.put("user_id",user_id);
        setParams(param);
        setParseDataClassType(YPFollowEntity.class);
        loadInner();
    }
    public void loadMore(String user_id) {
        Loaded = true;
        setShortRequestAddress("c/cm/follow/myfollow");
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
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if (parsedData instanceof YPFollowEntity)
        {
            dataEntity = (YPFollowEntity) parsedData;
            if (dataEntity.myFollowList != null && dataEntity.myFollowList.has_more != null) {
                // For example, has_more "0" ends paging, and without myFollowList or has_more,
                // hasMore keeps its prior value.
                hasMore = (Integer.parseInt(dataEntity.myFollowList.has_more) > 0);
            }
            if (!Loaded) {
                user.clear();
            }
            if (dataEntity.myFollowList != null && dataEntity.myFollowList.user_list != null) {
                // the entity exposes the accumulated list of all pages
                user.addAll(dataEntity.myFollowList.user_list);
                dataEntity.myFollowList.user_list = user;
            }
        }
    }
}
