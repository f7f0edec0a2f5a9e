/*
 * Runs Download_Apk against a local MockWebServer. Files added by name are fetched from the base
 * URL in turn and saved under Utility.getFilePath(), and a cut connection or an error status leads
 * to further requests. onDownEnd is expected once, after the whole queue. awaitEnd drives the main
 * looper while the HTTP work runs elsewhere.
 */
package com.dalnevex.library.comutil.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalnevex.library.comutil.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class Download_ApkTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts onDownEnd calls; each test requires exactly one per start.
     */
    private final AtomicInteger ends = new AtomicInteger();
    private Download_Apk download;

    @Before
    public void setUp() throws Exception {
        server.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        download = new Download_Apk(activity, new Download_Listener() {
            @Override
            public void onDownEnd() {
                ends.incrementAndGet();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFileDownloadRestart() {
            }

            @Override
            public void Finish() {
            }
        });
        // The base URL ends with /files/, and each added name is appended to it, so a.apk is
        // requested as /files/a.apk.
        download.addUrl(server.url("/files/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse body(byte[] bytes) {
        return new MockResponse().setBody(new Buffer().write(bytes));
    }

    /** Runs the main looper while OkHttp's thread downloads, until onDownEnd has come. */
    private void awaitEnd() throws InterruptedException {
        // Runs up to 300 rounds of 100 ms looper time with a 10 ms real sleep, stopping at the
        // first onDownEnd. The trailing two-second idle lets any extra onDownEnd arrive, so a
        // duplicate would fail the count.
        for (int i = 0; i < 300 && ends.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static byte[] read(String name) throws Exception {
        return Files.readAllBytes(new File(Utility.getFilePath() + name).toPath());
    }

    @Test
    public void fetchesFilesInTurnAndEndsOnceAfterAll() throws Exception {
        final byte[] first = new byte[5000];
        // A non-zero last byte makes the comparison also catch a file whose tail was lost or
        // zero-filled.
        first[4999] = 1;
        server.enqueue(body(first));
        server.enqueue(body("second".getBytes()));
        download.add("a.apk");
        download.add("b.apk");

        download.start();
        awaitEnd();

        assertEquals(1, ends.get());
        assertEquals("/files/a.apk", server.takeRequest().getPath());
        // The requests arrive in the order the names were added.
        assertEquals("/files/b.apk", server.takeRequest().getPath());
        assertArrayEquals(first, read("a.apk"));
        assertArrayEquals("second".getBytes(), read("b.apk"));
    }

    @Test
    public void retriesADownloadCutOffMidway() throws Exception {
        final byte[] bytes = new byte[64 * 1024];
        bytes[bytes.length - 1] = 7;
        // The first response drops the connection during the body. The expected two requests and a
        // complete file show that the download is retried with a fresh request.
        server.enqueue(body(bytes).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(body(bytes));
        download.add("cut.apk");

        download.start();
        awaitEnd();

        assertEquals(1, ends.get());
        assertEquals(2, server.getRequestCount());
        assertArrayEquals(bytes, read("cut.apk"));
    }

    @Test
    public void anErrorStatusIsNotSavedAndEndsAfterItsRetries() throws Exception {
        for (int i = 0; i < 6; i++)
            server.enqueue(new MockResponse().setResponseCode(404).setBody("Not Found"));
        download.add("gone.apk");

        download.start();
        awaitEnd();

        assertEquals(1, ends.get());
        // Six 404 responses are queued and exactly six requests are expected, after which the
        // download ends once without saving the body.
        assertEquals(6, server.getRequestCount());
        assertFalse(new File(Utility.getFilePath() + "gone.apk").exists());
    }
}
