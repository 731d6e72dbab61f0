/*
 * Lays out a root folder under external storage with public and tmp subfolders, and creates them
 * on demand. prepareStorage creates the root, then public, then tmp, stopping at the first folder
 * that fails. Each writable folder gets a .nomedia file. clearTmp empties the tmp folder.
 */
package hyn.com.amazingcalc;

import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class StorageHelper {
	private String rootPath;
	private String tmpDirName;
	private String publicDirName;
	
	public StorageHelper() {
		// The root path is fixed when the helper is built, so a later change in the external
		// storage location is not picked up.
		this.rootPath = String.format("%s/shenqijisuanqi", Environment.getExternalStorageDirectory().getAbsolutePath());
		this.tmpDirName = "tmp";
		this.publicDirName = "public";
	}
	
	public String getRootPath() {
		return rootPath;
	}
	
	public String getTmpPath() {
		return String.format("%s/%s", getRootPath(), tmpDirName);
	}
	
	public String getPublicPath() {
		return String.format("%s/%s", getRootPath(), publicDirName);
	}
	
	public int prepareStorage() {
		File rootDir = null;
		File tmpDir = null;
		File publicDir = null;
		int result = 0;
		{
			int status = 0;
			String publicPath = getPublicPath();
			String tmpPath = getTmpPath();
			String rootPath = getRootPath();
			rootDir = new File(rootPath);
			// Subfolders are tried only once the root is a writable directory, because mkdir does
			// not create missing parents.
			status = ensureDirectory(rootDir);
			result = status;
			if (status==0) {
				publicDir = new File(publicPath);
				status = ensureDirectory(publicDir);
				result = status;
				if (status==0) {
					tmpDir = new File(tmpPath);
					status = ensureDirectory(tmpDir);
					result = status;
					if (status==0) {
						result = 0;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns 0 for a writable directory, 1 for a directory that cannot be written, and 5 when the
	 * path is still not a directory after the mkdir attempt, which is how a failed mkdir shows up.
	 */
	private int ensureDirectory(File dir) {
		int result = 0;
		{
			if(!dir.exists()) {
				dir.mkdir();
			}
			
			if(dir.isDirectory()) {
				if (dir.canWrite()) {
					File noMedia = new File(dir, ".nomedia");
					// A failure to create .nomedia is printed and does not change the result.
					if(!noMedia.exists()) {
						try {
							noMedia.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					result = 0;
				} else {
					result = 1;
				}
			} else {
				result = 5;
			}
		}
		return result;
	}
	
	public void clearTmp() {
		String tmpPath = getTmpPath();
		File tmpDir = new File(tmpPath);
		try {
			// If cleaning fails partway, delete removes tmp only if it is already empty.
			FileUtils.cleanDirectory(tmpDir);
		} catch (IOException e) {
			e.printStackTrace();
			tmpDir.delete();
		}
	}
}
