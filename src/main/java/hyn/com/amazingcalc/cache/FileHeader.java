/*
 * JSON record stored encrypted at the start of an in-place hidden file; fileLength is the original
 * size, where the encrypted leading block begins.
 */
package hyn.com.amazingcalc.cache;

import hyn.com.amazingcalc.util.KeepAttr;

public class FileHeader implements KeepAttr {
	public String md5;
	public long fileLength;
	public String fileName;
	public String ext;
	public String filePath;
	public long createTime;
	public long lastModifyTime;
	public long encodeTime;
	public String version;
}
