/*
 * Holds one topic entry from the activity-list reply; every field is a string, including the
 * numeric-looking status, join count and id.
 */
package cn.dordefen.square.publishdynamic;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPActivityItemEntity extends YPBaseEntity {

    /**
     * name : fewfwe
     * current_status : 2
     * join_num : 0
     * id : 1
     * introduction :
     * key : saffw
     */

    public String name;
    public String current_status;
    public String join_num;
    public String id;
    public String introduction;
    public String background;
    public String key;
}
