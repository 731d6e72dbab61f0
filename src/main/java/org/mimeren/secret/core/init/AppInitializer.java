package org.mimeren.secret.core.init;

import hyn.com.amazingcalc.thumbnail.ThumbnailCache;
import hyn.com.amazingcalc.thumbnail.ThumbnailDatabase;

import org.mimeren.secret.SecretApplication;

/**
 * Sets up, once per process, what the app shares: the store of hidden files' thumbnails.
 */
public class AppInitializer {
    private static ThumbnailCache thumbnailCache = null;

    public static void init() {
        // Needs SecretApplication's instance. Until init runs, getThumbnailCache answers null;
        // calling it again replaces the cache.
        thumbnailCache = new ThumbnailCache(new ThumbnailDatabase(SecretApplication.getInstance()));
    }

    public static ThumbnailCache getThumbnailCache() {
        return thumbnailCache;
    }
}
