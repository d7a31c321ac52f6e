/*
 * Drives the XinXiYou game activity under Robolectric, with the native game library loaded. It
 * checks what each entry point does through tagged log output and the state of the UCGameSDK
 * default instance: start, login, exit, pay, player info, volume keys and lifecycle. Each test
 * gets a fresh activity from startGame. closeGame resets the paid flag and destroys the activity
 * unless the test already did.
 */
package com.wellefen.dsgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSDK;

import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.UCUtil;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUtils;
import com.wellefen.android.util.AppInforUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** XinXiYou as the native game calls it, through the game proxy to the UC SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * The SDK's default instance, read after each step for its sid, readiness, float button and
     * extend data.
     */
    private static final UCGameSDK UC = UCGameSDK.defaultSDK();

    private ActivityController<XinXiYou> controller;
    private XinXiYou game;

    @Before
    public void startGame() {
        // as VerUPActivity.LoadLib does before it starts the game
        System.loadLibrary("game");
        controller = Robolectric.buildActivity(XinXiYou.class).setup();
        game = controller.get();
    }

    @After
    public void closeGame() {
        // Resets the paid flag so a value set by one test can't carry into the next.
        GameProxy.setPaidForTest(false);
        // Some tests destroy the activity themselves, so it is destroyed here only when still
        // alive.
        if (!game.isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * Collects only the messages logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String expectedLogin() {
        // Built from the SDK's current sid and the logged-in user's token, so it matches whatever
        // values this run hands out.
        return "account=uc0" + UC.getSid() + " token=" + XMUtils.getLoginedUser().getToken();
    }

    @Test
    public void startKeepsScreenOnHandsContextOnAndInitsTheChannelSdk() {
        // Keep-screen-on is one bit of the window flags, hence the bitwise and.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Version code 1 shows that the activity handed its context on to AppInforUtil.
        assertEquals(1, AppInforUtil.get_version_code());
        assertTrue(UC.isReady());
    }

    @Test
    public void loginEndsInNativeLoginResultAndShowsTheFloatButton() {
        game.login();
        // Exactly one loginResult line, carrying the current sid and token.
        assertEquals(List.of(expectedLogin()), logs("loginResult"));
        assertTrue(UC.isFloatButtonShown());
        // The user id is "uc_" followed by the SDK's sid.
        assertEquals("uc_" + UC.getSid(), XMUtils.getLoginedUser().getUserID());
    }

    @Test
    public void noSecondLoginWhileLoggedIn() {
        game.login();
        String sid = UC.getSid();
        // A second login while logged in must not start a new session, so the sid stays the same
        // and no second result is logged.
        game.login();
        assertEquals(sid, UC.getSid());
        assertEquals(1, logs("loginResult").size());
    }

    @Test
    public void loginBeforeSdkInitAsksForInitAgain() {
        // Exits the SDK first, so the next login finds it uninitialised.
        UCUtil.ucSdkExit();
        game.login();
        // The first login only inits the SDK again and logs no result; the second one then
        // completes the login.
        assertTrue(logs("loginResult").isEmpty());
        assertTrue(UC.isReady());
        game.login();
        assertEquals(List.of(expectedLogin()), logs("loginResult"));
    }

    @Test
    public void failedSdkInitIsTriedAgain() {
        controller.destroy();
        // Makes the SDK's init fail before a new activity is built; the activity must still end
        // with a ready SDK.
        UCGameSDK.failInitForTest(1);
        controller = Robolectric.buildActivity(XinXiYou.class).setup();
        game = controller.get();
        assertTrue(UC.isReady());
    }

    @Test
    public void recreatedGameScreenStillLogsIn() {
        // Recreation replaces the activity instance, so the field is read again before login.
        controller.recreate();
        game = controller.get();
        game.login();
        assertEquals(List.of(expectedLogin()), logs("loginResult"));
    }

    @Test
    public void refusedLoginShowsDialogWhoseButtonClearsTheLoggedInState() {
        game.login();
        // A user with a null first argument and a base16 empty JSON object, passed to the login
        // listener as a second success.
        XMUser noSid = new XMUser(null, "uc", XMUtils.getBase16String("{}".getBytes()), null, null);
        XMUtils.getXMUserListener().onLoginSuccess(noSid, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title reads "Login failed, please try again later!".
        assertEquals("登录失败，请稍候再试！", shadowOf(dialog).getTitle().toString());

        // Its button clears the logged-in state, so the next login goes through again and logs a
        // second result.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        game.login();
        assertEquals(2, logs("loginResult").size());
    }

    @Test
    public void closingTheGameLogsOutRemovesFloatButtonAndExitsSdk() {
        game.login();
        // The full close sequence must log out, clear the user, remove the float button and exit
        // the SDK.
        controller.pause().stop().destroy();
        assertEquals(List.of("logged out"), logs("logoutResult"));
        assertEquals(null, XMUtils.getLoginedUser());
        assertFalse(UC.isFloatButtonShown());
        assertFalse(UC.isReady());
    }

    @Test
    public void exitAsksWithTheGamesOwnDialog() {
        game.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title "Are you sure you want to exit the game?", with the negative button labelled
        // "Exit".
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getTitle().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button only closes the dialog; the game keeps running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void payGoesThroughBillingUnpaidUnlessSetPaid() {
        // As the logged line shows, "6" becomes amount 600 and count 60, and 123 with 5 become
        // info "123_s5".
        game.pay("6", 123L, 5);
        assertEquals(List.of("pay amount=600 item=元宝 count=60 info=123_s5"), logs("GameProxy"));
        // Billing reports failure unless the paid flag is set.
        assertEquals(List.of("sendpay onFail"), logs("main").subList(0, 1));

        GameProxy.setPaidForTest(true);
        game.pay("6", 123L, 5);
        // Index 1 is the second call's result, logged after the first call's onFail.
        assertEquals("sendpay onSuccess", logs("main").get(1));
    }

    @Test
    public void playerInfoReachesTheSdkAsLoginGameRole() throws Exception {
        game.playerInfo("r1", "悟空", "12", "z3", "花果山");
        JSONObject data = UC.getExtendData();
        // The five arguments arrive as extend data of type loginGameRole, each in its own field,
        // in the order given.
        assertEquals("loginGameRole", UC.getExtendDataType());
        assertEquals("r1 悟空 12 z3 花果山", data.getString("roleId") + " " + data.getString("roleName") + " "
                + data.getString("roleLevel") + " " + data.getString("zoneId") + " " + data.getString("zoneName"));
    }

    @Test
    public void volumeKeysMoveTheMusicStreamOtherKeysPassOn() {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // Starts at 5 so a single step up or down shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A volume-down key-up and a key-down of another key must both leave the volume at 6.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Only the key-down of volume-down lowers the volume, back to 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void lifeCycleReachesTheProxy() {
        // Each lifecycle step and the activity result must reach the proxy's stub in order, after
        // the onCreate and onResume from setup.
        controller.pause().stop().restart();
        shadowOf(game).callOnActivityResult(7, 1, new Intent());
        assertEquals(List.of("onCreate", "onResume", "onPause", "onStop", "onRestart", "onActivityResult 7 1"),
                logs("XMStatActivityStub"));
    }

    @Test
    public void onResumeShowsTheFloatButtonOnlyWhileLoggedIn() throws Exception {
        game.login();
        // Changes the float button through the SDK before the pause and resume, so the result
        // shows what onResume does.
        UC.showFloatButton(game, 0, 0, false);
        controller.pause().resume();
        assertTrue(UC.isFloatButtonShown());

        // After logout, onResume must leave the float button hidden.
        UCUtil.ucSdkLogout();
        UC.showFloatButton(game, 0, 0, false);
        controller.pause().resume();
        assertFalse(UC.isFloatButtonShown());
    }
}
