/*
 * Empty checked exception that ThumbnailDecoder builds when a path has no stored bytes.
 */
package hyn.com.amazingcalc.thumbnail;

public class MissingThumbnailException extends Exception {
}
