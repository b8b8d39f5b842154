package com.mirevik;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts in place what the battery saver's screens read: a battery broadcast (65 %, not plugged),
 * three running apps and one idle app, top's output for them, and the switch states. The running
 * apps' pids are this JVM and the two above it, so /proc/<pid>/stat holds real CPU times.
 * Robolectric has no content service, which the sync observer's listener is handed to: a small
 * one here keeps the listeners, and syncSettingsChanged() tells them as the phone would.
 */
public class BatterySaverSetup {
	static final List<Object> syncListeners = new ArrayList<Object>();
	static final String[] PACKAGES = {"com.example.music", "com.example.maps", "com.example.notes", "com.example.camera"};
	static final String[] LABELS = {"Music", "Maps", "Notes", "Camera"};
	static final int[] TOP_PERCENT = {3, 12, 0};

	public static void setUp(Context context) throws IOException {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 65).putExtra("plugged", 0));
		ProcessHandle parent = ProcessHandle.current().parent().get();
		long[] pids = {ProcessHandle.current().pid(), parent.pid(), parent.parent().get().pid()};
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		StringBuilder top = new StringBuilder("User 15%, System 4%, IOW 0%, IRQ 0%\n\n"
				+ "  PID PR CPU% S  #THR     VSS     RSS PCY UID      Name\n");
		for (int i = 0; i < PACKAGES.length; i++) {
			installApp(context, PACKAGES[i], LABELS[i]);
			if (i < pids.length) {
				processes.add(new RunningAppProcessInfo(PACKAGES[i], (int) pids[i], new String[] {PACKAGES[i]}));
				top.append(topLine((int) pids[i], TOP_PERCENT[i], PACKAGES[i]));
			}
		}
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
		writeTopOutput(top.toString());

		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		Settings.Global.putInt(context.getContentResolver(), "mobile_data", 1);
		ContentResolver.setMasterSyncAutomatically(false);
		installContentService();
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	static void installContentService() throws IOException {
		syncListeners.clear();
		try {
			Class<?> service = Class.forName("android.content.IContentService");
			Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, new InvocationHandler() {
				public Object invoke(Object self, Method method, Object[] args) {
					if (method.getName().equals("addStatusChangeListener")) {
						syncListeners.add(args[1]);
					} else if (method.getName().equals("removeStatusChangeListener")) {
						syncListeners.remove(args[0]);
					}
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}
			});
			ReflectionHelpers.setStaticField(ContentResolver.class, "sContentService", proxy);
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	static void syncSettingsChanged() throws Exception {
		for (Object listener : new ArrayList<Object>(syncListeners)) {
			listener.getClass().getMethod("onStatusChanged", int.class).invoke(listener, ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
		}
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void installApp(Context context, String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.processName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** A line as Android's toolbox top prints it: "%5d %2d %3ld%% %c %5d %6ldK %6ldK %3s %-8.8s %s". */
	static String topLine(int pid, int percent, String name) {
		return String.format("%5d %2d %3d%% %c %5d %6dK %6dK %3s %-8.8s %s\n", pid, 0, percent, 'S', 12, 812345, 45678, "fg", "u0_a51", name);
	}

	static void writeTopOutput(String text) throws IOException {
		new File("target").mkdirs();
		try (FileWriter writer = new FileWriter("target/top-output.txt")) {
			writer.write(text);
		}
	}
}
