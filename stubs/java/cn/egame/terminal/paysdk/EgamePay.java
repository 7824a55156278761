// Stand-in for the egame pay SDK (cn.egame.terminal.paysdk), a billing service that this project does not hold.
// Nothing is paid here: pay answers failed (unpaid) unless a test's own call to answerNextPay sets the next answer.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	private static final String TAG = "EgamePay";

	public static final int FAILED = 0;
	public static final int PAID = 1;
	public static final int CANCELLED = 2;

	/** The error code of an unpaid order. */
	public static final int ERROR_UNPAID = -1;

	private static int nextAnswer = FAILED;

	/** For tests only: how the next pay is answered. */
	public static void answerNextPay(int answer) {
		nextAnswer = answer;
	}

	public static void init(Activity activity) {
		Log.d(TAG, "init " + activity);
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		int answer = nextAnswer;
		nextAnswer = FAILED;
		Log.d(TAG, "pay " + params + ": " + answer);
		if (answer == PAID) {
			listener.paySuccess(params);
		} else if (answer == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, ERROR_UNPAID);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity)
			.setMessage("退出游戏？")
			.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.exit();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.cancel();
				}
			})
			.show();
	}

	public static void moreGame(Activity activity) {
		Log.d(TAG, "moreGame " + activity);
	}
}
