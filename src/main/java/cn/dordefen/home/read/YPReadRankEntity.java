/*
 * Holds one leaderboard response: the flower ranking list, the viewer's profile and rank entry,
 * and three paging fields kept as strings.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPRankItemEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

/**阅读排行*/
public class YPReadRankEntity extends YPBaseEntity{
    public String has_more;//是否有下一页
    public String start_pos;//翻页参数 开始位置
    public String last_id;//翻页参数 最后的id
    public ArrayList<YPRankItemEntity> flower_list;//小红花榜单
    public YPUserListEntity user_info;//用户信息
    public YPUserRankEntity user_rank;//用户榜单信息

}
