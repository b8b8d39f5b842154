/*
 * Robolectric tests for the disk-usage browser. SelectActivity first lists storage locations with
 * their used and total space, then a folder's entries largest first; clicking a folder descends
 * into it, clicking a file starts an ACTION_VIEW intent whose type comes from MimeTypeTable, and
 * back climbs a level at a time. FolderSizeTask.list is also called directly to check that a
 * folder's size sums everything beneath it. setUp makes AsyncTask work run inline, so listings are
 * ready once the main looper is idled.
 */
package com.kk.cleaner.diskusage;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.cleaner.R;
import com.kk.cleaner.diskusage.mime.MimeTypeTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    private File root;

    @Before
    public void setUp() {
        // Running AsyncTask work directly on the caller means each click's folder listing finishes
        // before the assertions that follow it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Writes real zero bytes; StorageSetup also uses this helper.
     */
    static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    private static void click(SelectActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.diskusage_list);
        // The position doubles as the row id, and no row view is needed; idling lets posted list
        // updates apply.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(SelectActivity activity, int position) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.diskusage_list)).getAdapter();
        return ((File) adapter.getItem(position)).getName();
    }

    @Test
    public void browsesLocationBiggestFirstAndOpensFileByType() throws IOException {
        write(new File(root, "Music/song.mp3"), 3000);
        write(new File(root, "PHOTO.JPG"), 2000);
        write(new File(root, "notes.txt"), 10);
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.diskusage_list);
        // Before any click, row 0 is the storage location, whose size line reads "Used X of Y".
        TextView location = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.diskusage_size);
        assertTrue(location.getText().toString().matches("Used .+ of .+"));

        // Opening the location ranks Music (3000 bytes inside) above PHOTO.JPG (2000) and
        // notes.txt (10).
        click(activity, 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Music", name(activity, 0));
        assertEquals("PHOTO.JPG", name(activity, 1));
        assertEquals("notes.txt", name(activity, 2));

        click(activity, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The table lookup is case-sensitive, as the next test shows, so the upper-case JPG
        // extension must be lower-cased before lookup to get image/jpeg; the file is handed over
        // by a content URI.
        assertEquals("image/jpeg", view.getType());
        assertEquals("content", view.getData().getScheme());

        click(activity, 0);
        assertEquals("song.mp3", name(activity, 0));
        // The first back returns from Music to the root listing, and the second returns to the
        // location list, whose item 0 is the root folder itself.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Music", name(activity, 0));
        activity.onBackPressed();
        assertEquals(root, list.getAdapter().getItem(0));
    }

    @Test
    public void mimeTypesComeFromTheShippedTableByLowerCaseExtension() throws IOException {
        MimeTypeTable table = new MimeTypeTable();
        assertEquals("audio/mpeg", table.getMimeType(RuntimeEnvironment.getApplication(), "mp3"));
        assertEquals("application/vnd.android.package-archive",
                table.getMimeType(RuntimeEnvironment.getApplication(), "apk"));
        // Only lower-case extensions are found, and an unknown one gives null.
        assertNull(table.getMimeType(RuntimeEnvironment.getApplication(), "MP3"));
        assertNull(table.getMimeType(RuntimeEnvironment.getApplication(), "qqq"));

        write(new File(root, "a.qqq"), 5);
        write(new File(root, "b"), 1);
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        click(activity, 0);
        click(activity, 0);
        assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
        click(activity, 1);
        assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void foldersRankByEverythingUnderThem() throws IOException {
        File folder = new File(root, "sized");
        write(new File(folder, "deep/a/one.bin"), 700);
        write(new File(folder, "deep/b/two.bin"), 700);
        write(new File(folder, "single.bin"), 1000);
        write(new File(folder, "small.bin"), 1);
        new File(folder, "empty").mkdirs();
        // deep sums its nested files, 700 + 700 = 1400, so it beats single.bin at 1000; the empty
        // folder counts as 0 and comes last.
        List<FolderSizeTask.Entry> entries = FolderSizeTask.list(folder);
        assertEquals("deep", entries.get(0).file.getName());
        assertEquals(1400, entries.get(0).size);
        assertEquals("single.bin", entries.get(1).file.getName());
        assertEquals("small.bin", entries.get(2).file.getName());
        assertEquals("empty", entries.get(3).file.getName());
        assertEquals(0, entries.get(3).size);
    }
}
