/*
 * Exposes two methods that JavaScript in a WebView page can call, each passing a non-empty string
 * from the page to BaseUtil.apkUpdate with the hosting Activity.
 */
package kr.co.zensalia.web.lib;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalnevex.library.comutil.web.WebViewListner;

public class WebViewInterface {

    private WebView mWebView;
    private Activity mContext;
    private WebViewListner mListner;


    public WebViewInterface(Activity context, WebView mWebView) {
        this.mWebView = mWebView;
        this.mContext = context;
    }

    /**
     * Also stores a listener, which the two-argument constructor leaves null.
     */
    public WebViewInterface(Activity context, WebView mWebView, WebViewListner mListner) {
        this.mWebView = mWebView;
        this.mContext = context;
        this.mListner = mListner;
    }


    /**
     * Null or empty messages are ignored; otherwise apkUpdate gets the flags true, false.
     */
    @JavascriptInterface
    public void appversion(String message) {
        if (message != null && !"".equals(message)) {
            BaseUtil.apkUpdate(mContext, message, true, false);
        }
    }

    /**
     * Same check as appversion, but passes the flags reversed as false, true.
     */
    @JavascriptInterface
    public void appstart(String message) {
        if (message != null && !"".equals(message)) {
            BaseUtil.apkUpdate(mContext, message, false, true);
        }
    }

}
