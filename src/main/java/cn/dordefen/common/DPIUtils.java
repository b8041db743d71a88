/*
 * Converts between dp, sp and pixels and scales layout values to the real screen size, reading
 * display metrics from the application's resources or from a given Context.
 */
package cn.dordefen.common;

import android.content.Context;
import android.view.WindowManager;

import cn.dordefen.main.YPApplication;

import java.math.BigDecimal;

public class DPIUtils {
	/**
	 * Density is read once when the class loads, so YPApplication.getInstance() must already be
	 * set by then.
	 */
	public final static float scale = YPApplication.getInstance().getResources().getDisplayMetrics().density;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dipValue) {
		// Adding 0.5 before truncating rounds positive results to the nearest whole number: at
		// density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {

		// This local scale shadows the field and uses scaledDensity, which includes the user's
		// font size setting.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;

		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue) {

		final float scale = context.getResources().getDisplayMetrics().scaledDensity;

		return (int) (spValue * scale + 0.5f);
	}

	public static int getScreenWidth() {
		return YPApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScanle(Context context, int pxValue) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Treats 750 px as the design width: on a 1080 px wide display, 100 becomes 100 × 1.44 =
		// 144, and setScale(0, 4) rounds half up to a whole number.
		double d = width / 750.0;
		return new BigDecimal(pxValue * d).setScale(0, 4).intValue();
	}

	public static int getScanle(Context context, int pxValue,int size) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Same scaling with a caller-supplied design width; the cast keeps the division in
		// floating point.
		double d =  (double) width / size;
		return new BigDecimal(pxValue * d).setScale(0, 4).intValue();
	}

	public static int getScreenHeight() {
		final int height = YPApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
		return height;
	}

	/**
	 * 获取当前屏幕的高度 单位dp
	 */
	public static final int getHeightInDp() {
		final float height = YPApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
		final int heightInDp = DPIUtils.px2dip(height);

		return heightInDp;
	}

	/**
	 * 获取当前屏幕的宽度 单位dp
	 */
	public static final int getWidthInDp() {
		final float width = YPApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
		final int widthInDp = DPIUtils.px2dip(width);

		return widthInDp;
	}

}
