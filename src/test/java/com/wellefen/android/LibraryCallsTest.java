/*
 * Exercises, under Robolectric, the library entry points the native game calls. Download is run
 * against a local UpdateServer, the open-URL request goes through HandlerHelper, and AppInforUtil
 * answers app and device queries. The tests that set a static context clear it again at the end,
 * so the next test starts without one.
 */
package com.wellefen.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.wellefen.android.download.Download;
import com.wellefen.android.download.DownloadDefine;
import com.wellefen.android.util.AppInforUtil;
import com.wellefen.android.util.HandlerHelper;
import com.wellefen.stubs.UpdateServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the native game calls in com.wellefen.android. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * The timeout fails the test after 10 seconds if a download hangs instead of ending.
     */
    @Test(timeout = 10000)
    public void downloadWritesTheUrlIntoTheFileWithItsReturnCodes() throws Exception {
        File lib = new File("target/native/libgame.so");
        // Serves only the lib file; the other three arguments are null.
        UpdateServer server = new UpdateServer(18182, null, null, null, lib);
        String url = "http://127.0.0.1:18182/app/libgame/android/lj/libgame.so";
        Download download = new Download();
        try {
            DownloadDefine define = new DownloadDefine();
            define.m_strUrl = url;
            define.m_strFile = File.createTempFile("download", null).getPath();
            // A buffer size of 0 must still download the whole file.
            define.m_nBufferSize = 0;
            // 0 means success. The written file must then equal the served lib byte for byte, and
            // the define must carry its length.
            assertEquals(0, download.download(define));
            assertArrayEquals(Files.readAllBytes(lib.toPath()), Files.readAllBytes(new File(define.m_strFile).toPath()));
            assertEquals(lib.length(), define.m_nDownloadedSize);
            assertEquals(lib.length(), download.getUrlContentLength(url));

            // The return codes checked here are -1 for a null define, -2 for a define without a
            // file and -10 for a path the server doesn't serve. getUrlContentLength gives -1 for a
            // null URL and -2 for an empty one.
            assertEquals(-1, download.download(null));
            define.m_strFile = null;
            assertEquals(-2, download.download(define));
            // A fresh target file, so only the unserved path can cause the failure.
            define.m_strFile = File.createTempFile("download", null).getPath();
            define.m_strUrl = "http://127.0.0.1:18182/missing";
            assertEquals(-10, download.download(define));
            assertEquals(-1, download.getUrlContentLength(null));
            assertEquals(-2, download.getUrlContentLength(""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void openUrlStartsABrowserIntentOnceAContextIsSet() {
        // the game screen hands on its context
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a context, the request must start no activity, even after the main thread's
        // queued work has run.
        HandlerHelper.notify_to_open_url("http://example.com/a");
        // Runs whatever the request queued on the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());

        HandlerHelper.set_context(game);
        HandlerHelper.notify_to_open_url("http://example.com/b");
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://example.com/b", browse.getDataString());
        // Clears the static context so it can't reach later tests.
        HandlerHelper.set_context(null);
    }

    @Test
    public void appAndDeviceFacts() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants phone-state access before the device queries run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppInforUtil.set_context(app);
        assertEquals(1, AppInforUtil.get_version_code());
        assertEquals("1.0", AppInforUtil.get_version_name());
        // 36 characters is the length of a UUID in its standard hyphenated form.
        assertEquals(36, AppInforUtil.get_uuid().length());
        assertEquals(true, AppInforUtil.check_network_connect());
        // Compared with the environment's own storage state, so the check holds whether or not
        // storage is mounted.
        assertEquals(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()), AppInforUtil.check_sdcard_state());
        assertEquals(app.getApplicationInfo().dataDir, AppInforUtil.get_app_install_full_path());
        // Only the sign is checked, since free space depends on the machine running the test.
        assertFalse(AppInforUtil.get_app_install_full_path_available_size() < 0);
        assertFalse(AppInforUtil.get_sdcard_available_size() < 0);
        // Called only to show that it doesn't throw; its value depends on the host.
        AppInforUtil.get_ip_address();
        // Clears the static context again, as the other tests expect.
        AppInforUtil.set_context(null);
    }
}
