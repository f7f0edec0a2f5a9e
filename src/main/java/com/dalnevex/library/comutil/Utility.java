package com.dalnevex.library.comutil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stateless 메소드의 집합 클래스
 */
public class Utility {

    private static final String TYPE_IMAGE = "*/*";

    public static String getFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/mFile/file/";
    }

    /**
     * 폴더삭제.
     *
     * @param dir
     */
    public static void DeleteDir(String dir) {
        try {
            File currentDeleteFile;
            File deleteFolder = new File(dir);
            File[] deleteFolderList = deleteFolder.listFiles();

            // listFiles returns null when dir is missing or not a directory. The resulting
            // exception is caught below, and nothing is deleted.
            for (int j = 0; deleteFolderList.length > j; j++) {
                currentDeleteFile = deleteFolderList[j];
                // Subfolders are emptied first, because File.delete fails on a non-empty
                // directory.
                if (deleteFolderList[j].isDirectory()) {
                    DeleteDir(currentDeleteFile.getAbsolutePath());
                } else
                    currentDeleteFile.delete();

            }
            // The folder itself is deleted last, only after its contents.
            deleteFolder.delete();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 앱 재시작
     *
     * @param activity the activity
     * @param className the class name
     */
    public static void restartApp(final Activity activity, final Class<?> className, final String szURL) {
        //Create intent, origin would be the activity were calling from, and the target were gonna activity to be restarted
        final Intent intent = new Intent(activity, className);
        intent.putExtra("URL", szURL);
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so the
        // newest URL extra is the one delivered.
        final PendingIntent pendingIntent = PendingIntent.getActivity( activity, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before System.exit. The AlarmManager keeps it after the process
        // dies and starts className about 100 ms later.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

        System.exit(0);
    }

    /**
     *  WebView 설정
     *
     * @param context
     * @param webView
     */
    public static void setWebViewSetting(final Context context, final WebView webView){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.clearCache(true);
        webView.clearHistory();

        final WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // setDisplayZoomControls exists from API 11 (HONEYCOMB). This check only calls it above that.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        webSettings.setLoadsImagesAutomatically(true);

    }

    /**
     * 안드로이드 Dialog 띄우기
     * 이벤트 처리를 위한 DialogListener 를 사용한다.
     *
     * @param activity
     * @param title
     * @param message
     * @param strOK
     * @param strCancel
     * @param dialogListener DialogListener
     * @return
     */
    public static AlertDialog showDialog(final Activity activity, final String title,
                                         final String message, final String strOK,
                                         final String strCancel, final DialogListener dialogListener ) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));

        // A null or empty title leaves the dialog with no title bar.
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }

        builder.setMessage(message == null ? "" : message);
        // Back and outside taps do not close the dialog, so it ends only through its buttons.
        builder.setCancelable(false);

        // positive와 negative 버튼클릭을 처리한다.
        builder.setPositiveButton(strOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dialogListener must be non-null, or clicking a button throws.
                dialogListener.onClickOK();
            }
        });

        // A null or empty strCancel gives a dialog with only the OK button, so onClickCancel is
        // never called.
        if( strCancel != null && !strCancel.equals( "" ) ) {

            builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogListener.onClickCancel();
                }
            });
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.show( );

        return alertDialog;

    }

    /**
     * 상단 noti바 삭제 : 다운로드 진행상황 나타나는부분
     *
     * @param activity
     */
    public static void deleteStatusBar(final Activity activity) {

        if (activity == null)
            return;

        final View decorView = activity.getWindow().getDecorView();
        // The current flags are kept and the new ones are OR-ed in, so earlier UI settings
        // survive.
        int flags = decorView.getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            flags = flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With sticky immersive mode, bars shown by a swipe hide again by themselves.
            flags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(flags);

    }

    /**
     * Uri getResultUri.
     *
     * <pre>
     * File Chooser 로 선택된 File 의 Uri를 리턴한다.
     *
     * 입력되어야 하는 intent 의 값은
     * onActivityForResult 에서 return 되는 intent 값을 기반으로 한다.
     * defaultValue 는 File Chooser 작동시 저장해 두었던 임의값이다.
     * intent 의 값이 없으면 defaultValue 를, 둘 다 없으면 null 을 리턴한다.
     * </pre>
     *
     * @param 	context	context
     * @param 	intent	onActivityResult 로 받은 intent
     * @param 	defaultValue	intent 값이 없을 때 사용할 경로
     * @return  Uri
     */
    public static Uri getResultUri(final Context context, final Intent intent, final String defaultValue) {

        // Result data wins. Otherwise defaultValue is used, usually the camera path returned by
        // imageChooser, because a camera result may carry no data.
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            final String path;
            // From Lollipop on, the data string is used as is. Older versions turn the URI into a
            // "file:" path through RealPathUtil.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                path = intent.getDataString();
            else
                path = "file:" + RealPathUtil.getRealPath(context, intent.getData() );

            return Uri.parse(path);

        } else if( defaultValue != null ) {
            return Uri.parse(defaultValue);
        }
        return null;
    }


    // 파일선택 텍스트
    private static final String FILECHOOSER_TITLE = "파일선택";

    /**
     * String imageChooser.
     *
     * <pre>
     * 디바이스 상 이미지를 탐색하는 File Chooser 를 호출한다.
     * 카메라 촬영이 가능하면 임시 파일 경로를 리턴한다.
     *
     * @param activity the activity
     * @param strMessage the str message
     * @param requestCode int
     * @return strMessage String
     * </pre>
     */
    public static String imageChooser( final Activity activity, String strMessage, final int requestCode )
    {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 카메라 인식


        // 카메라 사용가능 여부 확인
        if (takePhotoIntent.resolveActivity(activity.getPackageManager()) != null) {

            File photoFile = null;
            try {
                // 임시 저장 파일 생성
                photoFile = createImageFile();


                // strMessage is stored here before it is replaced by the temp file path below.
                takePhotoIntent.putExtra( "PhotoPath", strMessage );

            } catch (IOException ex) {
                Log.e( activity.getClass().getName() , "Unable to create Image File", ex);
            }
            if (photoFile != null) {

                // The caller keeps this returned "file:" path and passes it back to getResultUri
                // as defaultValue.
                strMessage = "file:"+photoFile.getAbsolutePath();
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));

            }
            else {
                // If the temp file cannot be made, the camera option is dropped and only the
                // content picker is offered.
                takePhotoIntent = null;
            }
        }
        // 카메라 실행 구성

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // 컨텐츠 선택
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType( TYPE_IMAGE );
        // 'image/*' -> 'video/*' or '* / *(슬래시 공백제거)' 등으로 작동시킬 필터 종류를 선택


        // 추가 intent 는 array 형태로 여러개를 붙일수 있으나
        // 'extra_intent'의 경우는 단수형태만 허용이 되므로 완전한 multiple logic 구현이 될 수 없다.

        Intent[] extraIntents;
        if (takePhotoIntent != null) {
            extraIntents = new Intent[] { takePhotoIntent };
        } else {
            // An empty array keeps EXTRA_INITIAL_INTENTS present even when there is no camera
            // option.
            extraIntents = new Intent[] {};
        }

        // 실행 구성


        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

        chooserIntent.putExtra( Intent.EXTRA_INTENT, contentSelectionIntent );
        chooserIntent.putExtra( Intent.EXTRA_TITLE, FILECHOOSER_TITLE );
        // The camera intent is listed beside the content picker in the same chooser.
        chooserIntent.putExtra( Intent.EXTRA_INITIAL_INTENTS, extraIntents );
        // 실행 파일 선택

        activity.startActivityForResult(chooserIntent, requestCode);

        return strMessage;

    }

    /**
     * File createImageFile.
     *
     *<pre>
     * 임시 저장을 위한 파일 생성
     *
     * @return image
     * @throws IOException Signals that an I/O exception has occurred.
     *<pre>
     */
    private static File createImageFile() throws IOException {
        // 파일명 : 현재 시간을 기반으로
        final String timeStamp = new SimpleDateFormat( "yyyyMMdd_HHmmss" )
                .format( new Date() );
        // createTempFile appends random digits to this prefix, for example
        // "JPEG_20240101_120000_123456.jpg". Two calls in the same second therefore get different
        // names.
        final String imageFileName = "JPEG_" + timeStamp + "_";
        final File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES );
        // The file is created empty in the public Pictures folder and throws IOException if that
        // folder cannot be written.
        return File.createTempFile( imageFileName, ".jpg", storageDir );
    }

}
