/*
 * Reads a frame with MediaMetadataRetriever straight from the path, so the info argument plays no
 * part. It then shrinks the frame by the power-of-two sample that the inherited sampleSize picks.
 */
package org.mimeren.secret.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

import org.mimeren.secret.core.ObscureFileInfo;

/**
 * Takes a plain video file's first frame, scaled down as ImageDecoder scales.
 */
public class VideoFrameDecoder extends ImageDecoder {
    public VideoFrameDecoder(boolean highQuality, float widthScale, float heightScale) {
        super(highQuality, widthScale, heightScale);
    }

    /**
     * Answers null when the file has no frame.
     */
    @Override
    public Bitmap decode(String path, int width, int height, ObscureFileInfo info) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time given, the retriever chooses which frame to return.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            // For example, a 1920x1080 frame asked at 400x300 with scales of 1: 960>=400 and
            // 540>=300 make the sample 2, then 270<300 stops it, so the result is 960x540.
            int sample = sampleSize(frame.getWidth(), frame.getHeight(), width, height);
            return Bitmap.createScaledBitmap(frame, frame.getWidth() / sample, frame.getHeight() / sample, true);
        } catch (RuntimeException e) {
            throw new IOException(path, e);
        } finally {
            // Releasing in finally frees the retriever on every path, the early null return
            // included.
            retriever.release();
        }
    }
}
