/*
 * One course entry in the phonics list: id, name, image, messages, status strings and a file, tag
 * and package.
 */
package cn.dordefen.spelling;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class SpellingMainListItem extends YPBaseEntity {
    public String cid;
    public String name;
    public String img;
    public String toast_msg;
    public String show_msg;
    public String show_status;
    public String oper_status;
    public String file;
    public String tag;
    public String pkg;
}
