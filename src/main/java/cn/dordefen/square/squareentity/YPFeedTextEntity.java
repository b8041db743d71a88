package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;


/**
 * font_size is a String and must be parsed before use as a number.
 */
public class YPFeedTextEntity extends YPBaseEntity {
    public String text;
    public String color;
    public String link;
    public String font_size;
    public String type;
}
