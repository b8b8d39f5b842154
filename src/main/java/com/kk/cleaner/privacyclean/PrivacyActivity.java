/*
 * Shows seven privacy traces (incoming and outgoing calls, browser history, three search histories
 * and the clipboard) as checkable rows and clears the checked ones when the clean button is
 * pressed. onCreate opens cursors over call log and history rows, builds the row items with counts
 * taken from those cursors, and wires the adapter. onClick walks the items by index, where each
 * position is tied to one trace, clears it, unchecks it and resets its count. The cursors stay
 * open for the activity's life and are closed in onDestroy.
 */
package com.kk.cleaner.privacyclean;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.CallLog;
import android.provider.SearchRecentSuggestions;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class PrivacyActivity extends Activity implements
		View.OnClickListener {

	private ListView listView;
	private Button clearButton;
	/**
	 * Shared with the adapter and both click listeners, which read and toggle entries by position.
	 */
	ArrayList items;
	PrivacyItemAdapter adapter;
	/**
	 * Used both for the queries in onCreate and for the deletes in onClick.
	 */
	private ContentResolver resolver;
	
	/**
	 * Each cursor holds only row ids or URLs; they stay open so onClick deletes the same rows that
	 * were counted.
	 */
	private Cursor incomingCallsCursor;
	private Cursor outgoingCallsCursor;
	private Cursor bookmarksCursor;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.privacy_activity);
		ActionBar actionBar = getActionBar();
		
		actionBar.setTitle(R.string.privacy_title);
		//Setting the Logo
		actionBar.setDisplayShowHomeEnabled(true);
		//Setting the Up Button
		actionBar.setDisplayHomeAsUpEnabled(true);
		//Making it as a Button
		actionBar.setHomeButtonEnabled(true);
		
		resolver  = getContentResolver();
		
		String[] projection = new String[] {
				CallLog.Calls._ID
		};
		// TYPE is an integer column, so the constant is concatenated into the selection with no
		// arguments.
		incomingCallsCursor = resolver.query(CallLog.Calls.CONTENT_URI, projection,
				CallLog.Calls.TYPE + "=" + CallLog.Calls.INCOMING_TYPE , null, null);
		outgoingCallsCursor = resolver.query(CallLog.Calls.CONTENT_URI, projection,
				CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE , null, null);
		// bookmark = 0 picks history rows that are not saved bookmarks; this query may return
		// null, which the title code below handles.
		bookmarksCursor = resolver.query(Browser.BOOKMARKS_URI, new String[] {Browser.BookmarkColumns.URL}, "bookmark = 0", null, null);
		
		listView = (ListView) findViewById(R.id.listview);
		
		clearButton = (Button) findViewById(R.id.clean_button);
		clearButton.setOnClickListener(this);
		
		items = new ArrayList();
		
		// Item order fixes the indices onClick relies on: 0 incoming, 1 outgoing, 2 browser, 3
		// gmail, 4 market, 5 maps, 6 clipboard. A null call-log cursor throws NullPointerException
		// here, which is caught and leaves only the items added before it.
		try {
			PrivacyItem callLogIncoming = new PrivacyItem();
			// The string resource takes the row count as its format argument, so a cursor with 12
			// rows gives a title showing 12.
			callLogIncoming.setTitle(String.format(getString(R.string.privacy_incoming_calls),incomingCallsCursor.getCount()));
			Drawable image = getResources().getDrawable(R.drawable.trace_imcome);
			callLogIncoming.setIcon(image);
			items.add(callLogIncoming);
			
			PrivacyItem callLogOutgoing = new PrivacyItem();
			callLogOutgoing.setTitle(String.format(getString(R.string.privacy_outgoing_calls),outgoingCallsCursor.getCount()));
			image = getResources().getDrawable(R.drawable.trace_call);
			callLogOutgoing.setIcon(image);
			items.add(callLogOutgoing);
			
			PrivacyItem bookMarks = new PrivacyItem();
			if(bookmarksCursor != null) {
				bookMarks.setTitle(String.format(getString(R.string.privacy_browser_history), bookmarksCursor.getCount()));
			} else {
				bookMarks.setTitle(String.format(getString(R.string.privacy_browser_history), 0));
			}
			image = getResources().getDrawable(R.drawable.trace_browser);
			bookMarks.setIcon(image);
			items.add(bookMarks);
			
			PrivacyItem gMail = new PrivacyItem();
			gMail.setTitle(getString(R.string.privacy_gmail_history));
			image = getResources().getDrawable(R.drawable.trace_gmail);
			gMail.setIcon(image);
			items.add(gMail);
			
			PrivacyItem playStoreHistory = new PrivacyItem();
			playStoreHistory.setTitle(getString(R.string.privacy_market_history));
			image = getResources().getDrawable(R.drawable.trace_market);
			playStoreHistory.setIcon(image);
			items.add(playStoreHistory);
			
			PrivacyItem googleMaps = new PrivacyItem();
			googleMaps.setTitle(getString(R.string.privacy_maps_history));
			image = getResources().getDrawable(R.drawable.trace_googlemap);
			googleMaps.setIcon(image);
			items.add(googleMaps);
			
			PrivacyItem clipboard = new PrivacyItem();
			clipboard.setTitle(getString(R.string.privacy_clipboard));
			image = getResources().getDrawable(R.drawable.trace_clipboard);
			clipboard.setIcon(image);
			items.add(clipboard);
			
		} catch (NullPointerException e) {
		}

		adapter = new PrivacyItemAdapter(this, this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		super.onCreate(savedInstanceState);
		
		PushAgent.getInstance(this).onAppStart();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	       int id = item.getItemId();
	      
	       // The home button finishes the activity rather than navigating to a parent screen.
	       if(id == android.R.id.home) {
	         finish();
	       }
	       
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// bookmarksCursor may already have been closed by clearBookmarks.
		if (incomingCallsCursor != null)
			incomingCallsCursor.close();
		
		if (outgoingCallsCursor != null)
			outgoingCallsCursor.close();
		
		if (bookmarksCursor != null)
			bookmarksCursor.close();
			
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == clearButton.getId()) {
			MobclickAgent.onEvent(PrivacyActivity.this, "click_privacy_clean_selected");
			// Records whether any row was checked, choosing between the no-selection toast and a
			// list redraw.
			boolean selected = false;
			// Each checked index runs its own clear step, and every step leaves its row unchecked.
			for (int i = 0; i < items.size(); i++) {
				if (((PrivacyItem) items.get(i)).isChecked()) {			
					selected = true;
					if (i == 0) {
						// moveToFirst is false for an empty cursor, so zero incoming calls leads
						// to the none toast.
						if (incomingCallsCursor != null
								&& !(incomingCallsCursor.isClosed())
								&& incomingCallsCursor.moveToFirst()) {
							String message;
							// The count is read before the loop, so with 5 ids the loop makes five
							// delete calls and the toast reports 5.
							int numbers = incomingCallsCursor.getCount();
							do {
								int callId = incomingCallsCursor.getInt(0);
								// Deletes one call log row per id, matched through the selection
								// argument.
								resolver.delete(CallLog.Calls.CONTENT_URI,
										"_id = ?", new String[] { callId + ""});
							} while (incomingCallsCursor.moveToNext());
							message = String.format(getResources().getString(R.string.privacy_incoming_cleared), numbers);
							Toast.makeText(getApplicationContext(),
									message, 500).show();
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.privacy_incoming_none, 500)
									.show();
						}
						((PrivacyItem) items.get(0)).setChecked(false);
						((PrivacyItem) items.get(0)).setTitle(String.format(getString(R.string.privacy_incoming_calls), 0));
					} else if (i == 1) {
						// clearOutgoingCalls unchecks row 1 itself; only the title is reset here,
						// to a count of 0.
						clearOutgoingCalls();
						((PrivacyItem) items.get(1)).setTitle(String.format(getString(R.string.privacy_outgoing_calls), 0));
					} else if (i == 2) {
						((PrivacyItem) items.get(2)).setTitle(String.format(getString(R.string.privacy_browser_history), 0));
						// The title is reset to 0 first, and clearBookmarks then unchecks row 2.
						clearBookmarks();
					} else if (i == 3) {
						// Clears the recent-suggestion entries kept by the provider with this
						// authority; rows 4 and 5 follow the same pattern with their own
						// authorities.
						SearchRecentSuggestions gmailSuggestions = new SearchRecentSuggestions(this, "com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
						gmailSuggestions.clearHistory();
						Toast.makeText(getApplicationContext(), R.string.privacy_gmail_cleared, 500).show();
						((PrivacyItem) items.get(3)).setChecked(false);
					} else if (i == 4) {
						SearchRecentSuggestions marketSuggestions = new SearchRecentSuggestions(this, "com.google.android.finsky.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
						marketSuggestions.clearHistory();
						Toast.makeText(getApplicationContext(), R.string.privacy_market_cleared, 500).show();
						((PrivacyItem) items.get(4)).setChecked(false);
					} else if (i == 5) {
						SearchRecentSuggestions mapsSuggestions = new SearchRecentSuggestions(this, "com.google.android.maps.SearchHistoryProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
						mapsSuggestions.clearHistory();
						Toast.makeText(getApplicationContext(), R.string.privacy_maps_cleared, 500).show();
						((PrivacyItem) items.get(5)).setChecked(false);
					} else if (i == 6) {
						clearClipboard();
					}
				}
			}
			// With no checked row only a toast is shown; otherwise the adapter redraws so reset
			// titles and unchecked boxes appear.
			if (selected == false) {
				Toast.makeText(getApplicationContext(), R.string.no_item_selected, 1000).show();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Deletes every outgoing call row the cursor holds by id, shows a cleared or none toast, and
	 * always unchecks row 1; unlike row 0, its toast gives no count.
	 */
	private void clearOutgoingCalls() {
		if (outgoingCallsCursor != null
				&& !(outgoingCallsCursor.isClosed())
				&& outgoingCallsCursor.moveToFirst()) {
			outgoingCallsCursor.getCount();
			do {
				int callId = outgoingCallsCursor.getInt(0);
				resolver.delete(CallLog.Calls.CONTENT_URI, "_id = ?",
						new String[] { callId + ""});
			} while (outgoingCallsCursor.moveToNext());
			Toast.makeText(getApplicationContext(), R.string.privacy_outgoing_cleared, 500)
					.show();
		} else {
			Toast.makeText(getApplicationContext(), R.string.privacy_outgoing_none,
					500).show();
		}
		((PrivacyItem) items.get(1)).setChecked(false);
	}

	/**
	 * Deletes the history rows of each listed URL; bookmarks of the same URL stay. The cursor is
	 * closed afterwards, so a second clear finds it closed and takes the else branch.
	 */
	private void clearBookmarks() {
		if (bookmarksCursor != null
				&& !(bookmarksCursor.isClosed())
				&& bookmarksCursor.moveToFirst()) {
			do {		
				String url = bookmarksCursor.getString(0);
				resolver.delete(Browser.BOOKMARKS_URI, Browser.BookmarkColumns.URL + " = ? AND bookmark = 0",
						new String[] {url});
			} while (bookmarksCursor.moveToNext());
			Toast.makeText(getApplicationContext(), R.string.privacy_browser_cleared, 1000)
					.show();
			bookmarksCursor.close();
		} else {
			Toast.makeText(getApplicationContext(), R.string.privacy_browser_none,
					500).show();
		}
		((PrivacyItem) items.get(2)).setChecked(false);
	}
	
	/**
	 * Overwrites the primary clip with one holding an empty text item rather than removing it,
	 * then always unchecks row 6.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void clearClipboard() {
		ClipboardManager cm = (ClipboardManager) getApplication()
				.getSystemService(CLIPBOARD_SERVICE);
		// Only a present clip is replaced; otherwise the empty-clipboard toast is shown.
		if (cm.hasPrimaryClip()) {
					ClipData clip = cm.getPrimaryClip();
			for (int i = 0; i < clip.getItemCount(); i++) {

			}
			// The replacement description carries an empty label and a single placeholder MIME
			// type string.
			ClipData.Item text = new ClipData.Item("");
			String[] mimeType = { "null" };
			ClipDescription clipDescription = new ClipDescription("", mimeType);
			ClipData clipData = new ClipData(clipDescription, text);
			cm.setPrimaryClip(clipData);
			Toast.makeText(getApplicationContext(), R.string.privacy_clipboard_cleared,
					1000).show();
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.privacy_clipboard_empty, 1000).show();
		}
		((PrivacyItem) items.get(6)).setChecked(false);
	}
	
	/**
	 * Page start and end calls are paired across onResume and onPause so the analytics library can
	 * time this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PrivacyActivity");
		MobclickAgent.onResume(this);
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrivacyActivity");
		MobclickAgent.onPause(this);
	}
}
