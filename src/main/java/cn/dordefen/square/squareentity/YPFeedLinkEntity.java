package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * pic, url and text all start null; check each before use.
 */
public class YPFeedLinkEntity extends YPBaseEntity{
    public String pic;
    public String url;
    public String text;
    public String show_type;
    public ArrayList<String> text_list;
}
