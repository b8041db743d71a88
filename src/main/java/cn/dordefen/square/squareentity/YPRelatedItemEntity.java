/*
 * Holds two string values, named one and two, both null until set.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPRelatedItemEntity extends YPBaseEntity{
    public String one;
    public String two;
}
