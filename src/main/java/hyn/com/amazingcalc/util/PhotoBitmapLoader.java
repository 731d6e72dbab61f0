/*
 * Decodes the photo file at path into an RGB_565 bitmap no larger than needed for 720 by 1280. It
 * first opens the file through EncryptedFileInputStream and falls back to a plain FileInputStream
 * when that throws EncryptedStreamException; any other IOException, or a missing plain file, ends
 * with t.a wrapping an aa. The stream is read twice, once for bounds and once for pixels, and is
 * closed before returning.
 */
package hyn.com.amazingcalc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.b.b.a.aa;
import com.b.b.a.n;
import com.b.b.a.q;
import com.b.b.a.t;

import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.cache.EncryptedFileInputStream;
import hyn.com.amazingcalc.cache.EncryptedStreamException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class PhotoBitmapLoader implements q<Bitmap, n> {

    private final String path;
    private final CryptoFileManager fileManager;
    private final boolean encrypted;

    PhotoBitmapLoader(String path, CryptoFileManager fileManager, boolean encrypted) {
        this.path = path;
        this.fileManager = fileManager;
        this.encrypted = encrypted;
    }

    @Override
    public t<Bitmap> a(n request) {
        InputStream in = null;
        try {
            in = new EncryptedFileInputStream(path, fileManager);
        } catch (EncryptedStreamException e) {
            e.printStackTrace();
            try {
                in = new FileInputStream(path);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return t.a(new aa(ex));
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return t.a(new aa(e));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        // Bounds are measured first, for plain and encrypted files alike.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        // The limits are applied as width 720 and height 1280, so a 1080 by 1920 photo is sampled
        // at 2 into 540 by 960.
        options.inSampleSize = LocalPhotoView.calculateInSampleSize(options, 720, 1280);
        // The bounds pass consumed the stream: the encrypted stream is rewound with reset, while
        // the plain file is closed and reopened, since FileInputStream cannot reset.
        if (EncryptedFileInputStream.class.isInstance(in)) {
            EncryptedFileInputStream input = (EncryptedFileInputStream) in;
            try {
                input.reset();
            } catch (IOException e) {
                e.printStackTrace();
                FileUtils.closeQuietly(in);
                return t.a(new aa(e));
            }
        } else {
            FileUtils.closeQuietly(in);
            try {
                in = new FileInputStream(path);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return t.a(new aa(ex));
            }
        }
        Log.d("ddd", "options.inSampleSize " + options.inSampleSize);
        options.inJustDecodeBounds = false;
        // decodeStream returns null for unreadable data, and that null is still returned as the
        // result; PhotoLoadListener ignores it.
        Bitmap b = BitmapFactory.decodeStream(in, null, options);
        FileUtils.closeQuietly(in);
        return t.a(b);
    }


}
