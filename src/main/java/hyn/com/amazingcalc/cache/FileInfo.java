package hyn.com.amazingcalc.cache;

/**
 * What a hidden file's name tells: the original name and length, and whether it is encrypted
 * whole.
 */
public class FileInfo {
	public String name;
	public long length;
	public boolean encrypted;
	/**
	 * FileManager.refresh copies this into ObscureFileInfo.encodeTime.
	 */
	public long lastModified;
}
