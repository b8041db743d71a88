/*
 * Parsed follow or fans page; YPFollowModel reads myFollowList and YPFansModel reads myFansList.
 */
package cn.dordefen.my.follow;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPFollowEntity extends YPBaseEntity
{
    public YPFollowFansEntity myFollowList;
    public YPFollowFansEntity myFansList;
}
