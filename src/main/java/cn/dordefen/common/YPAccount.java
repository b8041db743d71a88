/*
 * Plain holder of login account fields; YPAccountManager saves and restores all seven through
 * SharedPreferences.
 */
package cn.dordefen.common;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * 登录帐号
 *
 */
public class YPAccount extends YPBaseEntity {
    public String userToken;
    public String userId;
    public String userNickname;
    public String user_status;
    public String mobile_no;
    public String openid;
    public String portrait;
}
