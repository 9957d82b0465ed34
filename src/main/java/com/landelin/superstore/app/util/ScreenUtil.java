/*
 * Stores the long and short sides of the display and scales sizes from a 1920x1080 design to them.
 * initScreen must run first, or every scaling result is 0.
 */
package com.landelin.superstore.app.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {
	//获取屏幕的长和宽
	private static int pixelsMax;
	private static int pixelsMin;
	
	//初始化屏幕信息
	public static void initScreen(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Taking max and min makes the stored sizes independent of orientation: width scaling uses
		// the long side and height scaling uses the short side.
		pixelsMax = Math.max(dm.heightPixels, dm.widthPixels);
		pixelsMin = Math.min(dm.heightPixels, dm.widthPixels);
		//短边为672时统一按720处理
		if (pixelsMin == 672) pixelsMin = 720;
	}
	/**
	 * 根据不同的屏幕分辨率设置相应的值
	 *
	 * @param value 设计尺寸上的值
	 * @return 设计尺寸上的值转化为应用在当前屏幕的值
	 */
	public static int scaleWidth(int value) {
		return scaleWidth(value, 0);
	}

	public static int scaleHeight(int value) {
		return scaleHeight(value, 0);
	}

	/**
	 * 根据不同的屏幕分辨率设置相应的值
	 *
	 * @param percent 百分比
	 */
	public static int scaleWidth(int value, float percent) {
		// With percent 0 and a long side of 1280, value 100 gives 128000/1920 = 66.67, which is
		// truncated to 66.
		return (int) (value * (pixelsMax - pixelsMax * percent) / (1920 - 1920 * percent));
	}

	public static int scaleHeight(int value, float percent) {
		return (int) (value * (pixelsMin - pixelsMin * percent) / (1080 - 1080 * percent));
	}
	
	public static int getPixelsMax() {
		return pixelsMax;
	}
	public static int getPixelsMin() {
		return pixelsMin;
	}

	// 设计尺寸1920*1080
	public static int scaleMinSide(int value) {
		// Integer math: a short side of 720 with value 100 gives 72000/1080 = 66.
		return (Math.min(pixelsMax, pixelsMin) * value / 1080);
	}
}
