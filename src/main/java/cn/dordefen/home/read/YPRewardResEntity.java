/*
 * Parsed reward response: a list of text lines, a nested reward of the same type, a related-reward
 * string and a numeric reward type.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPRewardResEntity extends YPBaseEntity {
    public ArrayList<String> text_list;
    public YPRewardResEntity reward_info;
    public String related_reward;
    public Number reward_type;
}
