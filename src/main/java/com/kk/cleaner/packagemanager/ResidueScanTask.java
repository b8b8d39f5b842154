/*
 * Searches storage with CleanerUtils.findApkInDirectory for a keyword and, when anything is found,
 * opens CleanDialogActivity. The constructor resets the static BootReceiver.residueFiles and
 * chooses BootReceiver.externalSdCard. doInBackground searches the receiver's sdCardRoot first and
 * the external card only when that finds nothing, adding the results to residueFiles, which
 * onPostExecute then checks.
 */
package com.kk.cleaner.packagemanager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.kk.cleaner.ui.StoragePaths;
import com.kk.http.CleanerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ResidueScanTask extends AsyncTask {
    final BootReceiver receiver;
    private String keyword;
    private Context context;
    private List foundFiles;
    private List externalFiles;

    public ResidueScanTask(BootReceiver receiver, Context context, String keyword) {
        this.receiver = receiver;
        this.context = context;
        this.keyword = keyword;
        // Created here, before the task runs, so results from an earlier scan are discarded.
        BootReceiver.residueFiles = new ArrayList();
        this.foundFiles = new ArrayList();
        this.externalFiles = new ArrayList();

        try {
            // A failed lookup leaves secondaryStorage as it was.
            BootReceiver.secondaryStorage = BootReceiver.storagePaths.getSecondaryStorage();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        boolean useSecondaryStorage = false;

        if (BootReceiver.secondaryStorage != null && BootReceiver.secondaryStorage.getPath() != null) {
            if (new File(BootReceiver.secondaryStorage.getPath()).isDirectory()) {
                // The secondary path is used only if it is a directory and differs from the
                // primary external storage path.
                if (!BootReceiver.secondaryStorage.getPath().equals(Environment.getExternalStorageDirectory().toString())) {
                    useSecondaryStorage = true;
                }
            }
        }

        if (useSecondaryStorage) {
            BootReceiver.externalSdCard = new File(BootReceiver.secondaryStorage.getPath());
        } else if (StoragePaths.sdCardPath != null && new File(StoragePaths.sdCardPath).isDirectory()) {
            // Fallback when secondary storage is missing or unusable; if neither is a directory,
            // externalSdCard keeps whatever value it had before.
            BootReceiver.externalSdCard = new File(StoragePaths.sdCardPath);
        }

    }

    protected final Object doInBackground(Object[] values) {
        // 在SD卡根目录寻找
        foundFiles = CleanerUtils.findApkInDirectory(this.receiver.sdCardRoot, context, keyword);
        // A null result and an empty one both count as nothing found.
        if (foundFiles != null && foundFiles.size() != 0) {
            // 找到则扔到搜索结果里面。
            BootReceiver.residueFiles.addAll(foundFiles);
        } else {
            // 在外置SD卡寻找
            if (BootReceiver.externalSdCard != null && BootReceiver.externalSdCard.isDirectory()) {
                externalFiles = CleanerUtils.findApkInDirectory(BootReceiver.externalSdCard, context, keyword);
            }
            // externalFiles starts as an empty list, so a skipped external search adds nothing.
            if (externalFiles != null && externalFiles.size() != 0) {
                BootReceiver.residueFiles.addAll(externalFiles);
            }
        }
        return BootReceiver.residueFiles;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((List) result);
        if (BootReceiver.residueFiles != null && BootReceiver.residueFiles.size() != 0) {
            Intent intent = new Intent(context, CleanDialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
