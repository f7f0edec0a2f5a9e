/*
 * Checks, with a Robolectric package manager, that CheckPackage.checkApk passes an installed
 * package only when its version code is at least the requested one.
 */
package com.dalnevex.library.comutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckPackageTest {

    @Test
    public void passesOnlyAnInstalledPackageAtOrAboveTheVersion() {
        final Context context = RuntimeEnvironment.getApplication();
        final PackageInfo info = new PackageInfo();
        info.packageName = "kr.co.zensalia.sample";
        info.versionCode = 12;
        shadowOf(context.getPackageManager()).installPackage(info);

        final CheckPackage check = new CheckPackage(context);
        // With version 12 installed, the strings "12" and "3" pass, "13" is above it and fails,
        // and a package that is not installed fails for any version.
        assertTrue(check.checkApk("kr.co.zensalia.sample", "12"));
        assertTrue(check.checkApk("kr.co.zensalia.sample", "3"));
        assertFalse(check.checkApk("kr.co.zensalia.sample", "13"));
        assertFalse(check.checkApk("kr.co.zensalia.absent", "1"));
    }
}
