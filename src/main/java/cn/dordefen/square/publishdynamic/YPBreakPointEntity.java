/*
 * Holds a key and a url string parsed from a reply; nothing else is stored.
 */
package cn.dordefen.square.publishdynamic;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPBreakPointEntity extends YPBaseEntity {
    /**
     * key : tdzf_Screenrecorder-2017-01-11_02.08.48.906.mp4
     */

    public String key;
    public String url;
}
