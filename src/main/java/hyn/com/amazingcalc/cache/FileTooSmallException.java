package hyn.com.amazingcalc.cache;

/**
 * The file is too small to be encrypted in place.
 */
public class FileTooSmallException extends Exception {
}
