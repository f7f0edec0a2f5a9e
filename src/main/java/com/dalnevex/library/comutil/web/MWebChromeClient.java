/*
 * Routes WebView browser events to native UI for an Activity. Page progress goes to an optional
 * ProgressBar. JavaScript alerts, confirms and permission requests go to dialogs from
 * Utility.showDialog. New windows open as a child WebView inside a popup Dialog, and file-chooser
 * requests go to a WebViewAddPayListner. When deleteStatusBarFlag is set, each dialog button also
 * calls Utility.deleteStatusBar.
 */
package com.dalnevex.library.comutil.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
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
    /**
     * Only the four-argument constructor sets this; without it, file choosers are not handled.
     */
    private WebViewAddPayListner mListner;
    /**
     * Holds the last JavaScript alert or confirm dialog, so a new one replaces a still-showing one
     * instead of stacking.
     */
    private AlertDialog dialog;
    /**
     * Holds the Dialog of the most recent popup window; onCloseWindow dismisses it.
     */
    private Dialog popup;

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
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Only the OK handler confirms the JsResult.
        dialog = Utility.showDialog(activity, "", message,
                activity.getString(android.R.string.ok), "", new DialogListener() {

                    @Override
                    public void onClickOK() {
                        result.confirm();
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }

                    @Override
                    public void onClickCancel() {
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }
                });

        // Returning true tells WebView that this client shows the dialog and will resolve the
        // JsResult itself.
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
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
                        // Cancel makes the script's confirm() return false.
                        result.cancel();
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }
                });

        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The user grants or denies what the page asks for.
        Utility.showDialog(activity, "", request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()),
                activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), new DialogListener() {

                    @Override
                    public void onClickOK() {
                        // OK grants every requested resource together, so there is no per-resource
                        // choice; the dialog text lists the origin, then one resource id per line.
                        request.grant(request.getResources());
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }

                    @Override
                    public void onClickCancel() {
                        request.deny();
                        if (deleteStatusBarFlag)
                            Utility.deleteStatusBar(activity);
                    }
                });
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Closing the child window also removes the Dialog that held it.
        if (popup != null)
            popup.dismiss();
    }

    @Override
    public boolean onCreateWindow(WebView opener, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new window is a WebView of its own, shown in a dialog.
        final WebView view = new WebView(activity);
        WebSettings webSettings = view.getSettings();
        // The child gets DOM storage, JavaScript, and file and content access, set apart from the
        // opener's settings.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // Sharing this client lets the popup's own alerts, permission requests and further popups
        // use the same handlers.
        view.setWebChromeClient(this);
        // resultMsg.obj carries the transport. The child WebView must be set on it before
        // sendToTarget so the opener loads the new window into it.
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(view);
        resultMsg.sendToTarget();
        popup = new Dialog(activity);
        popup.setContentView(view);
        popup.show();

        // True reports that a window was created.
        return true;
    }

    // Legacy file chooser entry points
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // acceptType and capture are only logged; the listener receives just the callback.
        Log.d(getClass().getName(), "openFileChooser : "+acceptType+"/"+capture);
        if(mListner != null){
            mListner.fileChooser(uploadMsg);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        System.out.println("WebViewActivity A>5, OS Version : " + Build.VERSION.SDK_INT + "\t onShowFileChooser");
        if(mListner != null){
            mListner.fileChoosers(filePathCallback);
        }
        // False tells WebView the chooser is unhandled when no listener is attached; true means
        // the listener is expected to invoke filePathCallback.
        return mListner != null;
    }
}
