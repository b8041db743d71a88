/*
 * One page of audio items. Unlike the quotation and word card pages, has_more here is a boolean.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * <p>类名：SPRadioLeDiEntity</p>
 * <p>描述：音频List</p>
 */
public class SPRadioLeDiEntity extends YPBaseEntity {

    public boolean has_more; /*是否有更多 */
    public ArrayList<SPRadioLeDiItem> radio_list;
}
