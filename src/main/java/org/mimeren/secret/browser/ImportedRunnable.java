package org.mimeren.secret.browser;

/**
 * Reads the store's lists again and tells the callback how many files are done.
 */
class ImportedRunnable implements Runnable {
    final FileManager fileManager;
    final ImportCallback callback;
    final int imported;
    ImportedRunnable(FileManager fileManager, ImportCallback callback, int imported) {
        this.fileManager = fileManager;
        this.callback = callback;
        this.imported = imported;
    }
    @Override
    public void run() {
        // Refreshes first, so the lists hold the new file before the callback refreshes the page.
        fileManager.refresh();
        callback.onFileImported(imported);
    }
}
