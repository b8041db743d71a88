/*
 * Wraps a single YPRewardResEntity in its rewardRes field.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCatchRewardEntity extends YPBaseEntity {
    public YPRewardResEntity rewardRes;
}
