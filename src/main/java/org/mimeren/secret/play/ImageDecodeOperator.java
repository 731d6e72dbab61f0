/*
 * Decodes a hidden image for ZoomPhotoView with one shared ImageDecoder. The screen's size is the
 * target, and the file's info is passed so the decoder reads the file through the encrypted
 * stream.
 */
package org.mimeren.secret.play;

import android.graphics.Bitmap;

import org.mimeren.async.ImageLoadTask;
import org.mimeren.secret.SecretApplication;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.media.ImageDecoder;

/**
 * Decodes the hidden image at about the screen's size.
 */
class ImageDecodeOperator implements ImageLoadTask.Operator<String> {
    /**
     * With scales of 1, the sample halves only while both sides stay at least the screen's. For
     * example, 4000x3000 on a 1080x1920 screen: 1500<1920, so the sample stays 1.
     */
    private static final ImageDecoder decoder = new ImageDecoder(true, 1f, 1f);
    final ZoomPhotoView view;
    final ObscureFileInfo info;
    ImageDecodeOperator(ZoomPhotoView view, ObscureFileInfo info) {
        this.view = view;
        this.info = info;
    }
    @Override
    public Bitmap apply(String path) throws Exception {
        SecretApplication app = SecretApplication.getInstance();
        return decoder.decode(path, app.getScreenWidth(), app.getScreenHeight(), info);
    }
}
