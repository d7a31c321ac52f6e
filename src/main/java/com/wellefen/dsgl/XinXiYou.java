/*
 * Cocos2d-x game activity that links the game to the GameProxy SDK and to the static helper
 * classes. onCreate hands this activity to each helper, sets an 8 KiB buffer size, starts the push
 * ServiceManager, then initialises the SDK and registers itself as the user listener. Each later
 * lifecycle event is forwarded to the SDK after super. Game code calls login, exit, pay and
 * playerInfo, and the SDK's login and logout callbacks are passed back through the native
 * loginResult and logoutResult methods. A static instance and the isLogin flag carry shared state
 * between these calls.
 */
package com.wellefen.dsgl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.wellefen.android.LibHelper;
import com.wellefen.android.manager.AppManager;
import com.wellefen.android.manager.DataManager;
import com.wellefen.android.util.AppInforUtil;
import com.wellefen.android.util.HandlerHelper;
import com.wellefen.android.util.Log;
import com.torberio.R;
import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.PayCallBack;
import com.torberio.game.proxy.XMExitCallback;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserListener;

import org.androidpn.client.ServiceManager;
import org.cocos2dx.lib.Cocos2dxActivity;

public class XinXiYou extends Cocos2dxActivity implements XMUserListener {
	
	/*****************************************/
	
	private static final int	BUFFER_SIZE		= 8 * 1024;
	/**
	 * Set in the constructor and cleared in onDestroy, so getInstance returns null before the
	 * activity exists and after it is destroyed.
	 */
	private static XinXiYou		instance		= null;
	/**
	 * Becomes true on login success and false on logout or after the failure dialog is confirmed;
	 * while it is true, login() makes no SDK call.
	 */
	private boolean				isLogin			= false;
	
	public XinXiYou() {
		
		Log.e("XinXiYou", "-构造函数-");
		instance	= this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// 屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Log.set_debug(true);
		
		Log.e("+++ XinXiYou +++", "========== START ==========");
		
		// The helpers receive the context before any SDK or push call that could reach them;
		// onDestroy clears each one so the static fields do not keep the destroyed activity.
		LibHelper.set_context(this);
		HandlerHelper.set_context(this);
		AppInforUtil.set_context(this);
		AppManager.set_context(this);

		AppManager.set_buffer_size(BUFFER_SIZE);
		DataManager.set_buffer_size(BUFFER_SIZE);
		
		//消息推送
		ServiceManager serviceManager = new ServiceManager(this);
		serviceManager.setNotificationIcon(R.drawable.ic_launcher);
		serviceManager.startService();
		
		// applicationInit comes first, then the lifecycle onCreate, then the listener registration
		// that routes login callbacks to this activity.
		GameProxy.getInstance().applicationInit(this);
		//SDK生命周期回调
        GameProxy.getInstance().onCreate(this);
		GameProxy.getInstance().setUserListener(this, this);
	}
	
	@Override
	protected void onDestroy() {
		
		instance		= null;
		
		LibHelper.set_context(null);
		HandlerHelper.set_context(null);
		AppInforUtil.set_context(null);
		AppManager.set_context(null);

		GameProxy.getInstance().applicationDestroy(this);
		super.onDestroy();
	}
	
    @Override
	public void onStop() {
		super.onStop();
		GameProxy.getInstance().onStop(this);
	}
	
    @Override
	public void onResume() {
		super.onResume();
		GameProxy.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		GameProxy.getInstance().onPause(this);
	}
		
	@Override
	public void onRestart() {
		
		super.onRestart();
		GameProxy.getInstance().onRestart(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
		
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean bRet		= true;
		int nKeyCode		= event.getKeyCode();
		int nAction			= event.getAction();
		AudioManager audio	= null;
		
		// Only key-down events are intercepted; key-up and other actions go straight to the
		// superclass.
		if (KeyEvent.ACTION_DOWN != nAction) {
			
			bRet			= super.dispatchKeyEvent(event);
		}
		else {
			
			audio			= (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			
			switch (nKeyCode) {
				
				// Volume keys adjust the music stream with on-screen UI and a sound, and return
				// true, which consumes the event so the default volume handling does not also run.
				case KeyEvent.KEYCODE_VOLUME_UP: {
					
					audio.adjustStreamVolume(
						AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				}
				break;
				
				case KeyEvent.KEYCODE_VOLUME_DOWN: {
					
					audio.adjustStreamVolume(
						AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				}
				break;
				
				default: {
					
					bRet		= super.dispatchKeyEvent(event);
				}
				break;
			}
		}
		
		return bRet;
	}
	
	
	/**
	 * Native callbacks into the game code: loginResult receives the account with underscores
	 * replaced and the SDK token, and logoutResult is called on logout.
	 */
	public native void loginResult(String account, String token);
	public native void logoutResult();
	
	
	public static XinXiYou getInstance() {
		
		Log.e("XinXiYou", "getInstance()");
		return instance;
	}
	
	public void login() {
		android.util.Log.e("main", "login");
		if (!isLogin) {
			// 可根据需求传入自定义参数
			Object customParams = new Object();
			GameProxy.getInstance().login(instance, customParams);
		}	
		
	}
	/**
	 * Returns false in every case, whatever isLogin holds.
	 */
	public boolean checkLogin() {
		return false;
	}
	
	public void exit() {
		android.util.Log.e("main", "exit");
		GameProxy.getInstance().exit(this, new XMExitCallback() {
			
			@Override
			public void onNo3rdExiterProvide() {
				AlertDialog.Builder builder = new AlertDialog.Builder(XinXiYou.this);
				builder.setTitle("确定要退出游戏吗？");
				builder.setPositiveButton("再玩会", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						XinXiYou.this.finish();
						System.exit(0);
					}
				});
				builder.show();
			}
			
			@Override
			public void onExit() {//这里处理退出游戏逻辑
				XinXiYou.this.finish();
				System.exit(0);
			}
		});
		
	}
	
	public void pay(String price, long dbid, int serverId) {
		Log.e("pay", "price = " + price + " dbid = " + dbid +" serverId = " + serverId);
		sendpay(price, dbid, serverId);
	}
	
	private void sendpay(String price, long dbid, int serverId) {
		// The price must be a whole-number string, since parseInt throws NumberFormatException on
		// values like "6.5"; "6" becomes a count of 600 and count/10 = 60. The order string joins
		// the ids, so dbid 123 on server 4 gives "123_s4". Success and failure are only logged.
		int count = Integer.parseInt(price) * 100;
		GameProxy.getInstance().pay(this, count, "元宝", count/10, 
		                            dbid+"_s"+serverId,
		                            "http://203.0.113.10/pay/lj/validation.php",
		                            new PayCallBack() {	
			@Override
			public void onSuccess(String paramString) {
				android.util.Log.e("main","sendpay onSuccess");
			}
			
			@Override
			public void onFail(String paramString) {
				android.util.Log.e("main","sendpay onFail");
			}
		});
	}
	
	@Override
	public void onLoginFailed(String paramString, Object paramObject) {
		android.util.Log.e("onLoginFailed", "onLoginFailed");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("登录失败，请稍候再试！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// isLogin is reset only when the user taps the button, so a later login() call
				// before then is still allowed because the flag was never set.
				isLogin = false;
			}
		});
		builder.show();
	}

	@Override
	public void onLoginSuccess(XMUser paramXMUser, Object paramObject) {

		String account = paramXMUser.getUserID();
        isLogin = true;
        android.util.Log.e("onLoginSuccess", "onLoginSuccess account = " + account);
        // Each '_' becomes '0' before the account reaches the game code, for example "ab_12"
        // becomes "ab012".
        account = account.replace('_', '0');
        loginResult(account, paramXMUser.getToken());
	}
	
	@Override
	public void onLogout(Object paramObject) {
		android.util.Log.e("onLogout", "onLogout");
		isLogin = false;
		logoutResult();
	}
	public void playerInfo(String roleID, String roleName, String roleLevel, String zoneID, String zoneName) {
		android.util.Log.e("playerInfo", roleID + " " + roleName + " " + roleLevel + " " + zoneID + " " + zoneName);
		GameProxy.getInstance().setXMRoleData(roleID, roleName, roleLevel, zoneID, zoneName);
	}
}
