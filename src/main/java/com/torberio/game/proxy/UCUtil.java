/*
 * Wraps the UC game SDK in static helpers for the XM proxy layer. ucSdkInit registers a logout
 * listener and then calls initSDK. It builds the game parameters from XMUtils config values.
 * ucSdkLogin hands a token made from the SDK session id and configured server id to the XM user
 * listener, then creates and shows the float button. The static inited flag is the only shared
 * state, and it decides whether ucSdkInit does anything. SDK callbacks call ucSdkInit again on
 * code -10 and, after clearing the flag, on -100.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class UCUtil {

    /**
     * Holds the lazily created singleton. Every other member is static, so the instance carries no
     * state of its own.
     */
    private static UCUtil helper = null;
    /**
     * Set to true before any SDK call, so a later ucSdkInit call only logs, until a failed init
     * (-100) or ucSdkExit clears it.
     */
    private static boolean inited = false;

    private UCUtil() {
    }

    public static UCUtil getInstance() {
        // The check runs once outside the lock as a fast path and again inside it, so two threads
        // that both pass the first check still create only one instance.
        if (helper == null) {
            synchronized (UCUtil.class) {
                if (helper == null) {
                    helper = new UCUtil();
                }
            }
        }
        return helper;
    }

    /**
     * A UCCallbackListenerNullException is logged under the UcSDK tag and not rethrown, so callers
     * such as applicationDestroy go on to their next step.
     */
    public static void ucSdkLogout() {
        try {
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
            Log.e("UcSDK", e.toString());
        }
    }

    public static void ucSdkLogin(final Activity context) {
        try {
            // The result arrives later through this callback. Codes other than 0 and -10 are
            // ignored.
            UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    // 0: login succeeded
                    if (code == 0) {
                        // The token is JSON of the session id and configured server id, such as
                        // {"sid":"abc","serverId":"12"}, passed to getBase16String as
                        // default-charset bytes. HashMap does not fix the key order.
                        String sid = UCGameSDK.defaultSDK().getSid();
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("sid", sid);
                        String serverId = XMUtils.getXMConfig(context, "UC_SERVERID");
                        map.put("serverId", serverId);
                        JSONObject obj = new JSONObject(map);
                        Log.i("XMSDK", "login success, serverId=" + serverId);
                        String token = XMUtils.getBase16String(obj.toString().getBytes());
                        // Only channel, token and product code are filled in, and the other two
                        // fields are null.
                        XMUser user = new XMUser(null, XMUtils.getChannel(context), token, null, XMUtils.getProductCode(context));
                        XMUtils.getXMUserListener().onLoginSuccess(user, XMUtils.getCustomParams());
                        // createFloatButton is posted to the UI thread, while the show call below
                        // runs directly in this callback with the same arguments onResume uses.
                        ucSdkFloatButton(context);
                        try {
                            UCGameSDK.defaultSDK().showFloatButton(context, 100.0, 50.0, true);
                        } catch (UCCallbackListenerNullException e) {
                            e.printStackTrace();
                        }
                    }
                    // -10: SDK not initialized
                    if (code == -10) {
                        // While inited is true this call only logs, so -10 starts a real init only
                        // after a failed init or after ucSdkExit.
                        ucSdkInit(context);
                    }
                }
            };
            UCGameSDK.defaultSDK().login(context, loginCallbackListener);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    public static void ucSdkInit(final Activity context) {
        Log.d("XM", "init UCSDK inited:" + inited);
        if (!inited) {
            inited = true;
            try {
                UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

                    @Override
                    public void callback(int statuscode, String msg) {

                        // A nested call here only logs, because inited was set before this
                        // listener was registered.
                        if (statuscode == -10) {
                            ucSdkInit(context);
                        }
                        if (statuscode == 0) {
                            // 注销成功回调
                            XMUtils.getXMUserListener().onLogout(XMUtils.getCustomParams());
                        }
                        // A -2 status triggers another ucSdkLogout call.
                        if (statuscode == -2) {
                            ucSdkLogout();
                        }
                    }
                });
            } catch (UCCallbackListenerNullException e1) {
                Log.e("UcSDK", e1.toString());
            }


            try {
                // If UC_SERVERID, UC_GAMEID or UC_CPID is missing or not numeric, parseInt throws.
                // The catch below then skips initSDK, but inited stays true.
                GameParamInfo gpi = new GameParamInfo();
                String serverId = XMUtils.getXMConfig(context, "UC_SERVERID");
                String gameId = XMUtils.getXMConfig(context, "UC_GAMEID");
                String cpIdStr = XMUtils.getXMConfig(context, "UC_CPID");
                // parseBoolean gives true only for "true" in any case. Null or any other text
                // gives false.
                boolean isDebug = Boolean.parseBoolean(XMUtils.getXMConfig(context, "ISDEBUG"));
                int cpId = Integer.parseInt(cpIdStr);
                gpi.setGameId(Integer.parseInt(gameId));
                gpi.setServerId(Integer.parseInt(serverId));
                gpi.setCpId(cpId);
                gpi.setFeatureSwitch(new FeatureSwitch(true, true));

                // Any value other than exactly LANDSCAPE, including null, selects portrait. The
                // login UI likewise falls back to USE_STANDARD.
                if ("LANDSCAPE".equals(XMUtils.getXMConfig(context, "UCOrientation"))) {
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
                } else {
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
                }
                if ("USE_WIDGET".equals(XMUtils.getXMConfig(context, "UCLoginFaceType"))) {
                    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
                } else {
                    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);
                }


                UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.ERROR, isDebug, gpi, new UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        switch (code) {
                            // Clearing inited first lets the call below run the full setup again,
                            // including a new logout listener and a new initSDK. This repeats for
                            // as long as the SDK keeps answering -100.
                            case -100:
                                inited = false;
                                ucSdkInit(context);
                                break;
                            default:
                                break;
                        }

                    }
                });
            } catch (UCCallbackListenerNullException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Resetting the flag after exitSDK makes the next ucSdkInit, for example from a later
     * onCreate, run the full init again.
     */
    public static void ucSdkExit() {
        UCGameSDK.defaultSDK().exitSDK();
        inited = false;
    }

    /**
     * createFloatButton runs on the activity's UI thread through runOnUiThread. Its callback only
     * logs the status and data.
     */
    private static void ucSdkFloatButton(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("XM", "ucSdkFloatButton");
                    UCGameSDK.defaultSDK().createFloatButton(context, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
