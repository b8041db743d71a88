/*
 * Holds one banner item as four public string fields, each initially null.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPBannerItemEntity extends YPBaseEntity{
    public String background;
    public String url;
    public String key;
    public String img;
}
