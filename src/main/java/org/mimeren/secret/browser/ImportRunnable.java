package org.mimeren.secret.browser;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.mimeren.secret.picker.AndroidFileInfo;

/**
 * Hides the files one by one, and after each posts the count done to the main thread.
 */
class ImportRunnable implements Runnable {
    final FileManager fileManager;
    final List<AndroidFileInfo> files;
    final ImportCallback callback;
    ImportRunnable(FileManager fileManager, List<AndroidFileInfo> files, ImportCallback callback) {
        this.fileManager = fileManager;
        this.files = files;
        this.callback = callback;
    }
    @Override
    public void run() {
        for (int i = 0; i < files.size(); i++) {
            // A hide that fails with IOException or FileOperationException is logged inside and
            // still counts as done.
            fileManager.hide(files.get(i).path);
            // i + 1 is the number done so far, 1 after the first file.
            new Handler(Looper.getMainLooper()).post(new ImportedRunnable(fileManager, callback, i + 1));
        }
    }
}
