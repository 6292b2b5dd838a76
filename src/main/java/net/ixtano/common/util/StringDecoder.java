package net.ixtano.common.util;

/**
 * Turns the text form of a hidden string into the bytes DesCipher works on. The decoding itself is
 * not part of this project: the text's bytes are passed on unchanged, so nothing is decoded.
 */
public final class StringDecoder {
	private StringDecoder() {
	}

	public static byte[] decode(String text) {
		return text.getBytes();
	}
}
