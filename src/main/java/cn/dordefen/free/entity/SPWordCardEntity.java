/*
 * One page of word cards, with has_more and random_id held as strings, as in the quotation page.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * <p>类名：SPWordCardEntity</p>
 * <p>描述：单词list</p>
 */
public class SPWordCardEntity extends YPBaseEntity {
    public String has_more; /*是否有更多 */
    public String random_id; /*最新ID */
     public ArrayList<SPWordCardItem> word_list;

}
