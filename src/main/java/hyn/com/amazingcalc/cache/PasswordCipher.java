package hyn.com.amazingcalc.cache;

/**
 * AesCipher keyed by a password, whose encrypt and decrypt answer null where the cipher fails.
 */
public class PasswordCipher {
	private AesCipher cipher;

	public PasswordCipher(String pwd) {
		try {
			// If this fails, cipher stays null and every encrypt or decrypt returns null.
			cipher = new AesCipher(pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Synchronized: the one Cipher inside is shared by the import, viewer and server threads.
	public synchronized byte[] encrypt(byte[] plaintext) {
		try {
			return cipher.encrypt(plaintext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A failed decrypt gives null, not an exception, so callers must check.
	 */
	public synchronized byte[] decrypt(byte[] ciphertext) {
		try {
			return cipher.decrypt(ciphertext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
