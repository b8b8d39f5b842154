/*
 * Static helpers for the cleaner screens. They post a status-bar notification that opens
 * StartManagerActivity, search a folder tree depth-first for an APK with a given package name,
 * show two confirmation dialogs whose buttons use the listener classes of this package, and turn
 * AppEntry lists into a JSON array of name and package pairs and back. The notification objects
 * and the APK result lists are static fields shared by all callers, so later calls reuse or
 * overwrite them.
 */
package com.kk.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;

import com.kk.cleaner.R;
import com.kk.cleaner.dailyclean.ApkFileInfo;
import com.kk.cleaner.dailyclean.CleanAdapter;
import com.kk.cleaner.dailyclean.CleanItem;
import com.kk.cleaner.memoryclean.AppEntry;
import com.kk.cleaner.packagemanager.StartManagerActivity;
import com.kk.cleaner.ui.CleanConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CleanerUtils {
	///////////////////////////////////////////////////////////////////////////
	// Notification.
	///////////////////////////////////////////////////////////////////////////
	public static NotificationManager notificationManager = null;
	/**
	 * Built from the first context passed in and reused afterwards; each call sets the same fields
	 * again before building.
	 */
	public static NotificationCompat.Builder notificationBuilder = null;
	public static Notification notification = null;
	public static String INTENT_FROM_KEY = "IntentFrom";
	/**
	 * Every notification is posted under this id, so a new one replaces the one still showing
	 * instead of adding another.
	 */
	public static int notificationId = 100;

	public static void showNotification(Context context, String title,
			String content) {
		// A null context does nothing at all.
		if (context != null) {
			if (notificationManager == null) {
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			if (notificationBuilder == null) {
				notificationBuilder = new NotificationCompat.Builder(context);
			}

			// 点击通知意图
			Intent intent = new Intent(context, StartManagerActivity.class);
			intent.putExtra("from_Notification", true);
			// Request code 0 makes calls share one matching PendingIntent for this activity; it
			// must be immutable from Android 12 on.
			PendingIntent pIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);

			notificationBuilder.setContentTitle(title);
			notificationBuilder.setContentText(content);
			notificationBuilder.setTicker(content);
			notificationBuilder.setWhen(System.currentTimeMillis());
			notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
			notificationBuilder.setContentIntent(pIntent);

			notification = notificationBuilder.build();

			// Assigning replaces every flag the builder set, leaving only auto-cancel, which
			// removes the notification once it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(notificationId, notification);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// APK文件扫描查询
	///////////////////////////////////////////////////////////////////////////
	public static List<ApkFileInfo> foundPackageList = new ArrayList<ApkFileInfo>();
	/**
	 * Holds whatever the last recursive call returned, which can be foundPackageList itself or
	 * null.
	 */
	public static List<ApkFileInfo> apkFileList = new ArrayList<ApkFileInfo>();

	/**
	 * 遍历文件夹的方式搜索指定文件夹里面特定包名的APK文件。
	 * 
	 * @param directory
	 *            指定文件夹
	 * @param context
	 * @param packageName
	 *            包名，可以用于文件夹中是否存在该APK
	 * @return 包含特定包的集合+文件路径；若是找不到，即是返回null。
	 */
	public static List<ApkFileInfo> findApkInDirectory(File directory,
			Context context, String packageName) {
		// A plain file, or a folder that cannot be listed or is empty, yields null.
		if (directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files == null || files.length == 0) {
			} else {
				for (int i = 0; i < files.length; i++) {
					// Entries not ending in .apk, in any letter case, go to the recursive branch,
					// where a regular file just returns null.
					if (files[i].getName().toLowerCase().endsWith(".apk")) {
						String apkPackageName = null;
						String name = null;
						Drawable icon = null;
						// 检索指定包名，提取必要信息。
						PackageManager pm = context.getPackageManager();
						PackageInfo packageInfo = pm.getPackageArchiveInfo(
								files[i].getAbsolutePath(),
								PackageManager.GET_ACTIVITIES);
						// Null when the archive cannot be parsed; such a file is skipped.
						if (packageInfo != null) {
							ApplicationInfo appInfo = packageInfo.applicationInfo;
							// Points the application info at the archive file so the label and
							// icon lookups below can load its resources.
							appInfo.publicSourceDir = files[i].getAbsolutePath();

							apkPackageName = appInfo.packageName;
							name = pm.getApplicationLabel(appInfo).toString();
							long size = new File(files[i].getAbsolutePath())
									.length();
							// The first matching archive ends the search; later files are never
							// read. A non-matching archive is skipped.
							if (apkPackageName.equals(packageName)) {
								// Clearing first makes the shared list hold just this one match,
								// even after earlier searches.
								foundPackageList.clear();
								icon = pm.getApplicationIcon(appInfo);
								foundPackageList.add(new ApkFileInfo(name,
										apkPackageName, files[i]
												.getAbsolutePath(), size, true,
										icon));
								return foundPackageList;
							}
						}
					}
					// 文件夹分支递归
					else {
						// Depth-first: a match found in a subfolder ends the whole search before
						// later siblings of that folder are visited.
						if ((apkFileList = findApkInDirectory(files[i],
								context, packageName)) != null) {
							return apkFileList;
						}

					}
				}
			}
		}
		return null;
	};

	/**
	 * 弹出Dialog功能，使用于两个清除功能的弹出对话框
	 * 
	 * @param context
	 * @param message
	 */
	public static void showDeleteConfirmDialog(final Context context,
			String message, final CleanItem item,
			final CleanAdapter cleanAdapter, final int position,
			final List group) {

		// Both dialog variants set the same title, red message text and cancel label; they differ
		// only in the listeners on the two buttons.
		final CleanConfirmDialog dialog = new CleanConfirmDialog(context);
		Button positiveButton = (Button) dialog.getPositiveButton();
		Button negativeButton = (Button) dialog.getNegativeButton();
		dialog.setTitle(context.getResources().getString(R.string.dialog_title));
		SpannableString ss = new SpannableString(context.getResources()
				.getString(R.string.dialog_message));
		ss.setSpan(
				new ForegroundColorSpan(Color.RED),
				0,
				context.getResources()
						.getString(R.string.dialog_message).length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		dialog.setMessage(ss);
		dialog.setMessage(message);
		dialog.setNegativeButtonText(context.getResources().getString(
				R.string.dialog_btn_cancel));

		// Confirm checks the item and adds its size to the selected total; cancel unchecks it.
		// Both close the dialog and redraw the list.
		positiveButton.setOnClickListener(new ConfirmDeleteListener(item,
				cleanAdapter, position, group, dialog));

		negativeButton.setOnClickListener(new CancelDeleteListener(item, dialog,
				cleanAdapter));
		dialog.show();

	}

	public static void showCheckableConfirmDialog(final Context context,
			String message, final CleanAdapter cleanAdapter,
			final int groupPosition, final List group,
			final CheckBox groupCheckBox, final boolean[] isAllCheckeds) {

		final CleanConfirmDialog dialog = new CleanConfirmDialog(context);
		Button positiveButton = (Button) dialog.getPositiveButton();
		Button negativeButton = (Button) dialog.getNegativeButton();

		dialog.setTitle(context.getResources().getString(R.string.dialog_title));
		SpannableString ss = new SpannableString(context.getResources()
				.getString(R.string.dialog_message));
		ss.setSpan(
				new ForegroundColorSpan(Color.RED),
				0,
				context.getResources()
						.getString(R.string.dialog_message).length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		dialog.setMessage(ss);
		dialog.setMessage(message);
		dialog.setNegativeButtonText(context.getResources().getString(
				R.string.dialog_btn_cancel));

		// Confirm flips the group flag and checks every unchecked child; cancel only closes the
		// dialog and redraws.
		positiveButton.setOnClickListener(new CheckAllListener(isAllCheckeds,
				groupPosition, groupCheckBox, group, dialog, cleanAdapter));

		negativeButton.setOnClickListener(new DismissDialogListener(dialog,
				cleanAdapter));
		dialog.show();
	}

	///////////////////////////////////////////////////////////////////////////
	// 一键清理最近用过的用户列表，转化为JSONArray。或者从JSONArray转化成List<AppEntry>
	///////////////////////////////////////////////////////////////////////////
	public static JSONArray toJsonArray(List<AppEntry> appList) {
		JSONArray jsonArray = new JSONArray();
		// A null or empty list gives an empty array rather than null.
		if (appList != null && appList.size() > 0) {
			for (int i = 0; i < appList.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("appName", appList.get(i).getLabel());
					jsonObject.put("appPackageName", appList.get(i)
							.getPackageName());
					// An entry whose put fails is left out, so the array can be shorter than the
					// list.
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return jsonArray;
		}
		return jsonArray;
	}

	public static List<AppEntry> fromJsonArray(String jsonString, Context context) {
		List<AppEntry> appList = new ArrayList<AppEntry>();
		Drawable icon;
		// Null or empty input gives an empty list; the context is only used past this check.
		if (jsonString != null && !jsonString.equals("")) {
			PackageManager pm = context.getPackageManager();
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					AppEntry appEntry = new AppEntry();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String appName = jsonObject.getString("appName");
					String packageName = jsonObject.getString("appPackageName");
					// Reset for each entry so a package that is not installed gets a null icon
					// instead of the previous entry's icon; the entry is still added.
					icon = null;
					try {
						icon = pm.getApplicationIcon(packageName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					appEntry.setLabel(appName);
					appEntry.setPackageName(packageName);
					appEntry.setIcon(icon);
					appList.add(appEntry);
				}
				return appList;
			} catch (JSONException e) {
				// On malformed JSON or a missing key, the entries read before the error are
				// returned. For example, a second object without appPackageName leaves a list
				// holding only the first entry.
				return appList;
			}
		}
		return appList;
	}
}
