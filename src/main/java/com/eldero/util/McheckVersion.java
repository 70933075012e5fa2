/*
 * Checks a server for a newer app version and, when update notes come back, shows them and can
 * download and offer to install the new package. checkVersion makes the request on a background
 * thread and reduces the JSON reply to one string: a marker ("badNetWork", "outime"), null, or the
 * decoded notes; its onPostExecute turns that string into a dialog or toast. Choosing to update
 * calls downNewVersion, which posts a notification, writes the package to
 * Constants.VERSION_UPDATEPATH/zgsh.apk, and then calls showInstallDialog. The from field, set by
 * checkVersion, decides whether the blocking progress dialogs appear and must still hold "about"
 * when the download ends, because the download dismisses progressDialog only in that case. The
 * download thread and its timer share curSize, and notificationManager is set before the first
 * progress update uses it.
 */
package com.eldero.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.network.GetRequestUrl;
import com.tencent.mm.algorithm.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class McheckVersion {
	// 通知栏下载进度通知的ID
	private final int NOTIFICATION_ID = 1;
	
	/**
	 * Bytes of the package written so far; the download loop adds to it, the timer task reads it,
	 * and it is set to the full length once copying ends.
	 */
	private int curSize;
	// 检查版本服务器版本进度条框
	private ProgressDialog checkProgress;
	// 下载更新包进度条框
	private ProgressDialog progressDialog;
	/**
	 * Assigned in the download task's onPreExecute and reused by onProgressUpdate to re-post the
	 * same notification.
	 */
	private NotificationManager notificationManager;
	
	/**
	 * Owner of the dialogs and toasts; its isFinishing state gates all result UI.
	 */
	private Activity mcacActivity;
	/**
	 * Caller tag kept for later callbacks; "about" turns on the spinners and the up-to-date
	 * message.
	 */
	private String from;
	
	public McheckVersion(Activity mcacActivity) {
		this.mcacActivity = mcacActivity;
	}
	
	/**
	 * The background step hands onPostExecute null for an empty reply, missing notes or any
	 * exception, "outime" when the server gives no usable version, "badNetWork" when offline, and
	 * otherwise the decoded HTML notes.
	 */
	public void checkVersion(final String from) {
		
		this.from = from;
		// A modal spinner that the user cannot cancel, shown only for "about" and dismissed in
		// onPostExecute under the same test.
		if ("about".equals(from)) {
			checkProgress = ProgressDialog.show(BaseActivity.context, null, "正在检查更新，请稍等……",
					true, false);
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String updateContent = null;
				String result = null;
				// Offline is turned into a marker instead of a request, so the UI step can show a
				// toast.
				if (!NetStateUtil.isNetworkAvailable(mcacActivity)) {
					updateContent = "badNetWork";
				} else {
					try {
						result = HttpUtil.getRequest(GetRequestUrl.getInstance().getUrlVersion());
						// An empty reply returns null, which the UI reports as already up to date.
						if(result==null||"".equals(result)){
							return updateContent;
						}
						JSONObject na = new JSONObject(result);
						String version = na.getString("version");
						// "outime", "" and " " all mean no update; for example
						// {"version":"outime"} returns "outime".
						if(version!=null&&!version.equals("outime")&&!version.equals("")&&!version.equals(" ")){
							if (!na.isNull("updateEdit")) {
								// The notes arrive Base64-encoded; if updateEdit is absent, null
								// is returned and no prompt appears even though a version was
								// given.
								updateContent = new String(Base64.decode(na
										.getString("updateEdit")));
							}
							if(version!=null&&!na.isNull("appdownurl")){
								// Saved in a static field so downNewVersion can read the download
								// address later.
								Constants.ONEKEYBALE_UPDATE_URL = na.getString("appdownurl");
							}
						}else{
							return "outime";
						}
					} catch (Exception e) {
						// A missing "version" key or malformed JSON ends here with null, treated
						// as up to date.
						e.printStackTrace();
					}
				}
				return updateContent;
			}
			
			protected void onPostExecute(String result) {
				// Dialogs need a live window, so nothing is shown once the activity is closing.
				if (mcacActivity.isFinishing()) {
					return;
				}
				if ("about".equals(from)) {
					// 检查监听事件
					checkProgress.dismiss();
				}
				// Null, "" and "outime" all mean there is nothing to install.
				if ("".equals(result)||result==null||result.equals("outime")){
					// 已是最新版本时，仅在关于页面中提示
					if ("about".equals(from)) {
						new AlertDialog.Builder(mcacActivity)
								.setMessage("已是最新版本，无需更新")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										})
								.setTitle("版本更新提示").show();
					}
				}else if ("badNetWork".equals(result)) {
					// 无网络错误时抛提示
					Toast.makeText(mcacActivity,
							mcacActivity.getString(R.string.bad_net_warning),
							1).show();
				} else {
					// 显示提示更新框
					WebView view = new WebView(mcacActivity);
					// The decoded notes are rendered as HTML inside the dialog body.
					view.loadDataWithBaseURL("", result, "text/html",
							"UTF-8", "");
					
					new AlertDialog.Builder(mcacActivity)
							.setView(view)
							.setPositiveButton("立即更新",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The download starts at once; the blocking dialog is
											// added only for "about", matching the single case
											// where the download's onPostExecute dismisses it.
											downNewVersion();
											// 检查监听事件
											if ("about".equals(from)) {
												progress();
											}
										}
									})
							.setNegativeButton("继续使用旧版", null)
							.setTitle("版本更新提示").show();
				}
			};
		}.execute();
	}
	
	/*
	 * 更新弹出的进度条
	 */
	public void progress() {
		// Kept in progressDialog so the download task can dismiss it when it finishes.
		progressDialog = ProgressDialog.show(
				BaseActivity.context,
				"正在下载更新包 ",
				"请稍等……",
				true, false);
	}
	
	/**
	 * onPreExecute posts the notification, doInBackground reads the length and streams the file
	 * while a timer reports progress, and onPostExecute shows the install prompt.
	 */
	private void downNewVersion(){
		new AsyncTask<Void, Integer, String>() {
			private Notification notification;
			private int fileSize;
			// Formats the progress percentage with at most two decimals, set in onPreExecute.
			private NumberFormat numberFormat = NumberFormat.getInstance();
			private Timer timer;
			protected void onPreExecute() {
				// 通知栏下载功能封装
				Intent intent = new Intent("android.intent.action.VIEW");
				// A tap on the notification opens the same file that showInstallDialog opens, with
				// the package-archive MIME type.
				intent.setDataAndType(Uri.parse( "file://" + Constants.VERSION_UPDATEPATH + "/zgsh.apk"),
						"application/vnd.android.package-archive");
				PendingIntent pendIntent = PendingIntent
						.getActivity(BaseActivity.context, 0, intent, 0);
				// 设置notification 的属性
				notification = new Notification(
						com.eldero.platform.android.R.drawable.home_menu_download,
						"正在下载...", System.currentTimeMillis());
				// FLAG_AUTO_CANCEL removes the notification once it is tapped.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// 设置通知栏的布局
				RemoteViews remoteViews = new RemoteViews(BaseActivity.context.getPackageName(),
						com.eldero.platform.android.R.layout.update_notification);
				notificationManager = (NotificationManager) BaseActivity.context.getSystemService(Context.NOTIFICATION_SERVICE);
				// 设置远程显示视图的文本属性
				remoteViews.setProgressBar(com.eldero.platform.android.R.id.notify_pb, fileSize, 0, false);
				remoteViews.setImageViewResource(com.eldero.platform.android.R.id.notify_image, R.drawable.logo);
				remoteViews.setTextViewText(com.eldero.platform.android.R.id.notify_tv, "已下载：" + 0 + "%");
				notification.contentView = remoteViews;
				notification.contentView.setOnClickPendingIntent(com.eldero.platform.android.R.id.update_layout, pendIntent);
				notification.contentIntent = pendIntent;
				// The fixed ID makes every later notify replace this notification instead of
				// adding another.
				notificationManager.notify(NOTIFICATION_ID, notification);
				numberFormat.setMaximumFractionDigits(2);
			}
			@Override
			protected String doInBackground(Void... params) {
				try {
					URL
					url ;
					if(!"".equals(Constants.UPDATE_HOST + "/zgsh.apk")){
						url = new URL(Constants.UPDATE_HOST + "/zgsh.apk");
					}
					else{
						url= new URL(Constants.ONEKEYBALE_UPDATE_URL);
					}
					URLConnection conn = url.openConnection();
					conn.setConnectTimeout(4 * 1000);
					// This first connection only learns the length, which sets the bar maximum and
					// the percentage; URLConnection gives -1 when the server sends no length.
					fileSize = conn.getContentLength();
				} catch (Exception e) {
					e.printStackTrace();
					// Returning null makes onPostExecute skip both the dismissal and the install
					// prompt.
					return null;
				}
				String updateurl;
				timer = new Timer();
				InputStream is;
				String savePath = Constants.VERSION_UPDATEPATH;
				File savefile = new File(savePath);
				if (savefile != null && !savefile.exists()) {
					// Creates the whole directory chain if it is missing.
					savefile.mkdirs();
				}
				final File newVerfile = new File(savefile,
						"zgsh.apk");
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						// Keeps counts above the header length from being posted; with a length of
						// -1 nothing is posted.
						if (curSize <= fileSize) {
							publishProgress(curSize);
						}
					}
				};
				// First report after 2000 ms, then every 2000 ms until the timer is cancelled.
				timer.schedule(timerTask, 2000, 2 * 1000);
				if(!"".equals(Constants.UPDATE_HOST + "/zgsh.apk")){
					updateurl = Constants.UPDATE_HOST + "/zgsh.apk";
				}
				else{
					updateurl = Constants.ONEKEYBALE_UPDATE_URL;
				}
				HttpGet httpGet = new HttpGet(updateurl);
				HttpResponse response;
				try {
					// A second request, this time through the Apache client, fetches the body.
					response = new DefaultHttpClient().execute(httpGet);
					if (response.getStatusLine().getStatusCode() == 200) {
						is = response.getEntity().getContent();
						FileOutputStream fos = new FileOutputStream(newVerfile);
						// Each read adds its byte count to curSize; three full reads of this
						// 8912-byte buffer give 26736.
						byte[] buffer = new byte[8912];
						int count = 0;
						while ((count = is.read(buffer)) != -1) {
							fos.write(buffer, 0, count);
							curSize += count;
						}
						// Snapping to the header length makes the last report show 100 percent.
						curSize = fileSize;
						timer.cancel();
						fos.close();
						is.close();
					
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Returned after any HTTP outcome, including a non-200 status or an I/O error, so
				// the install prompt follows whenever the first connection worked.
				return "downover"; 
			}
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				notification.contentView
						.setProgressBar(com.eldero.platform.android.R.id.notify_pb, fileSize,
								values[0], false);
				// For example, 1234567 of 4000000 bytes gives 30.864..., formatted as 30.86.
				String result = numberFormat
						.format((double) values[0] / fileSize * 100);
				notification.contentView.setTextViewText(com.eldero.platform.android.R.id.notify_tv,
						"已下载：" + result + "%");
				// Re-posting the same object under the same ID refreshes its RemoteViews.
				notificationManager.notify(NOTIFICATION_ID,
						notification);
			};
			protected void onPostExecute(String result) {
				if ("downover".equals(result)) {
					// 检查监听事件
					if ("about".equals(from)) {
						// progressDialog exists only when progress() ran, which the update button
						// does for "about".
						progressDialog.dismiss();
					}
					// Pushes the full length so the notification reads 100 percent before the
					// install prompt.
					publishProgress(fileSize);
					showInstallDialog(mcacActivity);
				}
			};
		}.execute();
	}
	
	
	/**
	 * Confirm clears the download notification and opens the saved package with ACTION_VIEW;
	 * cancel only shows a toast about installing by hand.
	 */
	public void showInstallDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("安装信息")
				.setMessage("点击确定开始安装新版本")
				.setPositiveButton(
						context.getString( com.eldero.platform.android.R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
								NotificationManager tManager = (NotificationManager) context
										.getSystemService(Context.NOTIFICATION_SERVICE);
								// The same ID as the download notification, so this removes it.
								tManager.cancel(NOTIFICATION_ID);
								
								Intent i = new Intent(
										Intent.ACTION_VIEW);
								i.setDataAndType(Uri.parse("file://" + Constants.VERSION_UPDATEPATH + "/zgsh.apk"),
										"application/vnd.android.package-archive");
								context.startActivity(i);
								
							}
						})
				.setNegativeButton(context.getString( R.string.cancle),
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(context.getApplicationContext(), "文件在jmportal_download_cache目录下,您可以自己手动安装.", Toast.LENGTH_LONG).show();
							}
						}).show();
	}
}
