package com.pellavio.sdk.auth;

public final class R {

	public static final class attr {
	}

	public static final class drawable {
		public static int ic_launcher = 0x7f020000;
	}
}
