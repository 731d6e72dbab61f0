/*
 * Keeps an in-memory catalogue of stored files in five category sets and notifies per-type
 * listeners. reload and scanDirectory run a DirectoryScanLoader, and scanFiles runs a
 * MediaScanLoader, as x tasks on the application's executor. Each task is given the shared
 * callback and dispatcher. ScanResultCallback merges each result into these sets, sends failed
 * paths back through scanFiles, then calls dispatchToListeners. A listener added with addListener
 * is called at once with the current sets and again after every merged result.
 */
package hyn.com.amazingcalc.scan;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.b.b.a.f;
import com.b.b.a.u;
import com.b.b.a.x;

import hyn.com.amazingcalc.AmazingApplication;
import hyn.com.amazingcalc.StorageHelper;
import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.thumbnail.ThumbnailCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * media resource manager.
 */
public class MediaIndex {

    /**
     * Built on a Handler for the main looper and attached to every scan task together with
     * callback.
     */
    private final f dispatcher = new f(new Handler(Looper.getMainLooper()));
    /**
     * videos
     */
    final Set<MediaFile> videos = new HashSet<>();
    /**
     * audios
     */
    final Set<MediaFile> audios = new HashSet<>();
    /**
     * images
     */
    final Set<MediaFile> images = new HashSet<>();
    /**
     * texts and documents.
     */
    final Set<MediaFile> documents = new HashSet<>();
    /**
     * apks & other types.
     */
    final Set<MediaFile> others = new HashSet<>();
    /**
     * type -> MediaListener.
     */
    private final SparseArray<List<MediaListener>> listeners = new SparseArray<>();
    private final CryptoFileManager config;
    private final ThumbnailCache cache;
    /**
     * A single callback instance is shared by all tasks, so every result merges into this index's
     * sets.
     */
    private u<ScanResult> callback = new ScanResultCallback(this);

    public MediaIndex(CryptoFileManager config, ThumbnailCache cache) {
        this.config = config;
        this.cache = cache;
    }

    /**
     * add media async scan listener.
     * @param type media type.
     */
    public void addListener(int type, MediaListener listener) {
        List<MediaListener> listenerList = listeners.get(type);
        if (listenerList == null) {
            listenerList = new ArrayList<>();
            listeners.put(type, listenerList);
        }
        // Duplicate registration is ignored, so a listener is called once per dispatch for its
        // type.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
        // This dispatches every category, not just this type, so listeners of other types are
        // notified again too.
        dispatchToListeners();
    }

    /**
     * remove a media scan listener.
     */
    public void removeListener(int type, MediaListener listener) {
        List<MediaListener> listenerList = listeners.get(type);
        if (listenerList != null && listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    /**
     * clear and reload all.
     */
    public void reload() {
        // The sets are cleared immediately, before the asynchronous scan completes, so any
        // dispatch in between delivers empty sets.
        videos.clear();
        audios.clear();
        images.clear();
        documents.clear();
        others.clear();
        // Without the application instance or its StorageHelper, nothing is scanned and the sets
        // stay empty.
        AmazingApplication app = AmazingApplication.getInstance();
        if (app != null) {
            StorageHelper helper = app.getConfig();
            if (helper != null) {
                scanDirectory(helper.getRootPath());
            }
        }
    }

    /**
     * @param directory path of directory.
     */
    public void scanDirectory(String directory) {
        AmazingApplication app = AmazingApplication.getInstance();
        if (app != null) {
            DirectoryScanLoader loader = new DirectoryScanLoader(directory, config);
            // A directory scan passes null params because the loader already holds the path.
            x task = new x<>(app.getExecutor(), loader, null);
            task.a(callback).a(dispatcher);
            task.g();
        }
    }

    /**
     * Keys match MediaFile.type codes. Type 4 has no entry: APKs sit in others and reach only type
     * 5 listeners.
     */
    final void dispatchToListeners() {
        notifyCategory(listeners.get(1), videos);
        notifyCategory(listeners.get(2), audios);
        notifyCategory(listeners.get(3), images);
        notifyCategory(listeners.get(6), documents);
        notifyCategory(listeners.get(5), others);
    }

    private void notifyCategory(List<MediaListener> list, Set<MediaFile> files) {
        if (list != null) {
            // Iterating a copy lets a listener call addListener or removeListener from its
            // callback without a ConcurrentModificationException.
            List<MediaListener> copy = new ArrayList<>();
            copy.addAll(list);
            for (MediaListener listener : copy) {
                // Listeners receive the index's live set, not a snapshot, so later scans change
                // what they hold.
                listener.onFilesLoaded(files);
            }
        }
    }

    /**
     * scan a series of media files.
     *
     * @param paths file paths.
     */
    void scanFiles(Set<String> paths) {
        AmazingApplication app = AmazingApplication.getInstance();
        if (app != null) {
            MediaScanLoader loader = new MediaScanLoader();
            // Paths are copied into ScanParams together with the thumbnail cache and crypto
            // manager that the loader uses.
            ScanParams params = new ScanParams(paths, cache, config);
            x task = new x<>(app.getExecutor(), loader, params);
            task.a(callback).a(dispatcher);
            task.g();
        }
    }
}
