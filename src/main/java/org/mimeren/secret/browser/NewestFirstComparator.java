package org.mimeren.secret.browser;

import java.util.Comparator;

import org.mimeren.secret.core.ObscureFileInfo;

/**
 * Orders hidden files newest first, and those hidden at the same time by name.
 */
class NewestFirstComparator implements Comparator<ObscureFileInfo> {
    @Override
    public int compare(ObscureFileInfo a, ObscureFileInfo b) {
        // The arguments are swapped so that a larger encodeTime sorts first; equal times fall back
        // to ascending fileName.
        int byTime = Long.compare(b.encodeTime, a.encodeTime);
        return byTime != 0 ? byTime : a.fileName.compareTo(b.fileName);
    }
}
