/*
 * Checked exception thrown when a hidden file cannot be restored, optionally with a message.
 */
package hyn.com.amazingcalc.cache;

public class FileCryptException extends Exception {
	public FileCryptException() {
	}

	public FileCryptException(String detailMessage) {
		super(detailMessage);
	}
}
