package org.mimeren.secret.core;

/**
 * A hidden file in the store; two are the same file when their hidden names are.
 */
public class ObscureFileInfo {
    /**
     * The hidden file's name in the store's folder.
     */
    public String fileName;
    /**
     * The original file's name and length.
     */
    public String displayName;
    public long size;
    public long encodeTime;
    /**
     * True when the file is encrypted whole, false when encrypted in place.
     */
    public boolean encrypted;

    @Override
    public boolean equals(Object o) {
        // Only fileName is compared, so infos with different sizes or times for one hidden name
        // are equal; fileName must not be null.
        return o instanceof ObscureFileInfo && fileName.equals(((ObscureFileInfo) o).fileName);
    }

    @Override
    public int hashCode() {
        return fileName.hashCode();
    }
}
