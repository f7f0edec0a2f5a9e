/*
 * Tests MWebChromeClient in a Robolectric activity. Progress updates go to the progress bar, and
 * JavaScript alert, confirm and permission requests are answered through AlertDialogs. File
 * chooser callbacks are passed to the WebViewAddPayListner, and onCreateWindow shows a new WebView
 * in a dialog that onCloseWindow dismisses. Tests click buttons on the latest AlertDialog, then
 * idle the main looper so the button handlers run.
 */
package com.dalnevex.library.comutil.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MWebChromeClientTest {
    private Activity activity;
    private ProgressBar progressBar;
    /**
     * Receives the callbacks handed to the listener, single and multiple alike, in call order.
     */
    private final List<Object> chosen = new ArrayList<>();
    private MWebChromeClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The horizontal style gives a determinate bar, so the reported progress can be read back.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        client = new MWebChromeClient(activity, progressBar, true, new WebViewAddPayListner() {
            @Override
            public void fileChooser(ValueCallback<Uri> cb) {
                chosen.add(cb);
            }

            @Override
            public void fileChoosers(ValueCallback<Uri[]> cb) {
                chosen.add(cb);
            }
        });
    }

    private static void click(int button) {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idles the main looper so work posted by the click has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressReachesTheProgressBar() {
        client.onProgressChanged(null, 42);
        assertEquals(42, progressBar.getProgress());
    }

    @Test
    public void javaScriptAlertAndConfirmAnswerThroughTheirDialogs() {
        final List<Boolean> results = new ArrayList<>();
        final JsResult alert = new JsResult(result -> results.add(result.getResult()));
        // Returning true means the client shows its own dialog and answers the JsResult itself.
        assertTrue(client.onJsAlert(null, "", "Saved", alert));
        assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(true), results);
        // After the alert, the decor view has the fullscreen system UI flag set.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        final JsResult confirm = new JsResult(result -> results.add(result.getResult()));
        assertTrue(client.onJsConfirm(null, "", "Delete?", confirm));
        click(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the confirm is recorded by the JsResult shadow, and the test expects no new
        // entry in results.
        assertTrue(shadowOf(confirm).wasCancelled());
        assertEquals(List.of(true), results);
    }

    /**
     * Builds a PermissionRequest stub where grant records the granted array and deny records null.
     */
    private PermissionRequest request(final String[] resources, final List<String[]> granted) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("https://example.com");
            }

            @Override
            public String[] getResources() {
                return resources;
            }

            @Override
            public void grant(String[] grantedResources) {
                granted.add(grantedResources);
            }

            @Override
            public void deny() {
                granted.add(null);
            }
        };
    }

    @Test
    public void permissionRequestsWaitForTheUsersAnswer() {
        final String[] resources = { PermissionRequest.RESOURCE_VIDEO_CAPTURE };
        final List<String[]> granted = new ArrayList<>();
        client.onPermissionRequest(request(resources, granted));
        // Nothing is granted or denied until a dialog button is pressed; the dialog shows the
        // origin, a newline and the requested resource.
        assertTrue(granted.isEmpty());
        assertEquals("https://example.com\n" + PermissionRequest.RESOURCE_VIDEO_CAPTURE,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, granted.size());
        // The positive button grants exactly the requested resources.
        assertArrayEquals(resources, granted.get(0));

        client.onPermissionRequest(request(resources, granted));
        // A second request answered with the negative button is denied, which is recorded as null.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, granted.size());
        assertNull(granted.get(1));
    }

    @Test
    public void fileChoosersHandTheirCallbacksToTheListener() {
        final ValueCallback<Uri[]> many = value -> { };
        final ValueCallback<Uri> one = value -> { };
        assertTrue(client.onShowFileChooser(null, many, null));
        client.openFileChooser(one, "image/*");
        // onShowFileChooser returns true, and both callbacks reach the listener unchanged, in call
        // order.
        assertEquals(List.of(many, one), chosen);
    }

    @Test
    public void onCreateWindowShowsANewViewUntilItCloses() {
        final WebView opener = new WebView(activity);
        final List<Object> delivered = new ArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper(), msg -> delivered.add(msg.obj));
        // The message carries a WebViewTransport from the opener; onCreateWindow is expected to
        // set a new WebView on it and send the message.
        final Message resultMsg = handler.obtainMessage(1, opener.new WebViewTransport());

        assertTrue(client.onCreateWindow(opener, false, true, resultMsg));
        // Idles so the sent message reaches the handler, which collects its obj.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        final WebView view = ((WebView.WebViewTransport) delivered.get(0)).getWebView();
        assertNotSame(opener, view);
        final WebSettings settings = view.getSettings();
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getAllowFileAccess());
        final Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The new WebView has DOM storage, JavaScript and file access on. It is the content of a
        // showing dialog whose window decor is its root view.
        assertSame(popup.getWindow().getDecorView(), view.getRootView());

        client.onCloseWindow(view);
        // Closing that WebView dismisses its dialog.
        assertFalse(popup.isShowing());
    }
}
