/*
 * Holds a list of two-string related items plus name, type, ids, beat and study star fields, all
 * strings.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPRelatedListEntity extends YPBaseEntity{
    public ArrayList<YPRelatedItemEntity> list;
    public String beat;
    public String en_name;
    public String history_id;
    public String report_id;
    public String name;
    public String relate_type;
    public String study_star;
}
