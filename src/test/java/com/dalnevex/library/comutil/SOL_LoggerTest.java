/*
 * Checks that each SOL_Logger level writes one entry under the tag SOL_LOG at the matching
 * android.util.Log priority, with a bracketed prefix before the message.
 */
package com.dalnevex.library.comutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SOL_LoggerTest {

    @Test
    public void eachLevelWritesAFormattedLineUnderItsTag() {
        final Context context = RuntimeEnvironment.getApplication();
        final Exception failure = new IllegalStateException("boom");
        // Clears the captured logs so entries from earlier output do not shift the expected
        // indexes.
        ShadowLog.clear();

        SOL_Logger.i(context, "info");
        SOL_Logger.w(context, "warn");
        SOL_Logger.v(context, "verbose");
        SOL_Logger.d(context, "debug");
        SOL_Logger.e(context, "error");
        SOL_Logger.e(context, "failed", failure);

        final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SOL_LOG");
        final int[] levels = { Log.INFO, Log.WARN, Log.VERBOSE, Log.DEBUG, Log.ERROR, Log.ERROR };
        final String[] messages = { "info", "warn", "verbose", "debug", "error", "failed" };
        assertEquals(levels.length, logs.size());
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], logs.get(i).type);
            // The expected line is a bracket holding some text, " : ", an optionally negative
            // integer, "  -  " and more text, followed by two spaces and the message.
            assertTrue(logs.get(i).msg, logs.get(i).msg.matches("\\[.* : -?\\d+  -  .* \\]  " + messages[i]));
        }
        assertNull(logs.get(4).throwable);
        // Only the three-argument e attaches a throwable, and it is the exception object itself.
        assertSame(failure, logs.get(5).throwable);
    }
}
