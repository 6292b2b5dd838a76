/*
 * Decrypts DES-encrypted data with a key fixed at construction. Ciphertext is taken either as raw
 * bytes or as a string that StringDecoder first turns into bytes, and the string form returns the
 * plaintext decoded as UTF-8.
 */
package net.ixtano.common.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	private byte[] key;

	public DesCipher(String key) {
		// Uses the platform default charset. DESKeySpec reads the first 8 bytes, so a key shorter
		// than 8 bytes fails only when decrypt is called.
		this.key = key.getBytes();
	}

	public static byte[] toBytes(String key) {
		// Null passes through as null.
		return key == null ? null : StringDecoder.decode(key);
	}

	public String decrypt(String secretKey) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bkey = toBytes(secretKey);
		return new String(decrypt(bkey), "utf-8");
	}

	public byte[] decrypt(byte src[]) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();

		byte[] rawKeyData = this.key;

		DESKeySpec dks = new DESKeySpec(rawKeyData);

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);

		// The provider's default mode and padding apply, so the ciphertext must have been produced
		// with the same defaults.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key, sr);

		// Throws BadPaddingException when the key is wrong or the data is corrupted.
		return cipher.doFinal(src);

	}
}
