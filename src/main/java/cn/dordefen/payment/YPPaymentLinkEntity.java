/*
 * Parsed Alipay order reply; the shown code reads only pay_string, which goes to PayTask.
 */
package cn.dordefen.payment;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPPaymentLinkEntity extends YPBaseEntity{

	public String pay_string;
	
	public String discount_pay;
	public String pay_money;
	public String invalid_time;
	public String total_price;

}
