/*
 * Receives the complete current set for one registered media type.
 */
package hyn.com.amazingcalc.scan;

import java.util.Set;

public interface MediaListener {

    void onFilesLoaded(Set<MediaFile> matchedFiles);
}
