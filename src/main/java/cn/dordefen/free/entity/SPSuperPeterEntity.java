/*
 * One page of cartoon items, with has_more and the cartoon_total count both held as strings.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * @Description:超级彼得动画list
 * @title SPSuperPeterEntity
 * @Package cn.dordefen.free.entity
 */
public class SPSuperPeterEntity extends YPBaseEntity {
    public ArrayList<SPSuperPeterItem> cartoon_list;
    public String has_more;//是否有更多
    public String cartoon_total;
}
