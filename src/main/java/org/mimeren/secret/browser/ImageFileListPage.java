/*
 * Shows hidden images. Importing opens the file picker limited to images, and a tap opens the
 * image viewer at the tapped position.
 */
package org.mimeren.secret.browser;

import android.content.Intent;

import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.picker.FilePickerActivity;
import org.mimeren.secret.play.ImagePlayerActivity;

/**
 * The hidden images; a tap opens the viewer at that image.
 */
public class ImageFileListPage extends FilePage {
    @Override
    protected void startImport() {
        // The picked files come back to this page under importCodeImage.
        startActivityForResult(new Intent(getActivity(), FilePickerActivity.class).setType("image/*"), importCodeImage);
    }

    @Override
    protected void onFileClicked(ObscureFileInfo info, int position) {
        // Only the position is passed to the viewer, not the file itself.
        startActivity(new Intent(getActivity(), ImagePlayerActivity.class).putExtra("position", position));
    }

    @Override
    public String getCurrentPath() {
        return null;
    }
}
