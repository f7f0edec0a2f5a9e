/*
 * Exercises Utility's static helpers in a Robolectric activity. The areas covered are the
 * two-button dialog and its theme, recursive directory deletion, WebView settings with remote
 * debugging switched by the debuggable flag, and immersive system UI flags. The tests also cover
 * choosing a picker's result URI and the image chooser, which adds a camera intent with a new
 * picture file only when a camera app resolves. setUp builds a fresh activity for each test.
 */
package com.dalnevex.library.comutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private Activity activity;

    /** Records whether remote debugging of web contents was turned on. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * The field is static, so it keeps the last value set across calls, and the test reads it
         * after each setWebViewSetting call.
         */
        static boolean enabled;

        /**
         * Stands in for the static WebView method only in tests that list this shadow in their
         * Config.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            DebuggingShadow.enabled = enabled;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showDialogReportsItsButtonsInTheCustomTheme() {
        final List<String> clicks = new ArrayList<>();
        final DialogListener listener = new DialogListener() {
            @Override
            public void onClickOK() {
                clicks.add("ok");
            }

            @Override
            public void onClickCancel() {
                clicks.add("cancel");
            }
        };

        final AlertDialog dialog = Utility.showDialog(activity, "Title", "Message", "OK", "Cancel", listener);
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        // The dialog's context wraps a further ContextThemeWrapper, and that inner one carries the
        // custom style, hence the two unwraps.
        final ContextThemeWrapper themed = (ContextThemeWrapper) ((ContextThemeWrapper) dialog.getContext()).getBaseContext();
        assertEquals(R.style.AlertDialogCustom, themed.getThemeResId());
        final TypedValue textColor = new TypedValue();
        themed.getTheme().resolveAttribute(android.R.attr.textColor, textColor, true);
        assertEquals(0xFF212121, textColor.data);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the click handlers run; the listener must then have seen OK
        // before Cancel.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok", "cancel"), clicks);

        // With a null title and an empty cancel label, the negative button is hidden with GONE.
        final AlertDialog alert = Utility.showDialog(activity, null, "Alert", "OK", "", listener);
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void deleteDirRemovesANestedTreeAndIgnoresAMissingOne() throws Exception {
        final File root = new File(activity.getCacheDir(), "tree");
        new File(root, "a/b").mkdirs();
        new File(root, "top.txt").createNewFile();
        new File(root, "a/b/leaf.txt").createNewFile();

        Utility.DeleteDir(root.getAbsolutePath());
        assertFalse(root.exists());
        // A second call on the now missing directory must return without throwing.
        Utility.DeleteDir(root.getAbsolutePath());
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void setWebViewSettingConfiguresTheWebView() {
        final WebView webView = new WebView(activity);
        Utility.setWebViewSetting(activity, webView);
        // The application is not debuggable by default, so debugging stays off; once
        // FLAG_DEBUGGABLE is set, the same call turns it on.
        assertFalse(DebuggingShadow.enabled);
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Utility.setWebViewSetting(activity, webView);
        assertTrue(DebuggingShadow.enabled);

        final WebSettings settings = webView.getSettings();
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
        assertFalse(settings.supportMultipleWindows());
        assertTrue(settings.getBuiltInZoomControls());
        assertTrue(settings.supportZoom());
        assertFalse(settings.getDisplayZoomControls());
        assertTrue(settings.getLoadsImagesAutomatically());
    }

    @Test
    public void deleteStatusBarAddsItsFlagsToTheExistingOnes() {
        final View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        Utility.deleteStatusBar(activity);
        // The three immersive flags are ORed into the existing LAYOUT_STABLE flag rather than
        // replacing it, and a null activity must be tolerated.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
        Utility.deleteStatusBar(null);
    }

    @Test
    public void getResultUriPrefersTheIntentsDataThenTheDefault() {
        final Intent picked = new Intent().setData(Uri.parse("content://media/external/images/1"));
        // The intent's data wins. An intent without data falls back to the default string parsed
        // as a URI, and a null intent with a null default gives null.
        assertEquals(picked.getData(), Utility.getResultUri(activity, picked, "file:/camera.jpg"));
        assertEquals(Uri.parse("file:/camera.jpg"), Utility.getResultUri(activity, new Intent(), "file:/camera.jpg"));
        assertNull(Utility.getResultUri(activity, null, null));
    }

    /**
     * Extracts the intents the chooser lists in EXTRA_INITIAL_INTENTS; the tests expect exactly
     * one, the camera intent.
     */
    private static Intent cameraIntent(Intent chooser) {
        final Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);
        return (Intent) initial[0];
    }

    @Test
    public void imageChooserOffersTheCameraWithANewPictureFile() {
        final ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Makes ACTION_IMAGE_CAPTURE resolve to an activity; this test and the one without a
        // camera differ only in this.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the public Pictures directory, where the returned file is expected to appear.
        pictures.mkdirs();

        final String path = Utility.imageChooser(activity, "message", 7);

        final File photo = new File(Uri.parse(path).getPath());
        assertTrue(path.startsWith("file:"));
        assertEquals(pictures, photo.getParentFile());
        // The returned string is a file: URI of a new JPEG_*.jpg file that already exists directly
        // inside Pictures.
        assertTrue(photo.getName().startsWith("JPEG_") && photo.getName().endsWith(".jpg") && photo.exists());
        final ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        final Intent content = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        // The chooser is started for result with the given request code and wraps a GET_CONTENT
        // intent. Its camera intent writes its output to that same file.
        assertEquals(Uri.fromFile(photo), cameraIntent(started.intent).getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void imageChooserWithoutACameraReturnsTheMessage() {
        final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();

        // Without a camera, the message argument comes back unchanged, Pictures stays empty and
        // the camera intent carries no EXTRA_OUTPUT.
        assertEquals("message", Utility.imageChooser(activity, "message", 7));
        assertEquals(0, pictures.list().length);
        final Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(cameraIntent(chooser).getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
