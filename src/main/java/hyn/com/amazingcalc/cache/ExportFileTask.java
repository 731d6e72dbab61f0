/*
 * Background task that restores a hidden file under its original name into the configured export
 * directory and then reloads the media index. The format is taken from the file name, and a
 * whole-encrypted source is deleted after decryption. Returns status 0 on success and other codes
 * for each failure; it returns null when there is no application instance.
 */
package hyn.com.amazingcalc.cache;

import com.b.b.a.q;
import com.b.b.a.t;
import com.b.b.a.x;

import hyn.com.amazingcalc.AmazingApplication;
import hyn.com.amazingcalc.scan.MediaFile;
import hyn.com.amazingcalc.scan.MediaIndex;
import hyn.com.amazingcalc.util.FileUtils;

import java.io.File;

public class ExportFileTask implements
		q<Integer, x> {

	private final MediaFile request;

	public ExportFileTask(MediaFile request) {
		super();
		this.request = request;
	}

	@Override
	public t<Integer> a(x task) {
		AmazingApplication app = AmazingApplication.getInstance();
		if (app == null)
			return null;

		// The settings store is the CryptoFileManager used to decrypt.
		CryptoFileManager cfm = app.getSettingsStore();
		if (cfm == null) {
			return t.a(Integer.valueOf(4));
		}

		MediaIndex cacheManager = app.getCacheManager();
		if (cacheManager == null) {
			return t.a(Integer.valueOf(4));
		}

		File srcFile = new File(request.path);

		String path = app.getConfig().getExportDir() + File.separator
				+ request.name;

		File destFile = new File(path);

		if (!srcFile.exists()) {
			return t.a(Integer.valueOf(7));
		}

		if (srcFile.isDirectory()) {
			return t.a(Integer.valueOf(7));
		}

		if (!srcFile.canRead()) {
			return t.a(Integer.valueOf(17));
		}

		// The export never overwrites; an existing target ends the task with a failure code.
		if (destFile.exists()) {
			// A file of that name is already there: the hidden file stays.
			return t.a(Integer.valueOf(4));
		}

		FileUtils.createParentDirs(destFile);

		FileInfo fileInfo;
		try {
			fileInfo = cfm.parseFileName(srcFile);
		} catch (EncryptedStreamException e1) {
			e1.printStackTrace();
			return t.a(Integer.valueOf(4));
		}

		try {
			// In-place files are renamed to the target and restored there, while whole-encrypted
			// copies are written out and then deleted.
			cfm.decryptFileWithMode(srcFile, destFile, fileInfo.encrypted, true);
		} catch (FileCryptException e) {
			e.printStackTrace();
			return t.a(Integer.valueOf(4));
		}
		// Reloaded only after success, so the index drops the now-restored file.
		cacheManager.reload();
		return t.a(Integer.valueOf(0));
	}

}
