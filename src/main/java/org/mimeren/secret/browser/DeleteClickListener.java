package org.mimeren.secret.browser;

import android.view.View;

/**
 * Deletes the selected hidden files and leaves select mode.
 */
class DeleteClickListener implements View.OnClickListener {
    final FilePage page;
    DeleteClickListener(FilePage page) {
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        // deleteFiles refreshes the lists before select mode is left.
        FileManager.getInstance().deleteFiles(page.selectedFiles);
        page.exitSelectMode();
    }
}
