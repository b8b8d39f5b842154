/*
 * Shows and stores the memory-boost whitelist. onCreate reads the JSON string under "whitelist" in
 * the "white_list" preferences into the static whiteListItems, which the add-app screen filters
 * against and adds to. onPause writes the list back as JSON, and onResume refreshes the grouped
 * view so entries added on that screen appear. Because whiteListItems is static, the picker can
 * change it while this activity is paused.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import com.kk.cleaner.R;
import com.kk.http.CleanerUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

public class WhiteListActivity extends Activity {
    
	private String whiteListJson;
	/**
	 * Replaced with a new list on every onCreate, then filled from storage when a saved value
	 * exists.
	 */
	public static List whiteListItems;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private GroupedAppAdapter adapter;
    private ExpandableListView groupList;
    private JSONArray json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        
        ActionBar actionbar = getActionBar();
        actionbar.setTitle(R.string.whitelist_title);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        
        groupList = (ExpandableListView) findViewById(R.id.listView);
        groupList.setGroupIndicator(null);
        whiteListItems = new ArrayList();
        json = new JSONArray();
        prefs = this.getSharedPreferences("white_list", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        whiteListJson = prefs.getString("whitelist", "");
        // An empty string means nothing has been saved yet, and the list stays empty.
        if (whiteListJson != null & !whiteListJson.equals("")) { 
        	whiteListItems = CleanerUtils.fromJsonArray(whiteListJson, this.getApplicationContext());
        }
        adapter = new GroupedAppAdapter(this.getApplicationContext(), whiteListItems);
        groupList.setAdapter(adapter);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.whitelistmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home)
			finish();
		else if (item.getItemId() == R.id.action_add_app) {
    		Intent intent = new Intent(this, AddWhiteListActivity.class);
		    this.startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override 
	protected void onResume(){
		super.onResume();
	    MobclickAgent.onPageStart("WhiteListActivity");
	    MobclickAgent.onResume(this);
	    // Opens the first two groups each time the screen returns, so the new entries are in view.
	    groupList.expandGroup(0);
	    groupList.expandGroup(1);
	    adapter.notifyDataSetChanged();
	}
	
	@Override 
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("WhiteListActivity");
		MobclickAgent.onPause(this);
		// Saved on every pause, so entries added in the picker are stored the next time this
		// screen pauses after returning.
		json=CleanerUtils.toJsonArray(whiteListItems);
		if(json!=null)
		{
			prefsEditor.putString("whitelist", json.toString());
			// commit writes synchronously before onPause returns.
			prefsEditor.commit();;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(json!=null)
			json = null;
	}
}
