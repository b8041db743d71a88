/*
 * Describes one header section by type, title, url, position and a has_more string, with its list
 * of item entities.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;


public class YPNewHeadEntity extends YPBaseEntity{
    public String type;
    public String title;
    public String url;
    public String pos;
    public String has_more;
    public ArrayList<YPHeadListEntity> list;

}
