/*
 * Shows a spinner until a background RankLoaderThread has filled rankList, then swaps in a list of
 * icon, name and percentage rows. The thread and the UI meet through the Handler made in onCreate.
 * That Handler is bound to the main thread's looper, so message 1 runs showRank there, where views
 * may be touched.
 */
package com.mirevik;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Ranks the running apps by the CPU time of their processes, read from /proc. */
public class ConsumptionRankActivity extends Activity {
	List rankList = new ArrayList();
	AppConsumptionRanker ranker;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumption_rank);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		ranker = new AppConsumptionRanker(this);
		// Message 1 from RankLoaderThread: rankList is ready.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 1) {
					showRank();
				}
			}
		};
		new RankLoaderThread(this).start();
	}

	/**
	 * Hides the progress indicator and builds the adapter over rankList itself, so the rows are
	 * whatever the loader left in that list.
	 */
	private void showRank() {
		findViewById(R.id.rank_progress).setVisibility(View.GONE);
		((ListView) findViewById(R.id.rank_list)).setAdapter(
				new ArrayAdapter(this, R.layout.mirevik_item_app, rankList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.mirevik_item_app, parent, false);
				}
				// Percent is printed with one decimal, so 12.345 shows as "12.3%".
				AppUsageItem item = (AppUsageItem) getItem(position);
				((ImageView) convertView.findViewById(R.id.item_icon)).setImageDrawable(item.icon);
				((TextView) convertView.findViewById(R.id.item_name)).setText(item.label);
				((TextView) convertView.findViewById(R.id.item_value)).setText(
						String.format("%.1f%%", Double.valueOf(item.percent)));
				return convertView;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow closes the screen; the call still falls through to the superclass.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
