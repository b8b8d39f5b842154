/*
 * An unbound service. Each start command creates a Handler on the service's main thread and runs a
 * DelayedBoostTask on a new thread. showBoostedToast inflates a custom layout and shows it as a
 * long toast carrying a random percentage.
 */
package com.kk.cleaner.gamefolder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.cleaner.R;

import java.util.Random;

public class MToastService extends Service {
	Handler handler;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler = new Handler();
		new Thread(new DelayedBoostTask(this)).start();
		
		return super.onStartCommand(intent, flags, startId);
	}

	public final void showBoostedToast(Context context) {
		View toastView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.boostedtoast, null);
		TextView percentText = (TextView) toastView
				.findViewById(R.id.txt_currentfps);
		// nextInt(30) gives 0 to 29, and % 21 folds 21 to 29 back onto 0 to 8. The result spans 10
		// to 30, with 10 to 18 twice as likely as the rest.
		int percent = new Random().nextInt(30) % 21 + 10;
		percentText.setText("Boosted by " + percent + "%  ");

		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastView);
		toast.show();
	}

}
