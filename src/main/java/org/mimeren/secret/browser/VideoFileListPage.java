/*
 * Fills FilePage's list with the video files FileManager keeps, and registers this page for
 * FileManager's video changes. Import opens the picker filtered to videos. A tap plays the file by
 * giving VideoPlayerActivity the URL that FileManager builds for it.
 */
package org.mimeren.secret.browser;

import android.content.Intent;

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
    protected void startImport() {
        startActivityForResult(new Intent(getActivity(), FilePickerActivity.class).setType("video/*"), importCodeVideo);
    }

    @Override
    protected void onFileClicked(ObscureFileInfo info, int position) {
        try {
            String url = FileManager.getInstance().getServerUrl(info);
            // The player receives a server URL under the "path" extra, not a file path.
            startActivity(new Intent(getActivity(), VideoPlayerActivity.class).putExtra("path", url));
        } catch (UnsupportedEncodingException e) {
            // When the URL cannot be encoded, the trace is printed and no player starts.
            e.printStackTrace();
        }
    }

    @Override
    public String getCurrentPath() {
        // This page always answers null for its current path.
        return null;
    }
}
