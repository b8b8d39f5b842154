/*
 * Robolectric tests of the privacy screen over CallLogRows, an in-memory provider that setUp fills
 * with three incoming and two outgoing calls. Each test has the provider in place before the
 * activity is built, reads row labels through the adapter, and ticks items by a list click or
 * setChecked. It then presses the clean button and checks the provider's rows, the latest toast
 * and the labels again.
 */
package com.kk.cleaner.privacyclean;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.Browser;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private CallLogRows callLog;
    private PrivacyActivity activity;

    @Before
    public void start() {
        // The provider must be registered before the activity is set up, so that the counts it
        // shows come from these rows.
        callLog = CallLogRows.setUp(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(PrivacyActivity.class);
    }

    /**
     * Asks the adapter for a fresh view at the position rather than reading laid-out children, so
     * no layout is needed.
     */
    private String rowText(int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.appName))
                .getText().toString();
    }

    /**
     * Counts rows of one call type straight from the provider, bypassing the screen, with a
     * selection such as "type=" plus the type's number.
     */
    private int calls(int type) {
        Cursor cursor = callLog.query(CallLog.Calls.CONTENT_URI, null, "type=" + type, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void countsCallsAndCleansTheCheckedRows() {
        // Seven items; the tests use 0 for incoming calls, 1 for outgoing calls, 2 for browser
        // history and 6 for the clipboard.
        assertEquals(7, activity.items.size());
        assertEquals("Incoming calls (3)", rowText(0));
        assertEquals("Outgoing calls (2)", rowText(1));
        assertEquals("Browser history (0)", rowText(2));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // A click at position 0 with a null view ticks the incoming-calls item.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.clean_button).performClick();

        // Only the ticked type is deleted: all three incoming rows go, both outgoing rows stay.
        assertEquals(0, calls(CallLog.Calls.INCOMING_TYPE));
        assertEquals(2, calls(CallLog.Calls.OUTGOING_TYPE));
        assertEquals("3 incoming calls cleared", ShadowToast.getTextOfLatestToast());
        // After a clean, the label is recounted and the item is unticked.
        assertEquals("Incoming calls (0)", rowText(0));
        assertEquals(false, ((PrivacyItem) activity.items.get(0)).isChecked());
    }

    @Test
    public void browserHistoryCleanKeepsABookmarkOfTheSameUrl() {
        // A second CallLogRows on the "browser" authority stands in for the browser; it gets two
        // rows with the same url, one history row (bookmark 0) and one bookmark (1).
        CallLogRows browser = Robolectric.setupContentProvider(CallLogRows.class, "browser");
        for (int bookmark : new int[] {0, 1}) {
            ContentValues values = new ContentValues();
            values.put("url", "https://news.example/");
            values.put("bookmark", bookmark);
            browser.insert(Browser.BOOKMARKS_URI, values);
        }
        // The activity is built again so its counts see the new rows; only the history row is
        // counted, giving 1.
        activity = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals("Browser history (1)", rowText(2));

        ((PrivacyItem) activity.items.get(2)).setChecked(true);
        activity.findViewById(R.id.clean_button).performClick();
        assertEquals("Browser history cleared", ShadowToast.getTextOfLatestToast());
        // Exactly one row is left, and it is the bookmark.
        Cursor left = browser.query(Browser.BOOKMARKS_URI, null, null, null, null);
        left.moveToFirst();
        assertEquals(1, left.getCount());
        assertEquals(1, left.getInt(left.getColumnIndex("bookmark")));
        left.close();
    }

    @Test
    public void nothingCheckedOnlyToasts() {
        // With nothing ticked, the clean only toasts and every incoming call stays.
        activity.findViewById(R.id.clean_button).performClick();
        assertEquals("Please select at least one item", ShadowToast.getTextOfLatestToast());
        assertEquals(3, calls(CallLog.Calls.INCOMING_TYPE));
    }

    @Test
    public void clipboardIsEmptiedOnlyWhenItHoldsAClip() {
        // With no clip set, the clipboard item reports it as already empty.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ((PrivacyItem) activity.items.get(6)).setChecked(true);
        activity.findViewById(R.id.clean_button).performClick();
        assertEquals("The clipboard is already empty", ShadowToast.getTextOfLatestToast());

        clipboard.setPrimaryClip(ClipData.newPlainText("secret", "4111 1111"));
        ((PrivacyItem) activity.items.get(6)).setChecked(true);
        activity.findViewById(R.id.clean_button).performClick();
        assertEquals("Clipboard cleared", ShadowToast.getTextOfLatestToast());
        // Clearing leaves a clip whose first item holds empty text rather than removing the clip.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
