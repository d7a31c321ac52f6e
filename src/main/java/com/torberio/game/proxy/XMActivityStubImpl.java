/*
 * Ties the UC SDK to the activity lifecycle. Creation runs init, resume shows the float button
 * again when a user is logged in, and application destroy logs out, removes the button and exits
 * the SDK.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

public class XMActivityStubImpl extends XMStatActivityStub {


    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        // Called on every onCreate. Only the first call after start or exit initializes, because of
        // the inited flag.
        UCUtil.ucSdkInit(context);
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        // With no logged-in user, no button is shown.
        if (XMUtils.getLoginedUser() != null) {
            try {
                Log.i("XM", "Show Float UC");
                UCGameSDK.defaultSDK().showFloatButton(context, 100.0, 50.0, true);
            } catch (UCCallbackListenerNullException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void applicationDestroy(Activity context) {
        super.applicationDestroy(context);
        UCUtil.ucSdkLogout();


        Log.i("XM", "Hide Float UC");
        // Exit comes last, and it clears UCUtil's init flag, so a later onCreate starts the SDK
        // again.
        UCGameSDK.defaultSDK().destoryFloatButton(context);
        UCUtil.ucSdkExit();
    }
}
