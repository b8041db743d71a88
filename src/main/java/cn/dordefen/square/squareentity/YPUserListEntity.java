/*
 * Describes one user: names, id, mobile number, portrait, profile fields, icons, summary url,
 * level data, membership and follow counts.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;


public class YPUserListEntity extends YPBaseEntity{

    public String user_name;
    public String nick_name;
    public String user_id;
    public String mobile_no;
    public String portrait;
    public String sex;
    public String age;
    public String intro;
    public ArrayList<String> icon_list;
    public String user_summary_url;
    public String fly_capacity;
    public String fly_level;
    /**
     * is_member is a nullable Boolean, while is_official is held as a string.
     */
    public Boolean is_member;
    public String member_time;
    public String is_official;
    public String feed_num;
    public String follow_num;
    public String followed_num;
}
