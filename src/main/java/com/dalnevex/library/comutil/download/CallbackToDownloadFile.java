/*
 * Streams one HTTP response body into a named file under Utility.getFilePath() and reports the
 * outcome through a Download_Listener. While writing it reports a percentage to onProgress, and
 * once all bytes are flushed it calls Finish. A failed call, a non-success status or any write
 * error calls onFileDownloadRestart instead. It is enqueued as an OkHttp callback, so both methods
 * run on OkHttp's background thread.
 */
package com.dalnevex.library.comutil.download;

import android.content.Context;

import com.dalnevex.library.comutil.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CallbackToDownloadFile implements Callback {

    private final Context mContext;
    private File directory;
    private File fileToBeDownloaded;
    private final Download_Listener download_listener;

    public CallbackToDownloadFile(final Context context, final String strFileName, Download_Listener download_listener) {
        mContext = context;
        directory = new File(Utility.getFilePath());
        // The target path is fixed at construction, but the directory is only created once a
        // response arrives.
        fileToBeDownloaded = new File(directory.getAbsolutePath() + "/" + strFileName);
        this.download_listener = download_listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        download_listener.onFileDownloadRestart();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Any earlier copy is removed before the status is checked, so even a failed response
        // leaves no old file behind.
        if (fileToBeDownloaded.exists()) {
            fileToBeDownloaded.delete();
        }
        // An error page is not the file: retry as on a failed call.
        if (!response.isSuccessful()) {
            response.close();
            download_listener.onFileDownloadRestart();
            return;
        }

        try {
            fileToBeDownloaded.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            response.close();
            download_listener.onFileDownloadRestart();
            return;
        }

        InputStream inputStream = response.body().byteStream();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileToBeDownloaded);
            byte[] buffer = new byte[2048];
            int length = 0;
            long size = response.body().contentLength();
            long progress = 0;

            while ((length = inputStream.read(buffer)) != -1) {
                if(length == 0)
                    continue;

                progress += length;
                // Multiplying before dividing keeps the integer percentage, so 2048 of 10000 bytes
                // gives 204800 / 10000 = 20.
                int per = (int)(100 * progress / size);
                // contentLength is -1 when the server sends no length, so progress is reported
                // only for a known size.
                if (size > 0)
                    download_listener.onProgress(per);

                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            // Finish runs after the flush but before the finally block closes the streams.
            download_listener.Finish();

        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is deleted so that a retry starts from an empty target.
            if (fileToBeDownloaded.exists()) {
                fileToBeDownloaded.delete();
            }
            download_listener.onFileDownloadRestart();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
