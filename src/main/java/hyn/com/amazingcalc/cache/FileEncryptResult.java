package hyn.com.amazingcalc.cache;

public class FileEncryptResult {
	/**
	 * The encrypted file's path. FileManager keys the thumbnail cache by it.
	 */
	public String path;
	public long size;
	/**
	 * True when the file was encrypted whole into a new file rather than in place.
	 */
	public boolean copied;
}
