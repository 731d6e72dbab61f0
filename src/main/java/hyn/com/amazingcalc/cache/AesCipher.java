/*
 * Wraps one AES cipher in ECB mode with PKCS5 padding under a single key. The key comes either
 * from the MD5 digest of a password or from 16 random bytes. Each encrypt or decrypt call
 * re-initialises the shared Cipher in the needed mode, then runs one doFinal over the whole array.
 */
package hyn.com.amazingcalc.cache;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private SecretKeySpec key;
	private Cipher cipher;

	public AesCipher(String pwd) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// MD5 always yields 16 bytes, so the key is AES-128, and the same password gives the same
		// key on every run.
		byte[] keyBytes = pwd.getBytes("UTF-8");
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] theMD5digest = md.digest(keyBytes);

		this.key = new SecretKeySpec(theMD5digest, "AES");
		this.cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	}

	/**
	 * The random key is held only in this object, so data encrypted with it can be decrypted only
	 * through the same instance.
	 */
	public AesCipher() throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		byte[] keyBytes = new byte[16];
		new SecureRandom().nextBytes(keyBytes);

		this.key = new SecretKeySpec(keyBytes, "AES");
		this.cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	}

	public byte[] encrypt(byte[] plaintext) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		// Init runs on every call because one Cipher serves both modes; the last call's mode is
		// the one in effect.
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(plaintext);
	}

	public byte[] decrypt(byte[] ciphertext) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(ciphertext);
	}
}
