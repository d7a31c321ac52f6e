/*
 * Checks the splash screen and Main's update screen under Robolectric. UpdateServer instances on
 * the two configured ports answer the app and lib version texts and serve the apk and lib files.
 * An app text is a code, a name and an apk name on separate lines; a lib text is a code and a
 * SHA-1 hash. Each test starts its servers with serve and starts Main. It then polls the main
 * looper until a hint or a started activity shows the outcome. stopServers runs after each test;
 * some tests also call it midway to change what is served.
 */
package com.wellefen.dsgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberio.R;
import com.torberio.game.proxy.XMSplashActivity;
import com.wellefen.android.game_common.LibGameHelper;
import com.wellefen.android.game_common.VerUPCache;
import com.wellefen.android.security.HashHelper;
import com.wellefen.stubs.UpdateServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash, then Main's update screen against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreenTest {

    /** The two servers of assets/base/data/version_check_config.xml, in order. */
    static final int FIRST = 18180, SECOND = 18181;
    /**
     * The native game library file, served as the lib download and hashed for LIB_V7.
     */
    static final File LIB = new File("target/native/libgame.so");
    /**
     * Code 1 and name 1.0, the installed app's own version, so no app update is offered.
     */
    static final String APP_SAME = "1\n1.0\ngame";
    /**
     * Lib code 7 with LIB's real hash, so a downloaded LIB passes the hash check.
     */
    static final String LIB_V7 = "7\n" + HashHelper.get_file_hash_sha1(LIB);

    /**
     * Every server started in a test; all of them are stopped after it.
     */
    private final List<UpdateServer> servers = new ArrayList<>();

    @After
    public void stopServers() {
        for (UpdateServer server : servers) {
            server.stop();
        }
    }

    private void serve(int port, String appVersion, File apk, String libVersion, File lib) throws IOException {
        servers.add(new UpdateServer(port, appVersion, apk, libVersion, lib));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds without failing; callers assert the state themselves
        // afterwards.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each round runs the main thread's queued work, then sleeps 10 ms so background
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static String hint(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_hint)).getText().toString();
    }

    static void waitForHint(Activity activity, int id) throws InterruptedException {
        waitFor(() -> hint(activity).equals(activity.getString(id)));
        // Checked again after waiting, so a timeout fails with both the expected and the actual
        // hint.
        assertEquals(activity.getString(id), hint(activity));
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        // Waits until the activity is finishing, then reads the intent it started.
        waitFor(() -> activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    static Main startMain() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void splashShowsWhiteThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash content's background must be white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Nothing may start before the splash time has passed.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Advances the main looper's clock by the splash duration, which runs the delayed start of
        // Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XMSplashActivity.SPLASH_MILLIS));
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noActiveNetworkShowsHintAndStartsNothing() throws Exception {
        // A server offering a newer app is up, so the missing network alone must explain why no
        // dialog appears and nothing starts.
        serve(FIRST, "2\n1.1\ngame", null, LIB_V7, LIB);
        Context app = RuntimeEnvironment.getApplication();
        // Removes the active network before Main is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main main = startMain();
        // The background image is set even without a network.
        assertNotNull(((ImageView) main.findViewById(R.id.img_bg)).getDrawable());

        // A fixed wait instead of waitFor, because the point is that nothing further happens.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.jyzy_network_not_available), hint(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void noServerAnswersGivesVersionNotFound() throws Exception {
        // No server is started, so every configured server fails and the app version is not found.
        waitForHint(startMain(), R.string.jyzy_error_app_version_not_found);
    }

    @Test
    public void skipsServersThatFailOrAnswerAnErrorStatus() throws Exception {
        // the first refuses the connection: the second is asked, for the app and then the lib
        serve(SECOND, APP_SAME, null, null, null);
        // Ending at the lib hint shows the app version was read from SECOND and the lib lookup
        // then failed there.
        waitForHint(startMain(), R.string.jyzy_error_lib_game_version_not_found);
        // the first answers 404
        serve(FIRST, null, null, null, null);
        // FIRST now answers 404 for everything; the result is the same because SECOND is still
        // asked.
        waitForHint(startMain(), R.string.jyzy_error_lib_game_version_not_found);
    }

    @Test
    public void newerAppIsDownloadedAndHandedToTheInstaller() throws Exception {
        File apk = File.createTempFile("game_v2", ".apk");
        Files.write(apk.toPath(), "apk data".getBytes());
        // Code 2 is above the installed 1, and the apk is named game_v2.
        serve(FIRST, "2\n1.1\ngame_v2", apk, LIB_V7, LIB);
        Main main = startMain();
        // The upgrade hint comes with a confirm dialog whose positive button starts the download.
        waitForHint(main, R.string.jyzy_app_upgrade_require);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = waitForStart(main);
        // The apk is saved in the cache folder under the name from the version text plus ".apk".
        File cached = new File(VerUPCache.get_apk_cache_root_path(main) + "game_v2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the cached file, which holds the served bytes.
        assertEquals(cached.getPath(), install.getData().getPath());
        assertEquals("apk data", new String(Files.readAllBytes(cached.toPath())));
    }

    @Test
    public void cancelClosesTheConfirmAndAnApkOutsideTheCacheIsRefused() throws Exception {
        // An apk name that climbs out of the cache folder through "../" segments.
        serve(FIRST, "2\n1.1\n../../outside", null, LIB_V7, LIB);
        Main main = startMain();
        waitForHint(main, R.string.jyzy_app_upgrade_require);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel closes the dialog and leaves the upgrade hint as it was.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(main.getString(R.string.jyzy_app_upgrade_require), hint(main));

        // On a new screen, confirming must end in the download error hint instead of an install.
        main = startMain();
        waitForHint(main, R.string.jyzy_app_upgrade_require);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForHint(main, R.string.jyzy_error_app_download);
    }

    @Test
    public void newLibIsDownloadedCheckedSavedAndLoadedThenKept() throws Exception {
        serve(FIRST, APP_SAME, null, LIB_V7, LIB);
        Main main = startMain();
        // APP_SAME means no app update, so the lib is fetched and Main starts the game activity.
        assertEquals(XinXiYou.class.getName(), waitForStart(main).getComponent().getClassName());
        // The saved lib version code is 7, taken from LIB_V7.
        assertEquals(7, LibGameHelper.load_version_code(main));
        File local = new File(LibGameHelper.get_full_path_of_local(main));
        // The local copy must hash the same as the served lib.
        assertEquals(HashHelper.get_file_hash_sha1(LIB), HashHelper.get_file_hash_sha1(local));

        // a current local lib with the same hash: no download (the server has no lib to give now)
        stopServers();
        // No lib file is served now, so reaching the game shows the local lib was reused.
        serve(FIRST, APP_SAME, null, LIB_V7, null);
        assertEquals(XinXiYou.class.getName(), waitForStart(startMain()).getComponent().getClassName());
    }

    @Test
    public void libVersionOfOneLineOrNonNumericCodeIsAFormatError() throws Exception {
        // Only one line, so the hash is missing.
        serve(FIRST, APP_SAME, null, "7", LIB);
        waitForHint(startMain(), R.string.jyzy_error_lib_game_version_format_error);
        stopServers();
        // A non-numeric code followed by a valid hash.
        serve(FIRST, APP_SAME, null, "seven\n" + HashHelper.get_file_hash_sha1(LIB), LIB);
        waitForHint(startMain(), R.string.jyzy_error_lib_game_version_format_error);
    }

    @Test
    public void downloadedLibOfAnotherHashIsNotUsed() throws Exception {
        // Announces lib code 7 with a hash that the downloaded LIB fails.
        serve(FIRST, APP_SAME, null, "7\n0000000000000000000000000000000000000000", LIB);
        Main main = startMain();
        waitForHint(main, R.string.jyzy_error_lib_game_hash_verify_fail_after_dld);
        // The hint, a saved version of 0 and an unfinished screen show that the download was
        // rejected and nothing was kept.
        assertEquals(0, LibGameHelper.load_version_code(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void bundledLibRecentEnoughIsLoadedWithoutDownload() throws Exception {
        // Announces lib code 6 while a bundled lib is in place.
        serve(FIRST, APP_SAME, null, "6\n0000000000000000000000000000000000000000", LIB);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class);
        // The controller is built but not set up yet, so the bundled lib can be copied into place
        // before onCreate runs.
        Main main = controller.get();
        File bundled = new File(LibGameHelper.get_full_path_of_default(main));
        bundled.getParentFile().mkdirs();
        Files.copy(LIB.toPath(), bundled.toPath());
        controller.setup();

        assertEquals(XinXiYou.class.getName(), waitForStart(main).getComponent().getClassName());
        // No local copy was written, so no download took place.
        assertFalse(new File(LibGameHelper.get_full_path_of_local(main)).exists());
    }
}
