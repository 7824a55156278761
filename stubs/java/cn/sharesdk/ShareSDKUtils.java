// Stand-in for ShareSDK's Cocos2d-x bridge (cn.sharesdk), which this project does not hold: it only logs.
package cn.sharesdk;

import android.util.Log;

public class ShareSDKUtils {

	public static void prepare() {
		Log.d("ShareSDKUtils", "prepare");
	}
}
