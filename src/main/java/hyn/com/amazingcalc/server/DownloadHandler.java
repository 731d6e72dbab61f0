/*
 * Serves one stored file, named by the "path" parameter, as an attachment download. The decoded
 * path must resolve inside the storage root. The name parsed by CryptoFileManager goes into
 * Content-Disposition, and the body streams through EncryptedFileInputStream. If that stream
 * cannot be opened, the file's raw bytes are sent instead.
 */
package hyn.com.amazingcalc.server;

import android.util.Log;

import com.b.a.a.StreamBody;
import com.b.a.a.StreamHandler;

import hyn.com.amazingcalc.StorageHelper;
import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.cache.EncryptedFileInputStream;
import hyn.com.amazingcalc.cache.EncryptedStreamException;
import hyn.com.amazingcalc.cache.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Map;

import org.mimeren.secret.browser.FileManager;

public class DownloadHandler extends StreamHandler {

    @Override
    public StreamBody handleStream(String uri, Map<String, String> params, Map<String, String> headers, Map<String, String> extras) throws IOException {
        String filePath = URLDecoder.decode(params.get("path"), "utf-8");
        Log.d("ddd", "file path " + filePath);
        File file = new File(filePath);
        // The check runs before any file access, and a path outside the root is reported as
        // FileNotFoundException.
        if (!isInsideRoot(file)) {
            throw new FileNotFoundException(filePath);
        }
        StreamBody resp = new StreamBody();
        String fileName = file.getName();
        CryptoFileManager cryptoFileManager = FileManager.getInstance().getCryptoFileManager();
        try {
            // If parsing fails, the on-disk name stays as the download name.
            FileInfo fileInfo = cryptoFileManager.parseFileName(file);
            fileName = fileInfo.name;
        } catch (EncryptedStreamException e) {
            e.printStackTrace();
        }
        extras.put("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        InputStream fis;
        try {
            EncryptedFileInputStream inputStream = new EncryptedFileInputStream(filePath, cryptoFileManager);
            fis = inputStream;
            // The length comes from the stream object rather than from the file on disk.
            resp.length = inputStream.getLength();
        } catch (EncryptedStreamException e) {
            e.printStackTrace();
            // The fallback sends the file unchanged, with its on-disk length.
            fis = new FileInputStream(filePath);
            resp.length = file.length();
        }
        resp.stream = fis;
        return resp;
    }

    /**
     * Returns false when there is no storage config or no root, so downloads are
     * refused until a root exists.
     */
    private static boolean isInsideRoot(File file) throws IOException {
        StorageHelper helper = FileManager.getInstance().getStorageHelper();
        String root = helper != null ? helper.getRootPath() : null;
        if (root == null) {
            return false;
        }
        // Canonical paths resolve ".." and symlinks. The trailing separator keeps root /data/vault
        // from matching /data/vault2/x, and it also rejects the root directory itself.
        String base = new File(root).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
