/*
 * Launcher activity that overrides its base activity's hooks to choose the operating channel, a
 * default library game version code of 6, and XinXiYou as the game activity class; InitCustomUI
 * only defers to the base.
 */
package com.wellefen.dsgl;

import android.app.Activity;
import android.os.Bundle;

import com.wellefen.android.game_common.OperatingChannel;
import com.wellefen.android.game_common.VerUPActivity;

public class Main extends VerUPActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	
	/************************************************************************/
	
	protected OperatingChannel.OperChanlID GetOperatingChannelID() {
		
		return OperatingChannel.OperChanlID.OCID_LJ;
	}
	
	protected int GetDefaultLibGameVersionCode() {
		
		return 6;
	}
	
	protected Class<? extends Activity>GetGameActivityClass() {
		
		return XinXiYou.class;
	}
	
	protected int InitCustomUI() {
		
		return super.InitCustomUI();
	}
}
