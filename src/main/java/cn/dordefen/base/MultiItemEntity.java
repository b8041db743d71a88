/*
 * Base entity adding a public itemType, which is 0 unless assigned.
 */
package cn.dordefen.base;

import cn.dordefen.baselib.framework.YPBaseEntity;

public abstract class MultiItemEntity extends YPBaseEntity {
    public int itemType;
}
