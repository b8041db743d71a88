package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * width and height are Strings; parse them before using them as numbers, guarding against
 * non-numeric text.
 */
public class YPFeedPictureEntity extends YPBaseEntity {
    public String url;
    public String width;
    public String height;
    public String key;
    public String source;

}
