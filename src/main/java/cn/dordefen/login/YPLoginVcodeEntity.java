/*
 * Parse type of YPLoginVcodeModel's request, holding one public string, vcode.
 */
package cn.dordefen.login;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPLoginVcodeEntity extends YPBaseEntity {

    public String vcode;
}
