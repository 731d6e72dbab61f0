package org.mimeren.secret.browser;

import android.view.View;

/**
 * Brings the selected hidden files back as plain files and leaves select mode.
 */
class RecoverClickListener implements View.OnClickListener {
    final FilePage page;
    RecoverClickListener(FilePage page) {
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        // Recovery runs first, so it gets the selection before exitSelectMode runs.
        FileManager.getInstance().recoverFiles(page.selectedFiles);
        page.exitSelectMode();
    }
}
