/*
 * Wraps the list of second-level categories, each one an SPTowClassItem.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * <p>类名：SPTowClassEntity</p>
 */
public class SPTowClassEntity extends YPBaseEntity
{
    public ArrayList<SPTowClassItem> category_list;
}
