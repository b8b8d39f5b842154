/*
 * Screen for picking installed apps to add to the memory-boost whitelist. onCreate posts an
 * AddWhiteListLoader to its own AddWhiteListHandler; the loader fills the shared apps list and
 * then sends message 1 to that handler, which hides the empty view and refreshes the adapter.
 * AddWhiteListAdapter and AddWhiteListClickListener read and shrink that same apps list, and each
 * added entry goes to WhiteListActivity.whiteListItems.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddWhiteListActivity extends Activity {
    
	private ListView listView;
	/**
	 * Shown until the loader reports back; the handler then hides it.
	 */
	View emptyView;
	AddWhiteListAdapter adapter;
	/**
	 * Shared with the loader, the adapter and the click listener, which all use this one list
	 * object.
	 */
	List apps;
	Handler handler;
	private AddWhiteListLoader loader;
	private boolean firstLoad = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_white_list);
        
        ActionBar actionbar = getActionBar();
        actionbar.setTitle(R.string.add_app);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        
        listView = (ListView) findViewById(R.id.appList);
        emptyView=findViewById(R.id.empty);
        apps = new ArrayList();
        // Prepare the loader...
		if (handler == null) {
			// The handler is created on the UI thread, so the posted loader also runs there, after
			// onCreate returns.
			handler = new AddWhiteListHandler(this);
			if (loader == null) {
				loader = new AddWhiteListLoader(this);
			}
			// Posting defers the loader until the adapter below is set, which matters because the
			// loader's message refreshes that adapter.
			handler.post(loader);
		}
        adapter = new AddWhiteListAdapter(this, getApplicationContext(), apps);
        listView.setAdapter(adapter);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	protected void onResume(){
		super.onResume();
	    MobclickAgent.onPageStart("AddWhiteListActivity");
	    MobclickAgent.onResume(this);
	}
	
	@Override 
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("AddWhiteListActivity");
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
    	if (handler != null && loader != null) {
			// Drops the loader if it is still queued when the screen closes, so it does not run
			// against a destroyed activity.
			handler.removeCallbacks(loader);
    	}
    	System.gc();
	}

}
