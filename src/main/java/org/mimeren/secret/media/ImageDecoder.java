package org.mimeren.secret.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hyn.com.amazingcalc.cache.EncryptedFileInputStream;
import hyn.com.amazingcalc.cache.EncryptedStreamException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.core.ObscureFileInfo;

/**
 * Decodes an image file scaled down by powers of two, keeping each side at least the asked size
 * times its scale.
 */
public class ImageDecoder {
    private final boolean highQuality;
    private final float widthScale;
    private final float heightScale;

    /**
     * highQuality decodes 32-bit colour, otherwise 16-bit.
     */
    public ImageDecoder(boolean highQuality, float widthScale, float heightScale) {
        this.highQuality = highQuality;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    /**
     * A hidden file, given its info, is read decrypted; a plain file is read as it is. Answers
     * null when the file is no image.
     */
    public Bitmap decode(String path, int width, int height, ObscureFileInfo info) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated; the file is opened and
        // read twice.
        options.inJustDecodeBounds = true;
        decodeStream(path, info, options);
        // For example, a 4000x3000 image asked at 1000x700 with scales of 1 gets sample 4, since
        // 1000>=1000 and 750>=700. An unreadable size leaves sample 1.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = highQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return decodeStream(path, info, options);
    }

    protected int sampleSize(int sourceWidth, int sourceHeight, int width, int height) {
        int sample = 1;
        // Doubles only while both halved sides stay at least the target, so neither side drops
        // below it; small images keep sample 1.
        while (sourceWidth / (sample * 2) >= width * widthScale && sourceHeight / (sample * 2) >= height * heightScale) {
            sample *= 2;
        }
        return sample;
    }

    private Bitmap decodeStream(String path, ObscureFileInfo info, BitmapFactory.Options options) throws IOException {
        InputStream in;
        try {
            in = info == null ? new FileInputStream(path)
                    : new EncryptedFileInputStream(path, FileManager.getInstance().getCryptoFileManager());
        } catch (EncryptedStreamException e) {
            // The path becomes the message, so callers handle a single IOException type.
            throw new IOException(path, e);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
