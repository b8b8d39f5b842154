package com.kk.cleaner.diskusage;

import android.os.AsyncTask;

import com.kk.cleaner.dailyclean.FileSizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sizes the folders and files in one folder off the UI thread and hands them, biggest first, to
 * the screen that asked.
 */
final class FolderSizeTask extends AsyncTask<Void, Void, List<FolderSizeTask.Entry>> {
    static final class Entry {
        final File file;
        final long size;

        Entry(File file, long size) {
            this.file = file;
            this.size = size;
        }
    }

    private final SelectActivity owner;
    private final File folder;

    FolderSizeTask(SelectActivity owner, File folder) {
        this.owner = owner;
        this.folder = folder;
    }

    /** A folder's size is the total of all the files under it. */
    static List<Entry> list(File folder) {
        List<Entry> entries = new ArrayList<Entry>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                entries.add(new Entry(child, FileSizeUtil.getInstance().computeSize(child)));
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {
            public int compare(Entry a, Entry b) {
                return Long.compare(b.size, a.size);
            }
        });
        return entries;
    }

    protected List<Entry> doInBackground(Void... none) {
        return list(folder);
    }

    protected void onPostExecute(List<Entry> entries) {
        owner.showEntries(folder, entries);
    }
}
