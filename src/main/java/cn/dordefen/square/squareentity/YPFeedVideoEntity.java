package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * cover starts null, so check it before reading its url, width or height.
 */
public class YPFeedVideoEntity extends YPBaseEntity {
    public YPFeedPictureEntity cover;
    public String type;
    public String url;
    public String key;
    public String origin_url;
    public String real_url;

}
