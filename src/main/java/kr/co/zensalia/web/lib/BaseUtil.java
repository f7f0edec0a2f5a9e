/*
 * Reads a JSON message naming a package, a minimum version code, a download base URL and a file
 * name. On the UI thread it launches the package when CheckPackage reports it installed at that
 * version or newer and start is set. When the package is missing or older and update is set, it
 * downloads the APK with Download_Apk and opens a view of the saved file as an APK once the
 * download ends.
 */
package kr.co.zensalia.web.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalnevex.library.comutil.CheckPackage;
import com.dalnevex.library.comutil.SOL_Logger;
import com.dalnevex.library.comutil.Utility;
import com.dalnevex.library.comutil.download.Download_Apk;
import com.dalnevex.library.comutil.download.Download_Listener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * WebViewInterface 에서 호출하는 APK 체크, 다운로드, 설치
 */
public class BaseUtil {

    /**
     * message : {"packageName": …, "versionCode": …, "url": …, "fileName": …}
     *
     * @param activity activity
     * @param message  웹에서 전달한 JSON
     * @param update   설치되지 않았거나 이전 버전이면 다운로드 후 설치화면
     * @param start    최신 버전이 설치되어 있으면 실행
     */
    public static void apkUpdate(final Activity activity, final String message, final boolean update, final boolean start) {
        final JSONObject json;
        try {
            // A message that is not JSON is logged, and the method returns before anything is
            // posted to the UI thread.
            json = new JSONObject(message);
        } catch (JSONException e) {
            SOL_Logger.e(activity, "apkUpdate : " + message, e);
            return;
        }
        // optString gives an empty string for a missing key, so absent fields reach checkApk and
        // the download as "" rather than null.
        final String packageName = json.optString("packageName");
        final String versionCode = json.optString("versionCode");
        final String url = json.optString("url");
        final String fileName = json.optString("fileName");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (new CheckPackage(activity).checkApk(packageName, versionCode)) {
                    if (start) {
                        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                        // A package without a launcher activity yields a null intent, and then
                        // nothing is started.
                        if (intent != null)
                            activity.startActivity(intent);
                    }
                } else if (update) {
                    download(activity, url, fileName);
                }
            }
        });
    }

    private static void download(final Activity activity, final String url, final String fileName) {
        final Download_Apk download = new Download_Apk(activity, new Download_Listener() {
            @Override
            public void onDownEnd() {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file path is Utility.getFilePath() and fileName joined with no separator
                // added.
                intent.setDataAndType(Uri.fromFile(new File(Utility.getFilePath() + fileName)),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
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
        download.addUrl(url);
        download.add(fileName);
        download.start();
    }
}
