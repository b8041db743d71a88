/*
 * Holds the result of the baby-info check: a completion flag, which may be null because it is a
 * Boolean, and a step string.
 */
package cn.dordefen.my.babyinfo;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCheckBabyEntity extends YPBaseEntity {

    public Boolean is_complete;
    public String step;
}
