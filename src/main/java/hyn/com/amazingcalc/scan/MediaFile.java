/*
 * Describes one stored file, with identity defined by its path so that the hash sets in ScanResult
 * and MediaIndex keep one entry per path.
 */
package hyn.com.amazingcalc.scan;

import java.io.Serializable;

public class MediaFile implements Serializable, Comparable {

    public String name;
    /**
     * encrypted file path.
     */
    public String path;
    public String folder;

    public long size;
    public long modified;
    /**
     * 1 video, 2 audio, 3 image, 4 apk, 5 other, 6 text.
     */
    public int type;

    /**
     * decrypted file mime type.
     */
    public String mimeType;

    /**
     * Sorts newest first; files with equal modified times compare as equal.
     */
    @Override
    public int compareTo(Object o) {
        return compareModified((MediaFile) o);
    }

    @Override
    public int hashCode() {
        // Hashes only path, matching equals; a null path throws NullPointerException here.
        return path.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!MediaFile.class.isInstance(obj)) {
            return false;
        } else {
            MediaFile o = (MediaFile) obj;
            // The reference check covers two null paths (equal) and identical strings before the
            // value comparison.
            if (o.path == path) {
                return true;
            } else if (o.path == null || path == null) {
                return false;
            } else {
                return path.equals(o.path);
            }
        }
    }

    public int compareModified(MediaFile o) {
        // Modified 200 against 100 gives -1, and 100 against 200 gives 1.
        return modified == o.modified ? 0 : modified < o.modified ? 1 : -1;
    }
}
