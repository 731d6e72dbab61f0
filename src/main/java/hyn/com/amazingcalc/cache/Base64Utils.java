package hyn.com.amazingcalc.cache;

import android.util.Base64;

public class Base64Utils {
	public static String decode(String s) {
		return new String(Base64.decode(s.getBytes(), Base64.NO_WRAP));
	}

	public static String encode(String fname) {
		return Base64.encodeToString(fname.getBytes(), Base64.NO_WRAP);
	}
}
