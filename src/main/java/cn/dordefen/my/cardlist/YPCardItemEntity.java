/*
 * Plain data holder for a card item, with five public String fields and no behavior.
 */
package cn.dordefen.my.cardlist;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCardItemEntity extends YPBaseEntity {
    public String cs_name;
    public String cs_img;
    public String intro;
    public String bg_color;
    public String url;
}
