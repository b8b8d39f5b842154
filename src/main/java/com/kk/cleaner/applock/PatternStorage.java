package com.kk.cleaner.applock;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The unlock pattern, kept in the app's files as one state byte followed by the SHA-1 of the
 * pattern, never the pattern itself. A pattern is a list of cells; as text each cell is one char,
 * row * 3 + column.
 */
public final class PatternStorage {
    private static final String FILE_NAME = "gesture.key";

    private static File patternFile() {
        return new File(ActivityThread.currentApplication().getFilesDir(), FILE_NAME);
    }

    private static byte[] read() {
        File file = patternFile();
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < data.length) {
                int n = in.read(data, done, data.length - done);
                if (n < 0) {
                    break;
                }
                done += n;
            }
            return data;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static void write(byte[] data) {
        try (FileOutputStream out = new FileOutputStream(patternFile())) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] hash(List pattern) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(patternToString(pattern).getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean hasPatternFile() {
        return patternFile().length() > 0;
    }

    public static void clearPattern() {
        patternFile().delete();
    }

    /** Saves the pattern with state 0; setPatternState(1) puts it in force. */
    public static void savePattern(List pattern) {
        byte[] digest = hash(pattern);
        byte[] data = new byte[digest.length + 1];
        System.arraycopy(digest, 0, data, 1, digest.length);
        write(data);
    }

    public static void setPatternState(int state) {
        byte[] data = read();
        if (data.length > 0) {
            data[0] = (byte) state;
            write(data);
        }
    }

    /** A pattern is saved but was never put in force (its setup stopped half way). */
    public static boolean isInProgress() {
        byte[] data = read();
        return data.length > 0 && data[0] != 1;
    }

    /** A pattern is in force. */
    public static boolean isLocked() {
        byte[] data = read();
        return data.length > 0 && data[0] == 1;
    }

    /** True when the drawn cells are the saved pattern. */
    public static boolean checkPattern(List pattern) {
        byte[] data = read();
        return data.length > 1 && Arrays.equals(Arrays.copyOfRange(data, 1, data.length), hash(pattern));
    }

    public static String patternToString(List pattern) {
        StringBuilder text = new StringBuilder();
        for (Object item : pattern) {
            PatternCell cell = (PatternCell) item;
            text.append((char) (cell.row * 3 + cell.column));
        }
        return text.toString();
    }

    public static List stringToPattern(String text) {
        List pattern = new ArrayList();
        for (int i = 0; i < text.length(); i++) {
            int index = text.charAt(i);
            pattern.add(PatternCell.of(index / 3, index % 3));
        }
        return pattern;
    }
}
