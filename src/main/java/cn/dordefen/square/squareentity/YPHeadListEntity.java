/*
 * Describes one header list item: id, titles, background, url, tag icon, two introduction texts,
 * join count, image, message and description, all strings.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPHeadListEntity extends YPBaseEntity{

    public String id;
    public String title;
    public String subtitle;
    public String background;
    public String url;
    public String tag_icon;
    public String introduction;
    public String intro;
    public String join_num;
    public String img;
    public String msg;
    public String desc;

}
