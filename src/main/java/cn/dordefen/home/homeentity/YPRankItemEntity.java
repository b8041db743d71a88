/*
 * One leaderboard row, with rank, user, score and counts kept as strings; YPTotalRankModel reads
 * user_info.user_id of the last row to request the next page.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

public class  YPRankItemEntity extends YPBaseEntity {
    public String rank;
    public YPUserListEntity user_info;
    public String average_score;//如果为字符串“”就不展示
    public String flower_num;
    public String flower_num_show;//substring(999)
    public String record_num;
    public int row;
}
