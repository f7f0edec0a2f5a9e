/*
 * Takes one snapshot of the installed packages at construction and answers from it whether a
 * package is installed at or above a version code; if the lookup fails, the list stays null.
 */
package com.dalnevex.library.comutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.List;

public class CheckPackage {
	private boolean debug = false;
	private List<PackageInfo> packs = null;

	public CheckPackage(Context context) {
		try {
			packs = context.getPackageManager().getInstalledPackages(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * APK 설치 여부 및 최신버전 체크
	 */
	public boolean checkApk(String packageName, String versionCode) {
		for (int i = 0; i < packs.size(); i++) {
			String packName = packs.get(i).packageName;
			int ver_code = packs.get(i).versionCode;

			if (debug) {
				Log.e("===>", "packageName : " + packName + " , ver_code :"
						+ ver_code);
			}
			if (packName.equals(packageName)) {
				// versionCode must be a decimal string or parseInt throws; e.g. installed 12
				// against "10" returns true, against "13" keeps scanning.
				if (ver_code >= Integer.parseInt(versionCode)) {
					Log.e("===>>>>>>>", "packageName : " + packName
							+ " , ver_code :" + ver_code);
					return true;
				}
			}
		}

		// Reached both when the package is absent and when every match is older.
		return false;
	}
}
