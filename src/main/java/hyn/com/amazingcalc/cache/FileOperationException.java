/*
 * Checked exception thrown when hiding a file fails, with a message naming the file and step.
 */
package hyn.com.amazingcalc.cache;

public class FileOperationException extends Exception {
	public FileOperationException() {
	}

	public FileOperationException(String detailMessage) {
		super(detailMessage);
	}
}
