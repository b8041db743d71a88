/*
 * Holds the baby profile fields that YPBabyInfoModel fills from the getBabyInfo response, all as
 * plain public strings.
 */
package cn.dordefen.my.babyinfo;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPBabyEntity extends YPBaseEntity {

    public String user_id;
    public String status;
    public String nick_name;
    public String birthday;
    public String sex;
    public String portrait;

    public String url;
}
