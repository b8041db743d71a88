/*
 * Parsed WeChat prepay reply; YPPaymentWeChat copies all six fields into a PayReq.
 */
package cn.dordefen.payment;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPPaymentWechatLinkEntity extends YPBaseEntity{

	public String partnerid;
	public String appid;
	public String sign;
	public String prepayid;
	public String noncestr;
	public String timestamp;
}
