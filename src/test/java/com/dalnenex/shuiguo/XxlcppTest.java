/*
 * Robolectric tests that launch the xxlcpp activity and drive it the way the native game does,
 * calling it from a separate thread. Results are read back from several places: ShadowXxlcpp's
 * last-value fields, the SDK classes' log lines, toasts, dialogs and started intents. WeChat's
 * answer is delivered by building WXEntryActivity with an intent that carries errCode and code
 * extras, which handleIntent reads.
 */
package com.dalnenex.shuiguo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;

import com.dalnenex.shuiguo.wxapi.WXEntryActivity;

import java.util.List;
import java.util.UUID;

import org.cocos2dx.cpp.ShadowXxlcpp;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XxlcppTest {

	private static xxlcpp start() {
		// setup() runs create, start and resume, so the game view and SDKs are ready before a test
		// acts.
		return Robolectric.buildActivity(xxlcpp.class).setup().get();
	}

	/** The native game calls xxlcpp from its GL thread. */
	private static void onGlThread(Runnable call) throws InterruptedException {
		Thread gl = new Thread(call);
		gl.start();
		// Joining makes the call complete before assertions, and idling the main looper then runs
		// any work it posted to the main thread.
		gl.join();
		shadowOf(getMainLooper()).idle();
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Takes the newest entry; throws if nothing was logged under the tag.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void launchShowsTheGameViewSetsUpTheSdksAndFinishesAnEarlierInstance() {
		xxlcpp first = start();
		ViewGroup content = first.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(first, xxlcpp.getInstance());
		assertEquals("registerApp " + xxlcpp.WX_APP_ID, lastLog("WXAPI"));
		assertEquals("init " + first, lastLog("EgamePay"));

		// A second launch must finish the first and take over the static instance.
		xxlcpp second = start();
		assertTrue(first.isFinishing());
		assertSame(second, xxlcpp.getInstance());
	}

	private static void buyOnGlThread(final xxlcpp game, final int caseNo) throws InterruptedException {
		onGlThread(new Runnable() {
			public void run() {
				game.buy(caseNo);
			}
		});
	}

	@Test
	public void buyPaidCallsTheGameBackWithTheItemUnpaidOrCancelledToasts() throws InterruptedException {
		xxlcpp game = start();
		// answerNextPay covers only the next pay, which resets it to failed, so the following buy
		// of 4 is unpaid.
		EgamePay.answerNextPay(EgamePay.PAID);
		buyOnGlThread(game, 3);
		assertEquals(Integer.valueOf(3), ShadowXxlcpp.lastBuyNo);

		buyOnGlThread(game, 4);
		assertEquals("支付失败：" + EgamePay.ERROR_UNPAID, ShadowToast.getTextOfLatestToast());

		EgamePay.answerNextPay(EgamePay.CANCELLED);
		buyOnGlThread(game, 4);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		// Still 3: neither a failed nor a cancelled pay reaches buyCallback.
		assertEquals(Integer.valueOf(3), ShadowXxlcpp.lastBuyNo);
	}

	@Test
	public void uuidComesFromAndroidIdDeviceIdAndSimSerial() {
		xxlcpp game = start();
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) game.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("861234567890123");
		shadowOf(tm).setSimSerialNumber("89860012345678901234");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

		// The high half is the Android id's hashCode; the low half ORs the device id's hashCode,
		// shifted into the top 32 bits, with the SIM serial's hashCode.
		UUID expected = new UUID("9774d56d682e549c".hashCode(),
				((long) "861234567890123".hashCode() << 32) | "89860012345678901234".hashCode());
		assertEquals(expected.toString(), game.getUUID());
	}

	@Test
	public void backShowsTheExitDialogWhoseCancelKeepsTheGameAndGameOverFinishes() throws InterruptedException {
		xxlcpp game = start();
		// True means the back key was consumed.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// the exit dialog comes through a thread of its own
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			// Polls up to 200 times 10 ms, about 2 s, idling the looper so the dialog's show can
			// run.
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button invokes the exit listener's cancel, which must leave the game
		// running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(game.isFinishing());

		// gameOver finishes the activity without the dialog.
		game.gameOver();
		assertTrue(game.isFinishing());
	}

	@Test
	public void moreOpensEgameMoreGamesForTheActivity() {
		xxlcpp game = start();
		game.more();
		assertEquals("moreGame " + game, lastLog("EgamePay"));
	}

	private static void installWeChat(Context context) {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// A package named com.tencent.mm is what makes isWXAppInstalled report true.
		shadowOf(context.getPackageManager()).installPackage(weChat);
	}

	private static void askWeChatLogin(final xxlcpp game) throws InterruptedException {
		onGlThread(new Runnable() {
			public void run() {
				game.wxSendAuthRequest();
			}
		});
	}

	private static void weChatAnswers(int errCode, String code) {
		// The extras match what handleIntent reads: errCode 0 means success and code becomes the
		// login code.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", errCode).putExtra("code", code)).setup();
	}

	@Test
	public void loginWithoutWeChatGivesTheGameMinus101AndAToast() throws InterruptedException {
		xxlcpp game = start();
		askWeChatLogin(game);
		// Without WeChat the game gets "-101" right away.
		assertEquals("-101", ShadowXxlcpp.lastWXCode);
		assertEquals("请安装最新版微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginSendsTheRequestToWeChatAndItsAnswerGivesTheGameTheCode() throws InterruptedException {
		xxlcpp game = start();
		installWeChat(game);
		askWeChatLogin(game);
		// sendReq starts an intent aimed at WeChat's package with the request's scope and state.
		Intent request = shadowOf(game).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
		assertEquals("xzxxl_wxlogin", request.getStringExtra("state"));
		// Set by the request, so the answer below is accepted.
		assertTrue(WXEntryActivity.is_weixin);

		weChatAnswers(0, "041abcCode");
		assertEquals("041abcCode", ShadowXxlcpp.lastWXCode);
		assertFalse(WXEntryActivity.is_weixin);
	}

	@Test
	public void anErrorAnswerGivesItsCodeAndAnAnswerWithNoLoginPendingGivesNothing() throws InterruptedException {
		xxlcpp game = start();
		installWeChat(game);
		askWeChatLogin(game);
		// A non-zero errCode is passed on as its decimal string and the code is ignored.
		weChatAnswers(-4, null);
		assertEquals("-4", ShadowXxlcpp.lastWXCode);

		// The previous answer already cleared is_weixin, so after reset this answer must not reach
		// the game.
		ShadowXxlcpp.reset();
		weChatAnswers(0, "041abcCode");
		assertNull(ShadowXxlcpp.lastWXCode);
	}
}
