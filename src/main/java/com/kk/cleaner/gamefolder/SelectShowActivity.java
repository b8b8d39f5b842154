/*
 * Lets the user tick which launcher apps to show. AppListLoader supplies the apps with their saved
 * flags. Apps marked true in the launch intent's extras are moved to the front, and AppGridAdapter
 * shows the list in the selection layout. A tap flips that app's flag and redraws only its check
 * mark, and the confirm and cancel listeners decide what is kept.
 */
package com.kk.cleaner.gamefolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectShowActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Static, so it holds the most recent launching intent; restoreSelection reads its extras.
	 */
	private static Intent launchIntent;
	private GridView gridView;
	private List allApps;
	/**
	 * The grid's backing list, in display order; tap positions index into it.
	 */
	List listedApps;
	SharedPreferences prefs;
	private Button confirmButton;
	private Button cancelButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectshow);
		prefs = getSharedPreferences(
				"com.kk.cleaner.gamafolder.gamefolderActivity_pref",
				Context.MODE_PRIVATE);
		launchIntent = getIntent();
		gridView = (GridView) findViewById(R.id.selectedshow_grid);
		allApps = new AppListLoader().loadApps(this, prefs);
		listedApps = new ArrayList();
		// Must run before the adapter is built, because the adapter shows this list.
		restoreSelection();
		
		AppGridAdapter adapter = new AppGridAdapter(this, listedApps,
				R.layout.selectshow_item);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		confirmButton = (Button) findViewById(R.id.selectshowconfirm);
		cancelButton = (Button) findViewById(R.id.selectshowcancel);
		// Confirm saves and returns the ticks made here; cancel returns the saved choice.
		confirmButton.setOnClickListener(new SaveSelectionListener(this));
		cancelButton.setOnClickListener(new CancelSelectionListener(this));
	}
	protected void onResume() {
	   super.onResume();
	   MobclickAgent.onPageStart("SelectShowActivity"); //统计页面
	   MobclickAgent.onResume(this); 
	 }
	 protected void onPause() {
	   super.onPause();
	   MobclickAgent.onPageEnd("SelectShowActivity");
	   MobclickAgent.onPause(this);
	 }

	// Apps flagged in the launch intent come first, followed by all others
	private void restoreSelection() {
		// Example: with apps A, B, C and only C marked in the intent by its package-plus-label
		// key, the order becomes C, A, B.
		for (int i = 0; i < allApps.size(); i++) {
			if (launchIntent.getBooleanExtra(
					((AppInfo) allApps.get(i)).getPackageName()
							+ ((AppInfo) allApps.get(i)).getLabel(), false))
				listedApps.add((AppInfo) allApps.get(i));
		}

		for (int j = 0; j < allApps.size(); j++) {
			// isListed matches on package-plus-label keys, so an app sharing a key with one
			// already listed is skipped. Each check is a linear scan, which makes this pass
			// quadratic in the app count.
			if (isListed((AppInfo) allApps.get(j)))
				continue;
			listedApps.add((AppInfo) allApps.get(j));
		}

	}

	private boolean isListed(AppInfo app) {

		boolean listed = false;
		String appKey = app.getPackageName() + app.getLabel();
		for (int i = 0; i < listedApps.size(); i++) {
			String key = ((AppInfo) listedApps.get(i)).getPackageName()
					+ ((AppInfo) listedApps.get(i)).getLabel();
			if (appKey.equals(key)) {
				listed = true;
				break;
			}
		}
		return listed;
	}

	// 点击事件
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {

		((AppInfo) listedApps.get(position)).setSelected(!((AppInfo) listedApps
				.get(position)).isSelected());

		// The position indexes listedApps, the list the adapter shows. Only the tapped cell is
		// redrawn, and nothing is saved here.
		SelectImageView checkView = (SelectImageView) view.findViewById(R.id.checkimage);
		// Relies on the selection cell layout containing the checkimage view.
		checkView.setChecked(((AppInfo) listedApps.get(position)).isSelected());

	}
}
