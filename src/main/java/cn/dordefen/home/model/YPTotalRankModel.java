/*
 * Loads the total leaderboard page by page and merges the pages into one list. load asks for the
 * first page with no parameters; loadMore sends the user id of the last row held so far as
 * last_user_id. handleParsedData updates hasMore, clears rankList only after a first-page load,
 * appends the new rows, then points dataEntity.rank_list at the merged list, so callers read every
 * row loaded so far from dataEntity.
 */
package cn.dordefen.home.model;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.home.homeentity.YPRankItemEntity;
import cn.dordefen.home.homeentity.YPWeekRankEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPTotalRankModel extends YPAPPBaseModel {
    public YPWeekRankEntity dataEntity;
    public boolean hasMore;
    /**
     * The same list object is handed out as dataEntity.rank_list after each response.
     */
    private ArrayList<YPRankItemEntity> rankList;
    /**
     * Set by load and loadMore so handleParsedData knows whether to replace or append.
     */
    private boolean hasLoadingMore;

    public YPTotalRankModel(Context context) {
        super(context);
        rankList = new ArrayList<>();
    }

    public void load() {
        // 重新加载时清空已有列表
        hasLoadingMore = false;
        setShortRequestAddress("c/os/getTotalRank");
        setParseDataClassType(YPWeekRankEntity.class);
        setParams(null);
        loadInner();
    }

    public void loadMore() {
        hasLoadingMore = true;
        setShortRequestAddress("c/os/getTotalRank");
        setParseDataClassType(YPWeekRankEntity.class);
        HashMap params = new HashMap<String, String>();
        // With an empty list, or a last row without a user id, params stays empty.
        if (rankList.size() > 0) {
            YPRankItemEntity rankItemEntity = rankList.get(rankList.size() - 1);
            if (rankItemEntity.user_info != null && !StringUtils.isEmpty(rankItemEntity.user_info.user_id)) {
                params.put("last_user_id", rankItemEntity.user_info.user_id);
            }
        }
        setParams(params);
        loadInner();
    }

    @Override
    public void handleUnParsedData(Object data) {

    }

    @Override
    public void handleParsedData(YPBaseEntity parsedData) {
        if(parsedData instanceof YPWeekRankEntity){
            dataEntity = (YPWeekRankEntity) parsedData;
            // An empty has_more keeps the previous hasMore; "3" gives true, "0" false, and
            // non-numeric text makes parseInt throw NumberFormatException.
            if (!StringUtils.isEmpty(dataEntity.has_more)) {
                hasMore = Integer.parseInt(dataEntity.has_more) > 0;
            }
            if (!hasLoadingMore) {
                rankList.clear();
            }
            if (dataEntity.rank_list != null && dataEntity.rank_list.size() > 0) {

                rankList.addAll(dataEntity.rank_list);
            }
            // Set even when the response had no rows, so an empty next page still shows the
            // earlier rows.
            dataEntity.rank_list = rankList;
        }
    }
}
