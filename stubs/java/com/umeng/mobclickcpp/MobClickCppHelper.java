// Stand-in for Umeng's Cocos2d-x analytics bridge (com.umeng.mobclickcpp), which this project does not hold: it only logs.
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {

	public static void init(Context context) {
		Log.d("MobClickCppHelper", "init " + context.getPackageName());
	}
}
