/*
 * Hosts the Cocos2d-x game as an Android activity and bridges the native game code to the Umeng,
 * ShareSDK, WeChat and Egame SDKs. In a purchase, buy turns a case number into a tool alias and
 * posts it to jniHandler, which starts an Egame payment. On success, the index of that alias is
 * handed back to native code through buyCallback on the GL thread. WeChat login replies through
 * sendWXCode. The static xz_xxl holds the live activity, and the static handler and payment
 * listener rely on it.
 */
package com.dalnenex.shuiguo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.sharesdk.ShareSDKUtils;

import com.dalnenex.shuiguo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class xxlcpp extends Cocos2dxActivity{
	
	/**
	 * Set in onCreate to the newest activity, so the static handler and exit code always act on
	 * the current instance.
	 */
	public static xxlcpp xz_xxl = null;
	
	public static native void openMusic(int flag);
	public static native void buyCallback(int buyNo);
	public static  native void sendWXCode(String code);
	
	// 微信接口里面用到appID，申请时被保存在下面这个变量
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI wxapi;
	
	/**
	 * Indexed by the case number passed to buy, and each entry is sent to Egame as the toolsAlias
	 * of a paid tool.
	 */
	static String[] m_buyCode={
		"TOOL1",	 //项链
		"TOOL2", 		   //镶钻腰带
		"TOOL3", 			//龙之护手
		"TOOL4", 				//龙之护腿
		"TOOL12", 		//龙之护眼
		"TOOL13", 		 //巨龙指  
		"TOOL14", 		 //龙炎
		"xxx",
		"xxx", 	     //魔法罩
		"TOOL6", 	 //天赋强化
		"TOOL8", 			//无限沙漏
		"TOOL7",  //最强天赋
		"TOOL9", //减速
		"TOOL10",    //双倍
		"TOOL11",    //无敌
		"TOOL14",  //连锁
		"TOOL5",  //全屏闪光
		"TOOL15",  //快速点击
		"TOOL17",  //快速催熟
		"TOOL16",  //大水桶
		"TOOL18",   //傲雪巨剑
		"TOOL19",    //神龙木杖
		"TOOL20", //真龙之力
		"TOOL20"
	};
	public static Object getInstance(){
		return xz_xxl;
	}
	
	public int m_buyNo=-99;
	public static int buIndex=0;
	
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Log.d("xxlcpp", "onCreate");
	{
		// Finishes any earlier instance before replacing it, so only one activity stays referenced
		// by xz_xxl.
		if(xz_xxl != null)
		{
			xz_xxl.finish();
		}
		xz_xxl =this;
		///-------------------- umeng sdk
		MobClickCppHelper.init(this);
		
		/// ------- share sdk
		ShareSDKUtils.prepare();
		 
		///-------------------- WX SDK
		wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxapi.registerApp(WX_APP_ID);
		///-------- egame plus sdk
		EgamePay.init(this);
	}
		
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
	        // Uses 5/6/5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer,
	        // which the game's stencil drawing needs.
	        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	        // create stencil buffer
	        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	        
	        return glSurfaceView;
	}
	
	public String getUUID(){
		//手机+唯一ID
		final TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(
		this.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), 
		android.provider.Settings.Secure.ANDROID_ID);
		// The Android ID hash fills the high 64 bits, and the device-ID hash shifted left 32 bits,
		// OR'd with the SIM-serial hash, fills the low 64 bits. Missing values are concatenated as
		// the text "null", so they still hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		
		return deviceUuid.toString();
	}
	
	
	public void wxSendAuthRequest(){
		Log.d("xxlcpp", "wxSendAuthRequest -- 1");
		// Asks WeChat for an OAuth code with userinfo scope. The reply is expected through
		// WXEntryActivity, and is_weixin is raised only after the request is sent.
		if(wxapi.isWXAppInstalled())
		{
		
			Log.d("xxlcpp", "wxSendAuthRequest -- 2");
		       final SendAuth.Req req = new SendAuth.Req();
		       req.scope = "snsapi_userinfo";
		       req.state = "xzxxl_wxlogin";
		       wxapi.sendReq(req);
		       
		       WXEntryActivity.is_weixin=true;
		}
		else
		{
			  // Sends "-101" to native code as the failure code and shows the toast on the UI
			  // thread, because this method may be called off it.
			  Log.d("xxlcpp", "wxSendAuthRequest -- 3");
	   		 //回掉过去 -101 没有安装微信
	   		sendWXCode("-101");
	   		
	   		runOnUiThread(new Runnable() {
				public void run() {
						Toast.makeText(getApplicationContext(), "请安装最新版微信", Toast.LENGTH_SHORT).show();
				}
			});
	   		
		}
		
		
	}

	
	public void gameOver()
	{
		finish();
	}
	
	
	public String switchOnoff()
	{
		return "1111";
	}
	 public String getYYSType()
   	{
   		return "4";
   	}
   	
	public  String isGameoverBySDK(){
   		return "1";
   	}
	public  void gameOverBySDK(){

		// The worker thread only posts to the UI thread, where Egame shows its exit dialog.
		// Confirming finishes and kills the process, and cancelling leaves the game running.
		new Thread(){
			public void run() {
				xz_xxl.runOnUiThread(new Runnable(){
					public void run() {
						EgamePay.exit(xz_xxl, new EgameExitListener() {
	            			@Override
	            			public void exit() {
	            				finish();
	            				System.exit(0);
	            			}
	            			
	            			@Override
	            			public void cancel() {
	            				
	            			}
	            		});
					}
				});
				
		}}.start();	 

	}

	public void more(){
	 
 	 	EgamePay.moreGame(xz_xxl);

	}
	
	public  void setScore(int score){

	}


	/**
	 * Runs on the caller's thread, and the message hands the alias to jniHandler's thread for the
	 * payment call. A case number outside 0 to 24 has no alias.
	 */
	public void buy (int caseNo){ 
		///////////////////普通版/////////////
		m_buyNo =caseNo;
		System.out.println("diaoyong-=="+caseNo);
		Message msg = Message.obtain();
		msg.obj=m_buyCode[caseNo];
		jniHandler.sendMessage(msg);
	}

	 private static Handler jniHandler = new Handler() {
		    public void handleMessage(Message msg) {
		    	String param = (String) msg.obj;
        	HashMap<String, String> payParams = new HashMap<String, String>();
        	payParams.put("toolsAlias", param);
           
        	EgamePay.pay(xz_xxl, payParams, new EgamePayListener() {
											
            	@Override
            	public void paySuccess(Map<String, String> params) {
            		
						String guanjianzi=params.get("toolsAlias");
							  // Stops at the first match, so an alias listed twice, such as TOOL14
							  // (indexes 6 and 15), is always reported as its earlier index.
							  // buIndex is static, and the queued GL runnable reads it when it
							  // runs.
							  for(int i=0;i<m_buyCode.length;i++)
							  {
								 	if(guanjianzi.equals(m_buyCode[i]))
								 	{
								 		buIndex=i;
								 		// notify the game on the GL thread
								 		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
								 			@Override
								 			public void run() {
								 				buyCallback(buIndex);
								 			}
								 		});
								 		        System.out.println("diaoyong222-=="+i);
               										break;
								 	}
							 }
						 

					}

            @Override
            public void payFailed(Map<String, String> params, int errCode) {
					Toast.makeText(xz_xxl, "支付失败："+errCode, Toast.LENGTH_SHORT).show();
            }
		                
            @Override
            public void payCancel(Map<String, String> params) {
					Toast.makeText(xz_xxl, "支付已取消", Toast.LENGTH_SHORT).show();
            }
        });
        
       }
	 };
	 
@Override
public boolean onKeyDown(int keyCode, KeyEvent event){
	
	
	
		boolean good = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When isGameoverBySDK reports "1", the Egame exit dialog is used instead of the local
			// confirmation dialog.
			if(isGameoverBySDK() == "1" ){
	   			gameOverBySDK();
	   		}else{
	   			
	   			new AlertDialog.Builder(this)
	            .setTitle("提 示")
	            .setMessage("确认退出游戏？")
	            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	finish();
						System.exit(0);
						
	                }
	            })
	            .setNegativeButton("取消",null)
	            .show();
	   		}
			good = true;

		}
		// Back is consumed in both paths, and every other key goes to Cocos2dxActivity.
		return good ? true : super.onKeyDown(keyCode, event);
		
	}
	


}
