package com.wellefen.dsgl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.R;
import com.torberio.game.proxy.XMSplashActivity;
import com.wellefen.android.security.HashHelper;
import com.wellefen.stubs.UpdateServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here, from the launcher activity, with the update
 * server stand-in on the first server of version_check_config.xml announcing the installed app and
 * a newer game library; follows each screen the app opens and prints what it shows, then logs in
 * as the native game would. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /** The host's part: builds the activity that the given one started. */
    private static Activity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        print("-> " + intent.getComponent().getShortClassName());
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        File lib = new File("target/native/libgame.so");
        UpdateServer server = new UpdateServer(18180, "1\n1.0\ngame", null, "7\n" + HashHelper.get_file_hash_sha1(lib), lib);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ViewGroup content = splash.findViewById(android.R.id.content);
            int color = ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
            print("splash: background #" + Integer.toHexString(color));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XMSplashActivity.SPLASH_MILLIS));

            Activity update = open(splash);
            TextView hint = update.findViewById(R.id.txt_hint);
            String shown = null;
            long deadline = System.currentTimeMillis() + 20000;
            while (!update.isFinishing() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!hint.getText().toString().equals(shown)) {
                    shown = hint.getText().toString();
                    print("update screen: " + shown);
                }
                Thread.sleep(10);
            }
            if (!update.isFinishing()) {
                print("the update screen stopped here");
                return;
            }

            XinXiYou game = (XinXiYou) open(update);
            print("game screen: started, login as the native game does");
            game.login();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("loginResult")) {
                print("native loginResult: " + item.msg);
            }
        } finally {
            server.stop();
        }
    }
}
