package com.kk.cleaner.diskusage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** For the start: fills the phone storage with a few files of known sizes. */
public final class StorageSetup {
    public static void setUp(Context context) throws IOException {
        File root = Environment.getExternalStorageDirectory();
        SelectActivityTest.write(new File(root, "Music/song.mp3"), 3 << 20);
        SelectActivityTest.write(new File(root, "Download/game.apk"), 2 << 20);
        SelectActivityTest.write(new File(root, "DCIM/Camera/photo.jpg"), 1 << 20);
        SelectActivityTest.write(new File(root, "notes.txt"), 100);
    }
}
