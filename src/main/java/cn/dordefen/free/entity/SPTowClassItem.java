/*
 * One second-level category. Its category_id is the value both class screens pass on when the row
 * is tapped.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * <p>类名：SPTowClassItem</p>
 */
public class SPTowClassItem extends YPBaseEntity
{
    public String category_id;
    public String f_category_id;
    public String category_name;
    public String category_pic;
    public String category_desc;
    public String panel_bg_color;

}
