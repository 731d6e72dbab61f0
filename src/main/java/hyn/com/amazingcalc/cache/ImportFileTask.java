/*
 * Background task that restores a hidden file into the configured import directory while keeping
 * the source. For an in-place file, the call to a.a.a.a.b.a is made with the encoded name under
 * the import directory, and decryptFile then restores that path to the original name. A
 * whole-encrypted file is decrypted straight to request.name with delete set to false. An existing
 * target is not rewritten, and the task still returns 0.
 */
package hyn.com.amazingcalc.cache;

import com.b.b.a.q;
import com.b.b.a.t;
import com.b.b.a.x;

import hyn.com.amazingcalc.AmazingApplication;
import hyn.com.amazingcalc.scan.MediaFile;
import hyn.com.amazingcalc.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImportFileTask implements
		q<Integer, x> {

	private final MediaFile request;

	public ImportFileTask(MediaFile request) {
		super();
		this.request = request;
	}

	@Override
	public t<Integer> a(
			x task) {
		AmazingApplication app = AmazingApplication.getInstance();
		if (app == null)
			return null;
		File tmp = new File(request.path);
		if (!tmp.exists())
			return t.a(Integer.valueOf(7));

		if (tmp.isDirectory())
			return t.a(Integer.valueOf(7));

		if (!tmp.canRead())
			return t.a(Integer.valueOf(17));

		CryptoFileManager cfm = app.getSettingsStore();
		if (cfm == null) {
			return t.a(Integer.valueOf(4));
		}

		FileInfo fileInfo;
		try {
			fileInfo = cfm.parseFileName(tmp);
		} catch (EncryptedStreamException e1) {
			e1.printStackTrace();
			return t.a(Integer.valueOf(4));
		}
		// The flag from the encoded name picks the format, so a renamed file is rejected as not
		// hidden.
		if (!fileInfo.encrypted) {
			String path = app.getConfig().getImportDir() + File.separator
					+ tmp.getName();
			File result = new File(path);
			// An existing target counts as already imported.
			if (!result.exists()) {
				FileUtils.createParentDirs(result);

				float extraNeeded = tmp.length();
				try {
					a.a.a.a.b.a(tmp, result);
					// decryptFile derives the original name from the encoded one, so the result is
					// importDir/originalName.
					cfm.decryptFile(path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return t.a(Integer.valueOf(4));
				} catch (EncryptedStreamException e) {
					e.printStackTrace();
					// Removes the path in the import directory so a failed attempt leaves nothing
					// behind.
					result.delete();
					return t.a(Integer.valueOf(4));
				} catch (FileCryptException e) {
					e.printStackTrace();
					result.delete();
					return t.a(Integer.valueOf(4));
				} catch (IOException e) {
					e.printStackTrace();
					return t.a(Integer.valueOf(4));
				}
			}
		} else {
			String path = app.getConfig().getImportDir() + File.separator
					+ request.name;
			File file = new File(path);
			if (!file.exists()) {
				FileUtils.createParentDirs(file);
				try {
					// Delete is false, so the hidden source stays where it was.
					cfm.decryptWholeFile(tmp, file, false);
					t.a(Integer.valueOf(0));
				} catch (FileCryptException e) {
					e.printStackTrace();
					return t.a(Integer.valueOf(4));
				}
				return t.a(Integer.valueOf(0));
			}
		}

		return t.a(Integer.valueOf(0));
	}

}
