/*
 * White splash screen that starts Main when the splash stops and then finishes itself, so Back
 * does not return to it.
 */
package com.wellefen.dsgl;

import android.content.Intent;
import android.graphics.Color;

import com.torberio.game.proxy.XMSplashActivity;

public class SplashActivity extends XMSplashActivity {

	@Override
	public int getBackgroundColor() {
        // 设置splash界面的背景颜色。
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		
		Intent mainIntent		= new Intent(this, Main.class);
		this.startActivity(mainIntent);
		this.finish();
	}
}
