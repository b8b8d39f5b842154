package com.kk.cleaner.privacyclean;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

/**
 * The host's call log for tests and the start: a provider on the call_log authority over an
 * in-memory table, with three incoming and two outgoing calls (setUp). On the browser authority
 * its url and bookmark columns stand in for the browser's history and bookmarks.
 */
public class CallLogRows extends ContentProvider {
    private SQLiteDatabase db;

    public static CallLogRows setUp(Context context) {
        CallLogRows provider = Robolectric.setupContentProvider(CallLogRows.class, CallLog.AUTHORITY);
        for (int type : new int[] {CallLog.Calls.INCOMING_TYPE, CallLog.Calls.INCOMING_TYPE,
                CallLog.Calls.INCOMING_TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.OUTGOING_TYPE}) {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.TYPE, type);
            values.put(CallLog.Calls.NUMBER, "555010" + type);
            provider.insert(CallLog.Calls.CONTENT_URI, values);
        }
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, number TEXT, url TEXT, bookmark INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("calls", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("calls", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("calls", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
