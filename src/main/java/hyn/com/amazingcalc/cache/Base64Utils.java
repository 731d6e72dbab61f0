package hyn.com.amazingcalc.cache;

import android.util.Base64;

public class Base64Utils {
	public static String decode(String s) {
		// A name holds '_' where the code has '/', which a file name cannot hold.
		return new String(Base64.decode(s.replace('_', '/').getBytes(), Base64.NO_WRAP));
	}

	/**
	 * Bytes use the platform default charset, and decode reads them back the same way.
	 */
	public static String encode(String fname) {
		return Base64.encodeToString(fname.getBytes(), Base64.NO_WRAP).replace('/', '_');
	}
}
