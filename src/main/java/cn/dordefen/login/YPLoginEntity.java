/*
 * Parse type that YPLoginModel sets for both of its login requests; it holds only public string
 * fields.
 */
package cn.dordefen.login;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPLoginEntity extends YPBaseEntity {

    public String user_id;
    public String user_name;
    public String portrait;
    public String mobile_no;
    public String user_status;
    public String utoken;
    public String openid;

}
