// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
// Its config is the asset xm_config.properties. Its user listener checks each login, keeps the
// logged-in user and hands each call on to the listener that GameProxy.setUserListener gave.
package com.torberio.game.proxy;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONObject;

public class XMUtils {

    public static final String CONFIG_ASSET = "xm_config.properties";

    private static XMUserListener userListener;
    private static Object customParams;
    private static XMUser loginedUser;

    private static final XMUserListener PROXY_LISTENER = new XMUserListener() {
        @Override
        public void onLoginSuccess(XMUser user, Object params) {
            String sid = getSidOfToken(user.token);
            if (sid == null) {
                onLoginFailed("no sid in token", params);
                return;
            }
            user.userID = user.channelID + "_" + sid;
            loginedUser = user;
            userListener.onLoginSuccess(user, params);
        }

        @Override
        public void onLoginFailed(String reason, Object params) {
            userListener.onLoginFailed(reason, params);
        }

        @Override
        public void onLogout(Object params) {
            loginedUser = null;
            userListener.onLogout(params);
        }
    };

    /** null for a missing config or key */
    public static String getXMConfig(Context context, String key) {
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            config.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
        return config.getProperty(key);
    }

    public static String getChannel(Context context) {
        return getXMConfig(context, "XM_CHANNEL");
    }

    public static String getProductCode(Context context) {
        return getXMConfig(context, "XM_PRODUCT_CODE");
    }

    public static String getBase16String(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The sid of a token made by getBase16String from JSON text; null where it has none. */
    private static String getSidOfToken(String token) {
        try {
            byte[] data = new byte[token.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(token.substring(2 * i, 2 * i + 2), 16);
            }
            JSONObject obj = new JSONObject(new String(data, "UTF-8"));
            return obj.isNull("sid") ? null : obj.getString("sid");
        } catch (Exception e) {
            return null;
        }
    }

    public static XMUserListener getXMUserListener() {
        return PROXY_LISTENER;
    }

    static void setUserListener(XMUserListener listener) {
        userListener = listener;
    }

    public static Object getCustomParams() {
        return customParams;
    }

    static void setCustomParams(Object params) {
        customParams = params;
    }

    public static XMUser getLoginedUser() {
        return loginedUser;
    }
}
