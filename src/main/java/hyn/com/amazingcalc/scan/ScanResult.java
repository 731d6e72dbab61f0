package hyn.com.amazingcalc.scan;

import java.util.HashSet;
import java.util.Set;

/**
 * One scan's output, grouped the same way as MediaIndex. apks and unknown types share others, and
 * type tells them apart.
 */
public class ScanResult {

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
     * texts
     */
    final Set<MediaFile> texts = new HashSet<>();
    /**
     * others
     */
    final Set<MediaFile> others = new HashSet<>();
    /**
     * paths whose file names could not be parsed; they are scanned again as new files.
     */
    final Set<String> failedPaths = new HashSet<>();
}
