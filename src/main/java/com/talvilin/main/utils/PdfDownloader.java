/*
 * Runs the download on an AsyncTask. onPreExecute shows the progress dialog on the UI thread,
 * doInBackground fetches and saves the file off the UI thread, and onPostExecute dismisses the
 * dialog. Rendering is posted through DownloadHandler back to the thread that constructed this
 * object, so the PDFView is only touched there.
 */
package com.talvilin.main.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * Downloads a PDF into files/talvilin/insert.pdf and loads it into the given PDFView, showing a
 * spinner while it works.
 */
public class PdfDownloader {

	private DownloadHelper downloadHelper;
	private DownloadHandler downloadHandler;
	private Context context;
	private ProgressDialog progressDialog;
	private InputStream inputStream;
	private OutputStream outputStream;
	private Bitmap bitmap;
	private PDFView pdfView;
	

	/**
	 * Must run on a thread with a Looper, normally the UI thread, because the no-argument Handler
	 * constructor binds DownloadHandler to the current thread's Looper.
	 */
	public PdfDownloader(Context context, PDFView pdfView) {
		this.context = context;
		downloadHelper = new DownloadHelper();
		downloadHandler = new DownloadHandler();
		this.pdfView=pdfView;
	}

	/**
	 * The AsyncTask is created once in the constructor, and an AsyncTask can execute only once. A
	 * second call on the same instance therefore throws IllegalStateException.
	 */
	public void Download(String url) {
		downloadHelper.execute(url);
	}

	public class DownloadHelper extends AsyncTask<String, Void, InputStream> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("İndirim bültenimiz yükleniyor...");
			progressDialog.setTitle("Özbereket");
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
		}

		@Override
		protected InputStream doInBackground(String... params) {
			InputStream is_ = null;
			try 
			{

				URL url = new URL(params[0]);

				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				int response = connection.getResponseCode();

				// Any status other than 200 skips both saving and rendering; the dialog still
				// closes and nothing is shown.
				if (response == HttpURLConnection.HTTP_OK) 
				{
					
					
					is_ = connection.getInputStream();
					File file = new File(context.getFilesDir(), "talvilin");
					
					// mkdir creates only this one missing directory, which is enough because the
					// app's files directory is its parent.
					if (!file.exists()) {
						file.mkdir();
					}
					// The name is fixed, so each download overwrites the previous insert.
					final File filePdf = new File(file, "insert.pdf");

					try 
					{
						FileOutputStream fileOutput = new FileOutputStream(filePdf);
						IOUtils.copy(is_, fileOutput);
						fileOutput.close();
						is_.close();
					}
					catch (Exception u) 
					{
						// A broken copy is not kept, so the viewer reports it and the next open downloads again
						Log.e("Talvilin", "" + u);
						filePdf.delete();
					}
					finally 
					{
						// Show the saved file on the UI thread, through the handler built there; drop it if it cannot be rendered
						downloadHandler.post(new Runnable() {
							@Override
							public void run() {
								pdfView.fromFile(filePdf).onError(new OnErrorListener() {
									@Override
									public void onError(Throwable t) {
										Log.e("Talvilin","PDF Hatası");
										if (filePdf.exists()) {
											filePdf.delete();
										}
									}
								}).load();
							}
						});
					}
				}
			} catch (Exception e) {
				// Errors in connecting, reading the status or creating the directory are only
				// logged. The returned stream is used only by onPostExecute, which just dismisses
				// the dialog.
				Log.e("Talvilin", "" + e);
			}
			return is_;
		}
	}

	public class DownloadHandler extends Handler {

		private static final int MEGABYTE = 1024 * 1024 * 30;
		
		private OnErrorListener onErrorListener;


		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
		}
	}
}
