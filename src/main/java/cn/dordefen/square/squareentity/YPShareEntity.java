/*
 * Holds share data as five strings: title, text, image, id and url.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;


public class YPShareEntity extends YPBaseEntity {
    public String title;
    public String text;
    public String img;
    public String id;
    public String url;

}
