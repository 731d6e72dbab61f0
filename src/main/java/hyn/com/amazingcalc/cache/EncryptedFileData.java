package hyn.com.amazingcalc.cache;

/**
 * A hidden file as read back: its original name and length, and its decrypted leading bytes.
 */
public class EncryptedFileData {
	public String name;
	public String parentDir;
	/**
	 * The decrypted bytes that stand for the first dataLength bytes of the original file.
	 */
	public byte[] data;
	/**
	 * How many leading bytes of the original data covers, out of length.
	 */
	public int dataLength;
	/**
	 * The original file's length.
	 */
	public long length;
}
