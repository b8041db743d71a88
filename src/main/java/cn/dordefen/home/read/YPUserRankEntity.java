/*
 * Parsed ranking data for a user, with every value kept as a string, including the display
 * versions.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPUserRankEntity extends YPBaseEntity {
    public String beat_content;
    public String beat_percent;
    public String rank;
    public String flower_num;
    public String rank_show;
    public String flower_num_show;
}
