package org.mimeren.secret.browser;

/**
 * Reads the store's lists again when posted to run later.
 */
class RefreshRunnable implements Runnable {
    /**
     * Holds the manager given at construction and refreshes that one when run.
     */
    final FileManager fileManager;
    RefreshRunnable(FileManager fileManager) {
        this.fileManager = fileManager;
    }
    @Override
    public void run() {
        fileManager.refresh();
    }
}
