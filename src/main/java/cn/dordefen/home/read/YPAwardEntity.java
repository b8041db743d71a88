/*
 * Carries an award's progress text together with its detail record.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPAwardEntity extends YPBaseEntity {
    public String progress_text;
    public YPAwardInfoEntity info;
}
