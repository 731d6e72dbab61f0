package hyn.com.amazingcalc.cache;

/**
 * The file's name is not that of a hidden file.
 */
public class EncryptedStreamException extends Exception {
}
