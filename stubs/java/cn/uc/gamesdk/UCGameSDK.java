// Stand-in for the UC game SDK (the channel's sign-in service), which can't be had here. It keeps
// its state in this process: init marks it ready (or answers -100 where a test's own call to
// failInitForTest asks it to), login hands out a new sid, logout clears it and tells the logout
// notice listener, the float button and the extended data are only kept.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK SDK = new UCGameSDK();
    private static int initFailures = 0;

    private boolean ready;
    private String sid;
    private UCCallbackListener<String> logoutListener;
    private boolean floatButtonCreated;
    private boolean floatButtonShown;
    private String extendDataType;
    private JSONObject extendData;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    /** The next given number of initSDK calls fail with -100. */
    public static void failInitForTest(int times) {
        initFailures = times;
    }

    private static void check(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "orientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType faceType) {
        Log.i(TAG, "login UI " + faceType);
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (initFailures > 0) {
            initFailures--;
            listener.callback(-100, "init failed");
            return;
        }
        ready = true;
        listener.callback(0, "init ok");
    }

    /** -10 before init; 0 with a new sid after. */
    public void login(Activity context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!ready) {
            listener.callback(-10, "not inited");
            return;
        }
        sid = UUID.randomUUID().toString().replace("-", "");
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        if (sid != null) {
            sid = null;
            logoutListener.callback(0, "logout ok");
        }
    }

    public void createFloatButton(Activity context, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        floatButtonCreated = true;
        listener.callback(0, "float button created");
    }

    public void showFloatButton(Activity context, double x, double y, boolean visible) throws UCCallbackListenerNullException {
        floatButtonShown = floatButtonCreated && visible;
    }

    public void destoryFloatButton(Activity context) {
        floatButtonCreated = false;
        floatButtonShown = false;
    }

    public boolean isFloatButtonShown() {
        return floatButtonShown;
    }

    public void submitExtendData(String type, JSONObject data) {
        extendDataType = type;
        extendData = data;
    }

    public String getExtendDataType() {
        return extendDataType;
    }

    public JSONObject getExtendData() {
        return extendData;
    }

    public boolean isReady() {
        return ready;
    }

    public void exitSDK() {
        ready = false;
        sid = null;
        logoutListener = null;
    }
}
