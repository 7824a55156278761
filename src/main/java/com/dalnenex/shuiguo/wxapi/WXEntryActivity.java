/*
 * Hands WeChat's answer to a login request to the game, whether it arrives at launch (onCreate) or
 * at a reused instance (onNewIntent). Both paths pass the intent to the IWXAPI, which calls onResp
 * here. onResp forwards the result only while is_weixin marks a pending login, then clears the
 * flag. The activity finishes after every request or answer.
 */
package com.dalnenex.shuiguo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalnenex.shuiguo.xxlcpp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

// 微信回调页面：登录结果从这里交给游戏
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// 已发出微信登录请求，等待回调
	public static boolean is_weixin = false;

	private IWXAPI wxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built with the app id xxlcpp holds; handleIntent decodes the launching intent and calls
		// back onResp on this object.
		wxapi = WXAPIFactory.createWXAPI(this, xxlcpp.WX_APP_ID, false);
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() on the newest answer when the activity is reused instead of
		// relaunched.
		setIntent(intent);
		wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXEntryActivity", "onResp errCode=" + resp.errCode);
		// An answer with no login pending reaches nothing, though the activity still finishes.
		if (is_weixin) {
			// 成功回调 code，失败回调错误码
			final String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : String.valueOf(resp.errCode);
			// The code goes to the game on the GL view's event queue.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					xxlcpp.sendWXCode(code);
				}
			});
			// Cleared after queueing, so a repeated answer to the same request is ignored.
			is_weixin = false;
		}
		finish();
	}
}
