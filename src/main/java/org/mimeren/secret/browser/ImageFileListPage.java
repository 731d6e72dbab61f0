package org.mimeren.secret.browser;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import hyn.com.amazingcalc.R;

import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.picker.FilePickerActivity;
import org.mimeren.secret.play.ImagePlayerActivity;

/**
 * The hidden images; a tap opens the viewer at that image.
 */
public class ImageFileListPage extends FilePage {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isNormalMode()) {
            inflater.inflate(R.menu.menu_import, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_import) {
            startActivityForResult(new Intent(getActivity(), FilePickerActivity.class).setType("image/*"), importCodeImage);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onFileClicked(ObscureFileInfo info, int position) {
        startActivity(new Intent(getActivity(), ImagePlayerActivity.class).putExtra("position", position));
    }

    @Override
    public String getCurrentPath() {
        return null;
    }
}
