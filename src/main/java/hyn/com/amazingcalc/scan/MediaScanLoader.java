/*
 * Imports plain files by encrypting each one through CryptoFileManager.encryptFile and classifying
 * it into a ScanResult, which ScanResultCallback merges into MediaIndex. Paths, thumbnail cache
 * and crypto manager come from the ScanParams read through task.h(). Without params or an
 * application instance the method returns null.
 */
package hyn.com.amazingcalc.scan;

import android.graphics.Bitmap;

import com.b.b.a.q;
import com.b.b.a.t;
import com.b.b.a.x;

import hyn.com.amazingcalc.AmazingApplication;
import hyn.com.amazingcalc.cache.FileEncryptResult;
import hyn.com.amazingcalc.cache.FileOperationException;
import hyn.com.amazingcalc.util.FileSizeFormatter;
import hyn.com.amazingcalc.util.ThumbnailLoader;

import java.io.File;

/**
 * imports the given files and sorts them by media type.
 */
public class MediaScanLoader implements q<ScanResult, x<ScanParams>> {

    @Override
    public t<ScanResult> a(x<ScanParams> task) {
        ScanParams params = task.h();
        AmazingApplication app = AmazingApplication.getInstance();
        if (params != null && app != null) {
            ScanResult result = new ScanResult();
            for (String filePath : params.paths) {
                // The thumbnail is loaded from the original path before encryption and is cached
                // under the path that encryptFile returns.
                Bitmap bitmap = ThumbnailLoader.loadThumbnail(filePath, app);
                MediaFile media = new MediaFile();
                try {
                    File file = new File(filePath);
                    // folder and name describe the original file, while path and size come from
                    // the encryption result.
                    media.folder = file.getParent();
                    media.name = file.getName();
                    FileEncryptResult fileResult = params.config.encryptFile(filePath);
                    if (bitmap != null) {
                        params.cache.put(fileResult.path, bitmap);
                    }
                    // modified is the import time, not the source file's timestamp, so imported
                    // files sort as newest.
                    media.modified = System.currentTimeMillis();
                    media.path = fileResult.path;
                    media.size = fileResult.size;
                    // The MIME type is taken from the original path. Only "text/plain" counts as
                    // text here, so other "text/" types end up in others.
                    final String mimeType = FileSizeFormatter.getMimeType(filePath);
                    media.mimeType = mimeType;
                    if (mimeType.startsWith("image/")) {
                        media.type = 3;
                        result.images.add(media);
                    } else if (mimeType.startsWith("video/")) {
                        media.type = 1;
                        result.videos.add(media);
                    } else if (mimeType.startsWith("audio/")) {
                        media.type = 2;
                        result.audios.add(media);
                    } else if (mimeType.startsWith("text/plain")) {
                        media.type = 6;
                        result.texts.add(media);
                    } else if (mimeType.equals("application/vnd.android.package-archive")) {
                        media.type = 4;
                        result.others.add(media);
                    } else {
                        media.type = 5;
                        result.others.add(media);
                    }
                } catch (FileOperationException e) {
                    e.printStackTrace();
                    params.cache.remove(filePath);
                }
            }
            return t.a(result);
        }
        return null;
    }
}
