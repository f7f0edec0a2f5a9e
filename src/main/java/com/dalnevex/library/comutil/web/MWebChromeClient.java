package com.dalnevex.library.comutil.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalnevex.library.comutil.DialogListener;
import com.dalnevex.library.comutil.Utility;

public class MWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private final ProgressBar progressBar;
    private final boolean deleteStatusBarFlag;
    private WebViewAddPayListner mListner;
    private AlertDialog dialog;

    public MWebChromeClient(Activity activity, ProgressBar progressBar, boolean deleteStatusBarFlag) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.deleteStatusBarFlag = deleteStatusBarFlag;
    }
    public MWebChromeClient(Activity activity, ProgressBar progressBar, boolean deleteStatusBarFlag, WebViewAddPayListner listner) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.deleteStatusBarFlag = deleteStatusBarFlag;
        this.mListner = listner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progressBar != null)
            progressBar.setProgress(progress);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult finalRes) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = Utility.showDialog(activity, "", message,
                activity.getString(android.R.string.ok), "", new DialogListener() {

                    @Override
                    public void onClickOK() {
                        finalRes.confirm();
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }

                    @Override
                    public void onClickCancel() {
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }
                });

        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = Utility.showDialog(activity, "", message, activity.getString(android.R.string.ok),
                activity.getString(android.R.string.cancel), new DialogListener() {

                    @Override
                    public void onClickOK() {
                        result.confirm();
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }

                    @Override
                    public void onClickCancel() {
                        result.cancel();
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }
                });

        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        request.grant(request.getResources());
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebSettings webSettings = view.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        view.setWebChromeClient(this);
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(view);
        resultMsg.sendToTarget();

        return false;
    }

    // Legacy file chooser entry points
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Log.d(getClass().getName(), "openFileChooser : "+acceptType+"/"+capture);
        if(mListner != null){
            mListner.fileChooser(uploadMsg);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        System.out.println("WebViewActivity A>5, OS Version : " + android.os.Build.VERSION.SDK_INT + "\t onSFC(WV,VCUB,FCP), n=3");
        if(mListner != null){
            mListner.fileChoosers(filePathCallback);
        }
        return true;
    }
}
