/*
 * Drives WebViewInterface.appversion and appstart with a JSON message requiring version 5 of a
 * sample package. Packages are installed at various versions in the Robolectric package manager,
 * and a MockWebServer serves the APK. appversion should download an older package and open the
 * install view, and do nothing for a current one. appstart should launch only a current package
 * and never download.
 */
package kr.co.zensalia.web.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.dalnevex.library.comutil.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WebViewInterfaceTest {
    private static final String PACKAGE = "kr.co.zensalia.sample";
    /**
     * Arbitrary bytes, only compared against the saved file.
     */
    private static final byte[] APK = "PK-apk-bytes".getBytes();

    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private WebViewInterface bridge;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new WebViewInterface(activity, null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Installs the package at the given version code and gives it a launcher activity, so a launch
     * intent can be resolved for it; the appstart test calls it again to raise the version.
     */
    private void install(int versionCode) {
        final PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
        final ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private String message() {
        // versionCode is sent as the string "5", and url ends with /apk/, so sample.apk is
        // requested as /apk/sample.apk.
        return "{\"packageName\":\"" + PACKAGE + "\",\"versionCode\":\"5\",\"url\":\""
                + server.url("/apk/") + "\",\"fileName\":\"sample.apk\"}";
    }

    /** Runs the main looper while the download's OkHttp thread works, until an activity starts. */
    private Intent awaitStartedActivity() throws InterruptedException {
        final ShadowActivity shadow = shadowOf(activity);
        // Runs up to 300 rounds of 100 ms looper time and a 10 ms real sleep, and returns the
        // first started activity, or null.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            final Intent intent = shadow.getNextStartedActivity();
            if (intent != null)
                return intent;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void appversionDownloadsAnOlderPackageAndOpensTheInstallScreen() throws Exception {
        // Version 4 is below the required 5, so the download path is taken.
        install(4);
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));

        bridge.appversion(message());

        final Intent intent = awaitStartedActivity();
        final File apk = new File(Utility.getFilePath() + "sample.apk");
        assertEquals("/apk/sample.apk", server.takeRequest().getPath());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The install intent views the saved file as an APK in a new task, and the file holds the
        // served bytes.
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void appversionDoesNothingForACurrentPackageOrAMessageThatIsNotJson() throws Exception {
        install(5);
        bridge.appversion(message());
        bridge.appversion("not json");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Version 5 meets the requirement and the non-JSON message is dropped, so no dialog,
        // activity or request follows.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void appstartLaunchesACurrentPackageOnly() throws Exception {
        install(4);
        bridge.appstart(message());
        // An older package is not launched, and appstart makes no download request either.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(6);
        bridge.appstart(message());
        // Once version 6 is installed, the launch intent for the package is started.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PACKAGE, intent.getComponent().getPackageName());
        assertEquals(0, server.getRequestCount());
    }
}
