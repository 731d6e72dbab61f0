package org.mimeren.secret.browser;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import hyn.com.amazingcalc.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.picker.FilePickerActivity;
import org.mimeren.secret.play.VideoPlayerActivity;

/**
 * The hidden videos; a tap plays one, streamed decrypted by the store's local server.
 */
public class VideoFileListPage extends FilePage {
    @Override
    protected List<ObscureFileInfo> getFileList() {
        return FileManager.getInstance().getVideoFiles();
    }

    @Override
    protected void registerFileListener() {
        FileManager.getInstance().addVideoListener(this);
    }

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
            startActivityForResult(new Intent(getActivity(), FilePickerActivity.class).setType("video/*"), importCodeVideo);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onFileClicked(ObscureFileInfo info, int position) {
        try {
            String url = FileManager.getInstance().getServerUrl(info);
            startActivity(new Intent(getActivity(), VideoPlayerActivity.class).putExtra("path", url));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCurrentPath() {
        return null;
    }
}
