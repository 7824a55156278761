// Stand-in for the game's native library (the Cocos2d-x C++ game, not in this project):
// a Robolectric shadow that answers xxlcpp's native methods, logs each call and keeps the last values.
package org.cocos2dx.cpp;

import android.util.Log;

import com.dalnenex.shuiguo.xxlcpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

@Implements(xxlcpp.class)
public class ShadowXxlcpp extends ShadowActivity {

	private static final String TAG = "native";

	public static Integer lastMusicFlag;
	public static Integer lastBuyNo;
	public static String lastWXCode;

	@Implementation
	protected static void openMusic(int flag) {
		Log.d(TAG, "openMusic " + flag);
		lastMusicFlag = flag;
	}

	@Implementation
	protected static void buyCallback(int buyNo) {
		Log.d(TAG, "buyCallback " + buyNo);
		lastBuyNo = buyNo;
	}

	@Implementation
	protected static void sendWXCode(String code) {
		Log.d(TAG, "sendWXCode " + code);
		lastWXCode = code;
	}

	@Resetter
	public static void reset() {
		lastMusicFlag = null;
		lastBuyNo = null;
		lastWXCode = null;
	}
}
