/*
 * Receives file-chooser callbacks: a single Uri for legacy choosers, otherwise a Uri array.
 */
package com.dalnevex.library.comutil.web;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebViewAddPayListner {

    void fileChooser(ValueCallback<Uri> cb);

    void fileChoosers(ValueCallback<Uri[]> cb);
}
