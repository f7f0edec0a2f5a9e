/*
 * Callbacks a download reports: progress, completion, retry request and end of run.
 */
package com.dalnevex.library.comutil.download;

public interface Download_Listener {

    void onDownEnd();

    void onProgress(int progress);

    void onFileDownloadRestart();

    void Finish();
}
