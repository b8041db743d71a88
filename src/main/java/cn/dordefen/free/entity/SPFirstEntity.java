/*
 * Holds one first-level category: id, name, description, picture, url, hot flag and background
 * colour, all as strings.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class SPFirstEntity extends YPBaseEntity
{
    /**
     * Stays 0 when the data sets no count.
     */
    public int  category_num = 0;
    public String category_id;/*分类表的ID*/
    public String category_name;/*分类表的name*/
    public String category_desc;/*分类表的描述*/
    public String category_pic; /*分类表图片*/
    public String url ;
    public String is_hot; /*是否热门*/
    public String panelBackgroundColor;/*背景颜色*/

}
