/*
 * Holds a user record, follow state and user type as strings, and one header entity.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPPersonalEntity extends YPBaseEntity{
    public String has_follow;
    public YPUserListEntity user_info;
    public String user_type;
    public  YPHeadEntity fly_info;
}
