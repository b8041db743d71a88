/*
 * Phonics course page data: title, background, package and directory fields and the list of course
 * items.
 */
package cn.dordefen.spelling;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class SpellingMainEntity extends YPBaseEntity {
    public String title;
    public String background;
    public String base_pkg;
    public String dirname;
    public String db_min;
    public String db_factor;

    public ArrayList<SpellingMainListItem> list;
}
