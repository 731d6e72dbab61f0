package org.mimeren.secret.browser;

import android.app.ProgressDialog;

/**
 * Moves the progress dialog on as files are hidden, and closes it after the last one.
 */
class ImportCallback {
    final FilePage page;
    final int fileCount;
    final ProgressDialog progressDialog;
    ImportCallback(FilePage page, int fileCount, ProgressDialog progressDialog) {
        this.page = page;
        this.fileCount = fileCount;
        this.progressDialog = progressDialog;
    }

    void onFileImported(int importedCount) {
        progressDialog.setProgress(importedCount);
        // >= also closes the dialog if the count overshoots. With zero files nothing is posted, so
        // the dialog never closes.
        if (importedCount >= fileCount) {
            progressDialog.dismiss();
            page.refreshList();
        }
    }
}
