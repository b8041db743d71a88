/*
 * Parsed response holding the study cards; content_list may be null.
 */
package cn.dordefen.my;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPStudyDetailEntity extends YPBaseEntity {
    public ArrayList<YPStudyContentEntity> content_list;
}
