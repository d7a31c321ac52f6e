// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
// It creates the project's XMActivityStubImpl and XMRoleDataListenerImpl and hands them the life
// cycle calls and the role data. Its channel has no exit screen. Its billing answers unpaid
// (onFail): only a test's own call to setPaidForTest makes it answer onSuccess.
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GameProxy {

    private static final GameProxy INSTANCE = new GameProxy();
    private static boolean paid = false;

    private XMStatActivityStub activityStub;
    private XMRoleDataListener roleDataListener;

    public static GameProxy getInstance() {
        return INSTANCE;
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void applicationInit(Activity context) {
        activityStub = new XMActivityStubImpl();
        roleDataListener = new XMRoleDataListenerImpl();
    }

    public void onCreate(Activity context) {
        activityStub.onCreate(context);
    }

    public void onResume(Activity context) {
        activityStub.onResume(context);
    }

    public void onPause(Activity context) {
        activityStub.onPause(context);
    }

    public void onStop(Activity context) {
        activityStub.onStop(context);
    }

    public void onRestart(Activity context) {
        activityStub.onRestart(context);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        activityStub.onActivityResult(context, requestCode, resultCode, data);
    }

    public void applicationDestroy(Activity context) {
        activityStub.applicationDestroy(context);
    }

    public void setUserListener(Activity context, XMUserListener listener) {
        XMUtils.setUserListener(listener);
    }

    public void login(Activity context, Object customParams) {
        XMUtils.setCustomParams(customParams);
        UCUtil.ucSdkLogin(context);
    }

    public void exit(Activity context, XMExitCallback callback) {
        callback.onNo3rdExiterProvide();
    }

    public void pay(Activity context, int amount, String itemName, int count, String callBackInfo,
            String callBackUrl, PayCallBack callBack) {
        Log.i("GameProxy", "pay amount=" + amount + " item=" + itemName + " count=" + count + " info=" + callBackInfo);
        if (paid) {
            callBack.onSuccess(callBackInfo);
        } else {
            callBack.onFail(callBackInfo);
        }
    }

    public void setXMRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        roleDataListener.setXMRoleData(roleId, roleName, roleLevel, zoneId, zoneName);
    }
}
