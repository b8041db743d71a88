/*
 * One page of the topic list: its entries and has_more, a numeric string tested against zero.
 */
package cn.dordefen.square.publishdynamic;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPActivityListEntity extends YPBaseEntity {

    /**
     * has_more : 1
     */

    public String has_more;
    public ArrayList<YPActivityItemEntity> list;
    }
