/*
 * Carries a MediaScanLoader task's inputs: its own copy of the paths, plus the thumbnail cache and
 * crypto manager.
 */
package hyn.com.amazingcalc.scan;

import com.b.b.a.r;

import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.thumbnail.ThumbnailCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ScanParams implements r {

    List<String> paths = new ArrayList<>();
    final ThumbnailCache cache;
    final CryptoFileManager config;

    ScanParams(Collection<String> list, ThumbnailCache loader, CryptoFileManager config) {
        // A null collection leaves paths empty, so the loader imports nothing.
        if (list != null)
            paths.addAll(list);
        this.cache = loader;
        this.config = config;
    }
}
