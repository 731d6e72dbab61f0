/*
 * Lists one directory of stored files and turns each visible regular file into a MediaFile in a
 * ScanResult category set. Name, size and modified time come from CryptoFileManager.parseFileName,
 * not from the on-disk file name. Files whose names fail to parse are not dropped: they go into
 * failedPaths, and ScanResultCallback hands those back to MediaIndex.scanFiles for import. A
 * missing path or a non-folder makes the method throw aa wrapping the cause.
 */
package hyn.com.amazingcalc.scan;

import com.b.b.a.aa;
import com.b.b.a.n;
import com.b.b.a.q;
import com.b.b.a.t;

import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.cache.EncryptedStreamException;
import hyn.com.amazingcalc.cache.FileInfo;
import hyn.com.amazingcalc.util.FileSizeFormatter;

import java.io.File;
import java.io.IOException;

public class DirectoryScanLoader implements q<ScanResult, n> {

    private final String rootPath;
    private final CryptoFileManager config;

    public DirectoryScanLoader(String root, CryptoFileManager config) {
        this.rootPath = root;
        this.config = config;
    }

    @Override
    public t<ScanResult> a(n task) throws aa {
        ScanResult result = new ScanResult();
        File file = new File(rootPath);
        // folder holds the parent of the scanned directory, not the directory itself: scanning
        // /sdcard/vault gives folder /sdcard for every entry.
        String rootFolder = file.getParent();
        if (!file.exists()) {
            throw new aa(new NoSuchFieldException(rootPath));
        } else if (!file.isDirectory()) {
            throw new aa(new IOException(rootPath + " is not a folder!"));
        }
        String[] children = file.list();
        // An empty directory, or a null from list(), returns null instead of an empty result.
        if (children != null && children.length > 0) {
            for (String child : children) {
                // Dot-prefixed names, subdirectories and hidden files are all skipped, so the scan
                // does not recurse.
                if (child == null || child.startsWith(".")) continue;
                // The path is joined with a plain '/' and becomes MediaFile.path, which is the
                // equality key in the result sets.
                String filePath = rootPath + "/" + child;
                File encrypted = new File(filePath);
                if (encrypted.isDirectory() || encrypted.isHidden()) {
                    continue;
                }
                try {
                    FileInfo info = config.parseFileName(encrypted);
                    MediaFile media = new MediaFile();
                    media.path = filePath;
                    media.size = info.size;
                    media.folder = rootFolder;
                    media.modified = info.modified;
                    media.name = info.name;
                    // Classification uses the recovered name rather than the stored file name. If
                    // getMimeType yields "video/mp4", the entry gets type 1 and lands in videos;
                    // any "text/" type goes to texts.
                    final String mimeType = FileSizeFormatter.getMimeType(media.name);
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
                    } else if (mimeType.startsWith("text/")) {
                        media.type = 6;
                        result.texts.add(media);
                    } else if (mimeType.equals("application/vnd.android.package-archive")) {
                        media.type = 4;
                        result.others.add(media);
                    } else {
                        media.type = 5;
                        result.others.add(media);
                    }
                } catch (EncryptedStreamException e) {
                    e.printStackTrace();
                    result.failedPaths.add(filePath);
                }
            }
        } else {
            return null;
        }
        return t.a(result);
    }
}
