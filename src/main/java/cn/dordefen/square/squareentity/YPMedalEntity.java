/*
 * Groups medals of one type with that type's count and description, both held as strings.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

import java.util.ArrayList;


public class YPMedalEntity extends YPBaseEntity {
    public ArrayList<YPStringEntity> medal_list;
    public String medal_type;
    public String medal_num;
    public String medal_type_desc;
    /**
     * Primitive flags that default to false, unlike the nullable strings above.
     */
    public boolean isFirst;
    public boolean isLast;

}
