/*
 * A user in the follow or fans lists; is_member and is_official are numeric strings where 1 shows
 * a badge.
 */
package cn.dordefen.my.follow;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPUserEntity extends YPBaseEntity {
    public String user_id;
    public String user_name;
    public String portrait;
    public String is_member;
    public String is_official;
    public String intro;
}
