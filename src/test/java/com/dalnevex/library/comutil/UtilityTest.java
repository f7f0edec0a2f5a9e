package com.dalnevex.library.comutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private Activity activity;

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
        final ContextThemeWrapper themed = (ContextThemeWrapper) ((ContextThemeWrapper) dialog.getContext()).getBaseContext();
        assertEquals(R.style.AlertDialogCustom, themed.getThemeResId());
        final TypedValue textColor = new TypedValue();
        themed.getTheme().resolveAttribute(android.R.attr.textColor, textColor, true);
        assertEquals(0xFF212121, textColor.data);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok", "cancel"), clicks);

        final AlertDialog alert = Utility.showDialog(activity, null, "Alert", "OK", "", listener);
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
