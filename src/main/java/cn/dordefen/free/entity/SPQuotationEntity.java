/*
 * One page of quotations, with has_more and random_id kept as strings rather than as a boolean and
 * a number.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * <p>类名：SPQuotationEntity</p>
 * <p>描述：语录List</p>
 */
public class SPQuotationEntity extends YPBaseEntity {
    public String has_more; /*是否有更多 */
    public String random_id; /*最新起始ID */
    public ArrayList<SPQutationItem> quotation_list;

}
