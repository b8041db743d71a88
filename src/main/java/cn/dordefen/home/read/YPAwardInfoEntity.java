/*
 * Holds a reward id, a can_get number and a list of text lines.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPAwardInfoEntity extends YPBaseEntity {
    public String reward_id;
    public Number can_get;
    public ArrayList<String> text_list;
}
