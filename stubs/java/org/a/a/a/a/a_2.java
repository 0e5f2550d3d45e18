// Stand-in for an obfuscated outside codec, which no registry serves: by its use in YuanJiaoUtil it is Base64,
// so it hands on to android.util.Base64 (a encodes without line breaks, b decodes).
package org.a.a.a.a;

import android.util.Base64;

public final class a_2 {
	private a_2() {
	}

	public static byte[] a(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] b(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
