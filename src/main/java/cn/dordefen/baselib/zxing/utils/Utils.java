/*
 * Reports the software version as the fixed string "1.0.0".
 */
package cn.dordefen.baselib.zxing.utils;

public class Utils {
	/**
	 * 返回软件版本号
	 * 
	 * @return
	 */
	public static String getVersion() {

		return "1.0.0";
	}
}
