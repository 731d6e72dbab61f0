/*
 * Hides files on disk in one of two formats and restores them, with the format recorded in the
 * file name itself. Small files are encrypted whole into a new file and the source is deleted.
 * Larger files are renamed and changed in place: an encrypted header over the leading bytes, and
 * the encrypted leading bytes appended at the end. parseFileName reads the name back to pick the
 * matching decrypt path, and loadFile reads either format into memory for
 * EncryptedFileInputStream. One lazily created PasswordCipher is shared by every step.
 */
package hyn.com.amazingcalc.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import com.google.gson.Gson;

import org.apache.commons.io.FileUtils;

public class CryptoFileManager {

	private PasswordCipher cipher = null;

	public EncryptedFileData loadFile(String path)
			throws EncryptedStreamException, IOException {
		EncryptedFileData data = new EncryptedFileData();
		File encryptedFile = new File(path);

		// Throws EncryptedStreamException before any I/O when the name is not in the encoded form.
		FileInfo info = parseFileName(encryptedFile);
		data.name = info.name;
		data.parentDir = encryptedFile.getParent();

		if (info.encrypted) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(encryptedFile);
				byte[] fileByteData = new byte[(int) encryptedFile.length()];
				readFully(in, fileByteData, 0, fileByteData.length);
				data.data = getCipher().decrypt(fileByteData);
				data.dataLength = data.data.length;
				// A whole-encrypted file decrypts fully into memory, so dataLength equals length
				// and a stream never reads the file itself.
				data.length = data.data.length;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			} finally {
				closeQuietly(in);
			}
		} else {
			RandomAccessFile raif = null;
			try {
				raif = new RandomAccessFile(encryptedFile, "r");
				// Layout: 4-byte header length, encrypted JSON header, untouched middle bytes,
				// then the encrypted leading block from offset fileLength to the end.
				int headerLength = raif.readInt();
				byte[] encryptedHeader = new byte[headerLength];
				readFully(raif, encryptedHeader, 0, encryptedHeader.length);
				byte[] headerJson = getCipher().decrypt(encryptedHeader);
				FileHeader fh = new Gson().fromJson(
						new String(headerJson), FileHeader.class);
				raif.seek(fh.fileLength);
				// Only the tail is decrypted; the file is not changed, and bytes from dataLength
				// up to length stay readable at their own offsets.
				byte[] leadingBlock = new byte[(int) (raif.length() - fh.fileLength)];
				readFully(raif, leadingBlock, 0, leadingBlock.length);
				data.length = fh.fileLength;
				data.data = getCipher().decrypt(leadingBlock);
				data.dataLength = data.data != null ? data.data.length : 0;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				closeQuietly(raif);
			}
		}
		return data;
	}

	public FileEncryptResult encryptFile(String path)
			throws FileOperationException {
		try {
			return encryptExistingFile(path);
		} catch (FileOperationException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void decryptFile(String path) throws FileCryptException,
			EncryptedStreamException {
		// The target is the original name in the same directory; if it already exists, nothing
		// happens and no error is thrown.
		File srcFile = new File(path);
		FileInfo fileInfo = parseFileName(srcFile);
		File destFile = new File(srcFile.getParent() + File.separator
				+ fileInfo.name);
		if (!destFile.exists()) {
			if (fileInfo.encrypted) {
				// Whole-encrypted copies are deleted once the plaintext is written.
				decryptWholeFile(srcFile, destFile, true);
			} else {
				decryptHeaderFile(srcFile, destFile);
			}
		}
	}

	public void decryptFileWithMode(File srcFile, File destFile,
			boolean encrypted, boolean delete) throws FileCryptException {
		// Unlike decryptFile, a missing source is an error here, and the caller chooses the format
		// and whether to delete.
		if (!srcFile.exists()) {
			throw new FileCryptException();
		}

		if (!destFile.exists()) {
			if (encrypted) {
				decryptWholeFile(srcFile, destFile, delete);
			} else {
				decryptHeaderFile(srcFile, destFile);
			}
		}
	}

	public void decryptWholeFile(File srcFile, File destFile, boolean delete)
			throws FileCryptException {
		if (!destFile.exists()) {
			// The whole file is read into one array, so its size must fit in an int.
			int fileLength = (int) srcFile.length();
			byte[] fileByteData = new byte[fileLength];
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(srcFile);
				readFully(fis, fileByteData, 0, fileByteData.length);
				closeQuietly(fis);
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(fis);
				throw new FileCryptException(
						"decodeAllFile: Read File failed!");
			}
			// Decryption happens before the output file is opened, so a bad source leaves no
			// partial target.
			byte[] decryptData = getCipher().decrypt(fileByteData);
			if (decryptData == null) {
				throw new FileCryptException("decodeAllFile: Decrypt failed!");
			}

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(destFile);
				fos.write(decryptData);
				fos.flush();
				closeQuietly(fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				closeQuietly(fos);
				throw new FileCryptException("decodeAllFile: "
						+ srcFile.getAbsolutePath() + " File Not Found!");
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(fos);
				throw new FileCryptException("decodeAllFile: "
						+ srcFile.getAbsolutePath() + " Write failed!");
			}

			if (delete) {
				deleteFileQuietly(srcFile);
			}
		}
	}

	private void decryptHeaderFile(File srcFile, File destFile)
			throws FileCryptException {
		if (!destFile.exists()) {
			try {
				// Renaming first means the rewrite happens under the original name; every read
				// failure below renames it back.
				renameFile(srcFile, destFile, false);
			} catch (IOException e) {
				e.printStackTrace();
				throw new FileCryptException(destFile.getAbsolutePath()
						+ " Cannot rename to raw file name.");
			}

			RandomAccessFile raif = null;
			try {
				raif = new RandomAccessFile(destFile, "rw");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				renameFileQuietly(destFile, srcFile, false);
				throw new FileCryptException(destFile.getAbsolutePath()
						+ " Cannot Open Random access file.");
			}

			FileHeader fh = null;
			byte[] leadingBlock = null;
			try {
				int headerLength = raif.readInt();
				byte[] encryptedHeader = new byte[headerLength];
				readFully(raif, encryptedHeader, 0, encryptedHeader.length);
				byte[] headerJson = getCipher().decrypt(encryptedHeader);
				fh = new Gson().fromJson(
						new String(headerJson), FileHeader.class);
				// The tail begins at the original length recorded in the header.
				raif.seek(fh.fileLength);
				leadingBlock = new byte[(int) (raif.length() - fh.fileLength)];
				readFully(raif, leadingBlock, 0, leadingBlock.length);
				leadingBlock = getCipher().decrypt(leadingBlock);
			} catch (Exception e1) {
				// Also a header that fails to decrypt (null) or to parse.
				e1.printStackTrace();
				closeQuietly(raif);
				renameFileQuietly(destFile, srcFile, false);
				throw new FileCryptException(destFile.getAbsolutePath()
						+ " Cannot Read Random access file.");
			}

			// An empty or null leading block would leave the header in place, so the file is
			// renamed back instead.
			if (leadingBlock == null || leadingBlock.length <= 0) {
				closeQuietly(raif);
				renameFileQuietly(destFile, srcFile, false);
				throw new FileCryptException(destFile.getAbsolutePath()
						+ " Cannot Read Random access file at tail.");
			}

			try {
				// Worked example: a 200000-byte file with a 300-byte encrypted header has a
				// 304-byte leading block. Its tail starts at 200000; the decrypted 304 bytes go
				// back to offset 0, and truncating to 200000 drops the tail.
				raif.seek(0L);
				raif.write(leadingBlock);
				raif.setLength(fh.fileLength);
				raif.close();
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(raif);
				throw new FileCryptException(destFile.getAbsolutePath()
						+ " Cannot write Random access file.");
			}
		}
	}

	private FileEncryptResult encryptExistingFile(String path)
			throws FileOperationException {
		File srcFile = new File(path);

		if (!srcFile.exists()) {
			throw new FileOperationException(path + " No Such File!");
		}

		FileEncryptResult result = null;
		try {
			// Files too small for the in-place layout fall back to a fully encrypted copy.
			result = encryptInPlace(srcFile);
		} catch (FileTooSmallException e) {
			e.printStackTrace();
			result = encryptToCopy(srcFile);
		}

		return result;
	}

	private String buildEncryptedPath(File srcFile, boolean copy) {
		String parentDir = srcFile.getParent();
		String encryptedFileName = encodeFileName(srcFile, copy);

		return parentDir + File.separator + encryptedFileName;
	}

	private String encodeFileName(File srcFile, boolean copy) {
		// The length is the current size before any change, so it matches the header's fileLength.
		long len = srcFile.length();

		String target = srcFile.getName() + "-" + len;
		// Flag 1 marks a whole-encrypted copy and flag 2 an in-place file; for example, a
		// 200000-byte "a.jpg" becomes the encoding of "a.jpg-2000002".
		return Base64Utils.encode(copy ? target + String.valueOf(1)
				: target + String.valueOf(2));
	}

	// Name format: base64(originalName + "-" + length + flag); flag '1' marks a fully encrypted copy.
	public FileInfo parseFileName(File f) throws EncryptedStreamException {
		String fileName = f.getName();
		try {
			String encodedStr = Base64Utils.decode(fileName);
			int idx = encodedStr.lastIndexOf('-');
			if (idx <= 0)
				throw new EncryptedStreamException();

			FileInfo info = new FileInfo();
			info.lastModified = f.lastModified();

			// Splitting at the last '-' keeps names that contain '-' intact.
			info.name = encodedStr.substring(0, idx);
			String tmpStr = encodedStr.substring(idx + 1);
			// Only '1' means whole-encrypted; any other final digit is read as the in-place
			// format.
			if (tmpStr.charAt(tmpStr.length() - 1) == '1') {
				info.encrypted = true;
			} else {
				info.encrypted = false;
			}
			tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
			info.length = Long.parseLong(tmpStr);

			return info;
		} catch (Throwable e) {
			throw new EncryptedStreamException();
		}
	}

	/**
	 * Synchronized so concurrent callers share a single cipher instance.
	 */
	public synchronized PasswordCipher getCipher() {
		if (cipher == null) {
			cipher = new PasswordCipher("PASSWORD_PLACEHOLDER");
		}
		return cipher;
	}

	// Replaces the leading block with the encrypted header and appends the
	// encrypted original leading block at the end of the file.
	private FileEncryptResult encryptInPlace(File srcFile)
			throws FileOperationException, FileTooSmallException {
		long srcFileSize = srcFile.length();
		// 0x00020000 is 131072 bytes; files of that size or less always take the copy path.
		if (0x00020000L >= srcFileSize) {
			throw new FileTooSmallException();
		}

		FileEncryptResult result = new FileEncryptResult();

		byte[] header = null;
		PasswordCipher cipher = getCipher();
		String encodedName = encodeFileName(srcFile, false).trim();
		String targetPath = srcFile.getParent() + File.separator + encodedName;
		File targetFile = new File(targetPath);
		// Clears any file left with the same encoded name so the rename below can take that name.
		deleteFileQuietly(targetFile);

		header = encodeHeader(srcFile, cipher);

		// The leading block must lie inside the file, because it is read back from the start and
		// then overwritten.
		if (srcFileSize < header.length + 4) {
			throw new FileTooSmallException();
		}

		try {
			renameFile(srcFile, targetFile, true);
		} catch (IOException e2) {
			e2.printStackTrace();
			throw new FileOperationException("delete exits file failed!");
		}

		RandomAccessFile raif = null;
		byte[] leadingBlock = null;

		try {
			raif = new RandomAccessFile(targetFile, "rw");
			// The leading block is exactly the bytes that the length prefix and header will cover.
			leadingBlock = new byte[header.length + 4];
			readFully(raif, leadingBlock, 0, leadingBlock.length);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			closeQuietly(raif);
			renameFileQuietly(targetFile, srcFile, false);
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Encrypt failed!");
		} catch (IOException e1) {
			e1.printStackTrace();
			closeQuietly(raif);
			renameFileQuietly(targetFile, srcFile, false);
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Access file failed!");
		}

		if (leadingBlock == null || leadingBlock.length <= 0 || header == null
				|| header.length <= 0) {
			closeQuietly(raif);
			renameFileQuietly(targetFile, srcFile, false);
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Read file Failed!");
		}

		try {
			raif.seek(0L);
			raif.writeInt(header.length);
			raif.write(header);
		} catch (IOException e) {
			e.printStackTrace();

			// Puts the original leading bytes back before renaming, so a failed header write
			// leaves the source as it was.
			try {
				raif.seek(0L);
				raif.write(leadingBlock);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			closeQuietly(raif);
			renameFileQuietly(targetFile, srcFile, false);
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Write file Failed!Please check the permission!");
		}

		try {
			// The encrypted leading block is appended after the original length, where decryption
			// seeks via fileLength.
			raif.seek(raif.length());
			raif.write(cipher.encrypt(leadingBlock));
			result.size = raif.length();
		} catch (IOException e) {
			e.printStackTrace();

			try {
				// Truncating to the original size removes a partly written tail before the leading
				// bytes are restored.
				raif.setLength(srcFileSize);
				raif.seek(0L);
				raif.write(leadingBlock);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			closeQuietly(raif);
			renameFileQuietly(targetFile, srcFile, false);
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Write file Failed!Please check the permission!");
		}

		closeQuietly(raif);

		result.path = targetFile.getAbsolutePath();
		result.copied = false;
		return result;
	}

	private FileEncryptResult encryptToCopy(File srcFile)
			throws FileOperationException {
		FileInputStream in = null;
		byte[] srcByte = null;
		FileOutputStream out = null;

		FileEncryptResult result = new FileEncryptResult();

		PasswordCipher cipher = getCipher();
		String encryptedPath = buildEncryptedPath(srcFile, true).trim();
		File encryptedFile = new File(encryptedPath);

		// Clears a stale copy with the same encoded name before writing.
		deleteFileQuietly(encryptedFile);

		srcByte = new byte[(int) srcFile.length()];

		try {
			in = new FileInputStream(srcFile);
			readFully(in, srcByte, 0, srcByte.length);

			byte[] encryptData = cipher.encrypt(srcByte);
			out = new FileOutputStream(encryptedFile);
			result.size = encryptData.length;
			out.write(encryptData);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Raw file not found!");
		} catch (IOException e) {
			e.printStackTrace();
			deleteFileQuietly(encryptedFile);
			throw new FileOperationException(srcFile.getAbsolutePath()
					+ " Read or write failed!");
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}

		// The source is deleted only after the encrypted copy has been written and flushed.
		deleteFileQuietly(srcFile);

		result.copied = true;
		result.path = encryptedFile.getAbsolutePath();

		return result;
	}

	public static byte[] encodeHeader(File srcFile, PasswordCipher cipher) {
		long fileLen = srcFile.length();
		FileHeader fh = new FileHeader();
		// fileLength is read before any change to the file, so it marks where the appended tail
		// will begin.
		fh.fileLength = fileLen;
		fh.fileName = srcFile.getName();
		fh.filePath = srcFile.getParent();
		fh.version = "1.0.0";
		fh.lastModifyTime = srcFile.lastModified();
		fh.createTime = srcFile.lastModified();
		fh.encodeTime = System.currentTimeMillis();
		fh.ext = "whosyourdaddyiusfhiewh fewhfihewfi wiufhwiehfciewmcfiuewcif";
		// The JSON is encrypted as a unit; its length varies with the name and path, which sets
		// the size of the leading block.
		return cipher.encrypt(new Gson().toJson(fh).getBytes());
	}

	protected static void readFully(InputStream in, byte[] b, int off, int len)
			throws IOException {
		int total = 0;
		while (true) {
			// Stops at end of stream or on a zero-byte read, so near the end of a file the buffer
			// may be only partly filled.
			int result = in.read(b, off + total, len - total);
			if (result <= 0 || total >= len) {
				return;
			}
			total += result;
		}
	}

	protected static void readFully(RandomAccessFile raf, byte[] b, int off,
			int len) throws IOException {
		int total = 0;
		while (true) {
			int result = raf.read(b, total, len - total);
			if (result <= 0 || total >= len) {
				return;
			}
			total += result;
		}
	}

	protected static void renameFile(File src, File dest, boolean overwrite)
			throws IOException {
		// With overwrite, an existing target is deleted first, and a failed delete throws before
		// any move is tried.
		if (overwrite) {
			deleteFile(dest);
		}

		boolean succ = src.renameTo(dest);
		if (!succ) {
			// When File.renameTo fails, for example across file systems, commons-io moveFile is
			// tried; a missing target afterwards is still an error.
			FileUtils.moveFile(src, dest);
			if (!dest.exists()) {
				throw new IOException();
			}
		}
	}

	protected static void renameFileQuietly(File src, File dest,
											boolean overwrite) {
		try {
			renameFile(src, dest, overwrite);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void deleteFileQuietly(File file) {
		try {
			deleteFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void deleteFile(File file) throws IOException {
		// A file that does not exist counts as deleted.
		if (file.exists() && !file.delete()) {
			throw new IOException("delete failed");
		}
	}

	private static void closeQuietly(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
