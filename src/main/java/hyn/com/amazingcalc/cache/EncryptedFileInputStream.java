/*
 * Streams a hidden file's original bytes without changing the file. Bytes below dataLength come
 * from the block that CryptoFileManager.loadFile decrypted into memory. Later bytes are read from
 * the file at the same offset, since the in-place format leaves them untouched, and reading stops
 * at the original length so the appended tail is never returned. The file pointer is positioned
 * only on crossing into the file region, by skip or by reset; after that, sequential reads keep it
 * in step with position.
 */
package hyn.com.amazingcalc.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class EncryptedFileInputStream extends InputStream {
	private final CryptoFileManager manager;
	private final EncryptedFileData info;
	private final RandomAccessFile file;

	private long position = 0L;

	public EncryptedFileInputStream(String path, CryptoFileManager manager)
			throws EncryptedStreamException, IOException {
		this.manager = manager;
		// Loading the header first fixes length and dataLength before any read.
		info = this.manager.loadFile(path);
		file = new RandomAccessFile(path, "r");
	}

	@Override
	public long skip(long byteCount) throws IOException {
		position += byteCount;
		file.seek(position);
		return byteCount;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public void close() throws IOException {
		file.close();
	}

	@Override
	public int read() throws IOException {
		if (position >= info.length)
			return -1;

		// Bytes below dataLength come from the decrypted block, the rest from the file.
		if (position < info.dataLength) {
			return 0xFF & info.data[(int) position++];
		} else if (position == info.dataLength) {
			file.seek(position);
			int value = file.read();
			position++;
			return value;
		} else {
			int value = file.read();
			position++;
			return value;
		}
	}

	public long getLength() {
		return info.length;
	}

	@Override
	public int available() {
		// Remaining bytes up to the original length, cast to int.
		return (int) (getLength() - position);
	}

	@Override
	public synchronized void reset() throws IOException {
		position = 0L;
		file.seek(0L);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {

		if (position >= info.length)
			return -1;

		int bytesRead;
		int bufLength = buffer.length;
		int fileRead, copied;
		long srcStart;

		if ((byteOffset | byteCount) < 0 || byteOffset > bufLength
				|| bufLength - byteOffset < byteCount) {
			throw new ArrayIndexOutOfBoundsException();
		}

		// Clamping keeps reads inside the original length, so a file that has grown past it never
		// gives up its tail; for example, length 200000 at position 199990 with a request of 100
		// gives 10.
		if (position + byteCount >= info.length) {
			byteCount = (int) (info.length - position);
		}

		// Past the boundary the pointer already matches position, so no seek is needed.
		if (position > info.dataLength) {
			bytesRead = file.read(buffer, byteOffset, byteCount);
			position += bytesRead;
		} else {
			srcStart = position;
			copied = 0;

			while (position < info.dataLength && byteCount > 0) {
				buffer[copied + byteOffset] = info.data[(int) position];
				position++;
				byteCount--;
				copied++;
			}

			if (byteCount <= 0) {
				bytesRead = (int) (position - srcStart);
			} else if (position == info.dataLength) {
				file.seek(position);

				fileRead = file.read(buffer, copied + byteOffset, byteCount);
				position = fileRead + position;

				bytesRead = (int) (position - srcStart);
			} else {
				fileRead = file.read(buffer, copied + byteOffset, byteCount);
				position = fileRead + position;

				bytesRead = (int) (position - srcStart);
			}
		}
		return bytesRead;
	}
}
