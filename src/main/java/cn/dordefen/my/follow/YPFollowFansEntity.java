/*
 * One page of users; has_more is a numeric string that the models parse.
 */
package cn.dordefen.my.follow;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPFollowFansEntity extends YPBaseEntity
{
    public String has_more;
    public ArrayList<YPUserEntity> user_list;
}
