/*
 * Lets the user browse storage by size. onCreate puts the phone storage and, when one is found, a
 * card into locations. showLocations and showEntries fill three parallel lists (files, names,
 * details), which EntryAdapter reads by position. Tapping a folder clears the lists, shows its
 * path and starts a FolderSizeTask, whose result comes back through showEntries. Tapping a file
 * sends a view intent through a content URI. The folder field is shared state: it marks which
 * level is shown, lets showEntries drop results for a folder no longer shown, and steers the back
 * key.
 */
package com.kk.cleaner.diskusage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.cleaner.R;
import com.kk.cleaner.dailyclean.FileSizeUtil;
import com.kk.cleaner.diskusage.mime.MimeTypeTable;
import com.kk.cleaner.ui.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Storage: first the storage locations with their used and total space; a location or folder
 * lists its folders and files biggest first, and a file opens in another app by its MIME type.
 * Back goes up one folder, then to the locations, then out.
 */
public class SelectActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * FileProvider authority used to turn a file into a content URI, which the receiving app is
     * then granted read access to.
     */
    static final String AUTHORITY = "com.kk.cleaner.diskusage";

    private final MimeTypeTable mimeTypes = new MimeTypeTable();
    /**
     * locations and locationNames are kept in step, index for index, and are filled only once, in
     * onCreate.
     */
    private final List<File> locations = new ArrayList<File>();
    private final List<String> locationNames = new ArrayList<String>();
    /**
     * Index i of files, names and details describes the same row, so every add and every clear
     * touches all three together.
     */
    private final List<File> files = new ArrayList<File>();
    private final List<String> names = new ArrayList<String>();
    private final List<String> details = new ArrayList<String>();
    /** The folder shown, or null while the locations are shown. */
    private File folder;
    private TextView pathView;
    private BaseAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diskusage_select);
        pathView = (TextView) findViewById(R.id.diskusage_path);
        ListView listView = (ListView) findViewById(R.id.diskusage_list);
        adapter = new EntryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The phone storage is always the first location, so a card, if any, is always second.
        File phone = Environment.getExternalStorageDirectory();
        locations.add(phone);
        locationNames.add(getString(R.string.diskusage_phone));
        // The card is found as the app manager finds it: the second storage volume, else the
        // system's SECONDARY_STORAGE path.
        File card = null;
        // A lookup failure is treated as no second volume: the empty catch leaves card null so the
        // fallback below runs.
        try {
            card = new StoragePaths(this).getSecondaryStorage();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // The fallback path is used when the lookup gives nothing, gives something that is not a
        // folder, or gives the phone storage again, which would otherwise be listed twice.
        if (card == null || !card.isDirectory() || card.equals(phone)) {
            card = StoragePaths.sdCardPath == null ? null : new File(StoragePaths.sdCardPath);
        }
        // The card is listed only if it exists as a folder, so there are one or two locations.
        if (card != null && card.isDirectory()) {
            locations.add(card);
            locationNames.add(getString(R.string.diskusage_sd_card));
        }
        showLocations();
    }

    private void showLocations() {
        // A null folder marks the locations level, which onBackPressed and showEntries both read.
        folder = null;
        clear();
        for (int i = 0; i < locations.size(); i++) {
            File location = locations.get(i);
            // Used space is total minus free; for example, 32,000,000,000 bytes total with
            // 12,000,000,000 free gives 20,000,000,000 used.
            long total = location.getTotalSpace();
            files.add(location);
            names.add(locationNames.get(i));
            details.add(getString(R.string.diskusage_used,
                    FileSizeUtil.formatSize(total - location.getFreeSpace()), FileSizeUtil.formatSize(total)));
        }
        pathView.setText(R.string.diskusage_locations);
        adapter.notifyDataSetChanged();
    }

    private void showFolder(File shown) {
        folder = shown;
        // The old rows are cleared and the adapter notified before sizing, so only the path shows
        // until the task returns.
        clear();
        pathView.setText(shown.getPath());
        adapter.notifyDataSetChanged();
        // Each call starts a new task and earlier ones keep running, which is why showEntries
        // checks which folder it is given.
        new FolderSizeTask(this, shown).execute();
    }

    /** Shows a folder's sized entries unless another folder was opened meanwhile. */
    final void showEntries(File sized, List<FolderSizeTask.Entry> entries) {
        // This is an identity check, not a path check: the task holds the same File object that
        // showFolder stored. Results for a folder the user has left are dropped, even if the same
        // path was reopened since as a new File object.
        if (sized != folder) {
            return;
        }
        for (FolderSizeTask.Entry entry : entries) {
            files.add(entry.file);
            names.add(entry.file.getName());
            details.add(FileSizeUtil.formatSize(entry.size));
        }
        adapter.notifyDataSetChanged();
    }

    private void clear() {
        files.clear();
        names.clear();
        details.clear();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same lists the adapter shows, so it picks the tapped row's
        // file.
        File file = files.get(position);
        // Locations are folders too, so tapping a location opens it like any folder.
        if (file.isDirectory()) {
            showFolder(file);
        } else {
            open(file);
        }
    }

    /** Sends a view intent with the type the shipped table gives the file's extension. */
    private void open(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot, lowercased in Locale.US, so "Song.MP3"
        // looks up "mp3"; a name with no dot gets no type.
        String type = dot < 0 ? null : mimeTypes.getMimeType(this, name.substring(dot + 1).toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, AUTHORITY, file), type == null ? "*/*" : type);
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no app handles the intent, a toast says so instead of crashing.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.diskusage_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    public void onBackPressed() {
        // At the locations level, back leaves the activity. From a location's own folder (matched
        // with equals, so by path) it returns to the locations; deeper down it opens the parent
        // folder, which is sized again.
        if (folder == null) {
            super.onBackPressed();
        } else if (locations.contains(folder)) {
            showLocations();
        } else {
            showFolder(folder.getParentFile());
        }
    }

    private final class EntryAdapter extends BaseAdapter {
        public int getCount() {
            return files.size();
        }

        public Object getItem(int position) {
            return files.get(position);
        }

        /**
         * A row's id is just its position.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when given; otherwise one is inflated.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.diskusage_item, parent, false);
            ((TextView) row.findViewById(R.id.diskusage_name)).setText(names.get(position));
            ((TextView) row.findViewById(R.id.diskusage_size)).setText(details.get(position));
            return row;
        }
    }
}
