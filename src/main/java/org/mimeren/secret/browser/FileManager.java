package org.mimeren.secret.browser;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.b.a.a.HttpServer;

import hyn.com.amazingcalc.StorageHelper;
import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.cache.EncryptedStreamException;
import hyn.com.amazingcalc.cache.FileCryptException;
import hyn.com.amazingcalc.cache.FileEncryptResult;
import hyn.com.amazingcalc.cache.FileInfo;
import hyn.com.amazingcalc.cache.FileOperationException;
import hyn.com.amazingcalc.server.DownloadHandler;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.core.init.AppInitializer;
import org.mimeren.secret.media.ImageDecoder;
import org.mimeren.secret.media.VideoFrameDecoder;
import org.mimeren.secret.picker.AndroidFileInfo;

/**
 * The store of hidden files: hiding moves a file into storageDir and encrypts it there, recovering
 * decrypts it into the public folder. Its lists and listeners are used on the main thread.
 */
public class FileManager {
    /**
     * storageDir stays null until init succeeds. refresh, hide and the path methods all depend on
     * it.
     */
    private static final FileManager instance = new FileManager();

    /**
     * Port of the local server that streams hidden videos decrypted; the server takes the next
     * free one when it is in use.
     */
    private static final int SERVER_PORT = 18080;

    /**
     * Set only by init.
     */
    public static File storageDir = null;

    private static final ImageDecoder thumbnailDecoder = new ImageDecoder(false, 0.2f, 0.2f);
    private static final VideoFrameDecoder videoThumbnailDecoder = new VideoFrameDecoder(false, 0.2f, 0.2f);

    private final CryptoFileManager cryptoFileManager = new CryptoFileManager();
    /**
     * One thread, so hides run one after another and never overlap.
     */
    private final ExecutorService importExecutor = Executors.newSingleThreadExecutor();
    private final List<ObscureFileInfo> images = new ArrayList<>();
    private final List<ObscureFileInfo> videos = new ArrayList<>();
    private final List<FileListListener> imageListeners = new ArrayList<>();
    private final List<FileListListener> videoListeners = new ArrayList<>();
    private StorageHelper storageHelper = null;
    private HttpServer server = null;

    public static FileManager getInstance() {
        return instance;
    }

    public void init() throws IOException {
        storageHelper = new StorageHelper();
        // Any non-zero result is a failure. init stops before storageDir is set.
        if (storageHelper.prepareStorage() != 0) {
            throw new IOException("Cannot prepare " + storageHelper.getRootPath());
        }
        storageDir = new File(storageHelper.getRootPath());
        // A repeated init drops listeners added earlier, so they must be added after init.
        imageListeners.clear();
        videoListeners.clear();
        refresh();
    }

    public CryptoFileManager getCryptoFileManager() {
        return cryptoFileManager;
    }

    public StorageHelper getStorageHelper() {
        return storageHelper;
    }

    /**
     * The hidden images, newest first.
     */
    public List<ObscureFileInfo> getFiles() {
        // The live list: callers see it change on each refresh.
        return images;
    }

    public List<ObscureFileInfo> getVideoFiles() {
        return videos;
    }

    public void addListener(FileListListener listener) {
        imageListeners.add(listener);
    }

    public void addVideoListener(FileListListener listener) {
        videoListeners.add(listener);
    }

    /**
     * Starts the local server that streams hidden videos; it runs until stop.
     */
    public void start() {
        // A second start does nothing. stop followed by start makes a new server.
        if (server == null) {
            server = new HttpServer(SERVER_PORT);
            server.addRoute("file", new DownloadHandler());
            server.start();
        }
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * The address at which the local server streams the hidden file decrypted.
     */
    public String getServerUrl(ObscureFileInfo info) throws UnsupportedEncodingException {
        String path = new File(storageDir, info.fileName).getPath();
        // Needs start first, since server is null before it. The path is encoded whole, so "/a b"
        // becomes "%2Fa+b".
        return "http://127.0.0.1:" + server.getPort() + "/file?path=" + URLEncoder.encode(path, "utf-8");
    }

    public void importFile(String path) {
        // hide runs on the calling thread. Only the refresh is posted to the main thread.
        hide(path);
        new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
    }

    /**
     * Hides the files one by one off the main thread; after each, the lists are read again and the
     * callback is told how many are done.
     */
    public void importFiles(List<AndroidFileInfo> files, ImportCallback callback) {
        importExecutor.execute(new ImportRunnable(this, files, callback));
    }

    /**
     * Makes the thumbnail while the file is still plain, then moves it into the store and
     * encrypts it; the thumbnail is kept under the hidden path.
     */
    void hide(String path) {
        File source = new File(path);
        // Guessed from the extension only. An unknown extension gives null, and the image decoder
        // is tried.
        String mimeType = URLConnection.guessContentTypeFromName(source.getName());
        Bitmap thumbnail = null;
        try {
            // The thumbnail must be made here, before the move and encryption, while the file is
            // still plain.
            if (mimeType != null && mimeType.startsWith("video")) {
                thumbnail = videoThumbnailDecoder.decode(path, 200, 200, null);
            } else {
                thumbnail = thumbnailDecoder.decode(path, 200, 200, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If a file of the same name is already in the store, moveFile throws an IOException
            // and the source stays where it was.
            File hidden = new File(storageDir, source.getName());
            FileUtils.moveFile(source, hidden);
            // If the move or encryption throws, the cache put is skipped and the thumbnail is
            // dropped.
            FileEncryptResult result = cryptoFileManager.encryptFile(hidden.getPath());
            if (thumbnail != null) {
                // Keyed by the path after encryption. deleteFiles and recoverFiles rebuild it from
                // storageDir and fileName.
                AppInitializer.getThumbnailCache().put(result.path, thumbnail);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FileOperationException e) {
            e.printStackTrace();
        }
    }

    public void deleteFiles(Collection<ObscureFileInfo> infos) {
        for (ObscureFileInfo info : infos) {
            File hidden = new File(storageDir, info.fileName);
            // The result of delete is not checked. The thumbnail is removed either way.
            hidden.delete();
            AppInitializer.getThumbnailCache().remove(hidden.getPath());
        }
        refresh();
    }

    /**
     * Decrypts each file under its original name into the public folder.
     */
    public void recoverFiles(Collection<ObscureFileInfo> infos) {
        for (ObscureFileInfo info : infos) {
            File hidden = new File(storageDir, info.fileName);
            try {
                // A file that fails is logged and the rest still go on. Its thumbnail stays
                // cached.
                cryptoFileManager.decryptFileWithMode(hidden,
                        new File(storageHelper.getPublicPath(), info.displayName), info.encrypted, true);
                AppInitializer.getThumbnailCache().remove(hidden.getPath());
            } catch (FileCryptException e) {
                e.printStackTrace();
            }
        }
        // One refresh after the whole batch.
        refresh();
    }

    /**
     * Reads the store's folder again, sorts its images and videos by the name's type, and tells
     * the listeners.
     */
    void refresh() {
        images.clear();
        videos.clear();
        // listFiles gives null when storageDir is not a readable directory, and that counts as
        // empty.
        File[] hiddenFiles = storageDir.listFiles();
        for (File file : hiddenFiles == null ? new File[0] : hiddenFiles) {
            try {
                FileInfo fileInfo = cryptoFileManager.parseFileName(file);
                ObscureFileInfo info = new ObscureFileInfo();
                info.fileName = file.getName();
                info.displayName = fileInfo.name;
                info.size = fileInfo.length;
                info.encodeTime = fileInfo.lastModified;
                info.encrypted = fileInfo.encrypted;
                String mimeType = URLConnection.guessContentTypeFromName(fileInfo.name);
                if (mimeType != null && mimeType.startsWith("video")) {
                    videos.add(info);
                } else if (mimeType != null && mimeType.startsWith("image")) {
                    images.add(info);
                }
            } catch (EncryptedStreamException e) {
                // Not a hidden file, such as ".nomedia" or the public folder.
            }
        }
        NewestFirstComparator newestFirst = new NewestFirstComparator();
        Collections.sort(images, newestFirst);
        Collections.sort(videos, newestFirst);
        // Iterates over a copy, so a listener may add or remove listeners while it is being told.
        for (FileListListener listener : new ArrayList<>(imageListeners)) {
            listener.onFilesChanged(images);
        }
        for (FileListListener listener : new ArrayList<>(videoListeners)) {
            listener.onFilesChanged(videos);
        }
    }
}
