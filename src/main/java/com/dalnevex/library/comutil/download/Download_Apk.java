/*
 * Downloads a queue of file names one at a time from a shared base URL and shows a modal
 * horizontal progress dialog. Callers add names, set the URL, then call start. Each file is
 * requested through a Handler message. The per-file listener then moves to the next name, retries
 * the current one, or ends the run with the outer listener's onDownEnd. That call comes both when
 * every file is done and when retries run out.
 */
package com.dalnevex.library.comutil.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.dalnevex.library.comutil.Utility;

import java.util.Vector;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Download_Apk {
	private Download_Listener Listener;
	private final String PATH;
	/**
	 * Pending names; the head is the file being fetched and is removed only after it finishes.
	 */
	public Vector<String> vector;
	/**
	 * Keeps every added name and never shrinks, so its size is the total shown as the dialog's
	 * denominator.
	 */
	private Vector<String> downloadFileList;
	private Vector<String> deleteFileList;
	private Activity context;
	private ProgressDialog mProgressDialog;
	private String url;
	private final int StartDown = 10;
	private final int MaxRetry = 5;
	private int currentFileNo = 0;
	private int retryCnt = 0;

	private final OkHttpClient client;

    public Download_Apk(Activity activity, Download_Listener listener) {
		PATH =  Utility.getFilePath();
		context = activity;
		Listener = listener;
		vector = new Vector<String>();
		downloadFileList = new Vector<String>();
		deleteFileList = new Vector<String>();
		// Counting starts at 1 so the dialog reads "(1/n)" for the first file.
		currentFileNo=1;
		mProgressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		client = new OkHttpClient();
	}
	public void add( String strFileName)
	{
		vector.add(strFileName);
		downloadFileList.add(strFileName);
	}
	public void addUrl( String strUrl)
	{
		url = strUrl;
	}
	public void start()
	{
		if( vector.size() > 0)
		{
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("다운로드중" + "(" + currentFileNo + "/" + vector.size() +")");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			mProgressDialog.show();

			sendHandlerMessage(StartDown, 10 );
		}
		else
		{
			Listener.onDownEnd();
		}
	}

	public ProgressDialog getDialog() {
		return mProgressDialog;
	}

	public void update() {
		// Sets the bar to the file number, not a percentage; the dialog closes once that value
		// reaches the maximum of 100.
		mProgressDialog.setProgress(currentFileNo);
		if (mProgressDialog.getProgress() == mProgressDialog.getMax()) {
			mProgressDialog.dismiss();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case StartDown: {
					mProgressDialog.setMessage("다운로드중" + "(" + currentFileNo + "/" + downloadFileList.size() +")");
					CallbackToDownloadFile callback = new CallbackToDownloadFile(context, vector.get(0), new Download_Listener() {
						@Override
						public void onDownEnd() {
						}

						@Override
						public void Finish() {
							vector.remove(0);
							currentFileNo++;
							// Each new file gets a fresh retry budget.
							retryCnt = 0;
							if(vector.size() > 0)
								sendHandlerMessage(StartDown,10 );
							else {
								if( mProgressDialog != null ) {
									mProgressDialog.dismiss();
								}
								Listener.onDownEnd();
							}
						}

						@Override
						public void onProgress(int progress) {
							if(mProgressDialog != null && mProgressDialog.isShowing())
								mProgressDialog.setProgress(progress);
						}

						// retryCnt++ passes while the old count is 0 to 4, so a file gets five
						// retries one second apart. The sixth failure ends the whole run with
						// onDownEnd and leaves the rest of the queue unfetched.
						@Override
						public void onFileDownloadRestart() {
							// Retry the current file after a short delay, up to MaxRetry times
							if(vector.size() > 0 && retryCnt++ < MaxRetry)
								sendHandlerMessage( StartDown, 1000 );
							else {
								if( mProgressDialog != null ) {
									mProgressDialog.dismiss();
								}
								Listener.onDownEnd();
							}
						}
					});


					// The request URL is the base URL with the file name appended, so addUrl must
					// be called before start.
					String urlName = url+vector.get(0);

					Request request = new Request.Builder()
							.url(urlName)
							.build();

					client.newCall(request).enqueue(callback);

					break;
				}
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 메시지 전송
	 *
	 * @param what
	 *                메시지 ID
	 */
	private void sendHandlerMessage(int what, long updateTime){
		if(handler != null) {
			// Dropping any queued message with the same id first keeps at most one pending start,
			// so a retry cannot fetch a file twice.
			handler.removeMessages(what);
			handler.sendEmptyMessageDelayed(what, updateTime);
		}
	}
}
