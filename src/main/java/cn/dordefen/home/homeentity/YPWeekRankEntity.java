/*
 * Ranking page parsed by YPTotalRankModel, which turns has_more into its hasMore flag and swaps
 * rank_list for its own accumulated list.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

public class YPWeekRankEntity extends YPBaseEntity {
    public YPUserListEntity user_info;
    public YPRankItemEntity my_rank;
    public YPStringEntity user_rank;
    public ArrayList<YPRankItemEntity> rank_list;
    public String has_more;

}
