package com.talrero.deployer.common.cipher;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Utility class to create and verify hashes and to encrypt and decrypt - this
 * implementation uses the legacy DES algorithm
 */
public final class OldCipherUtil {

	private static final byte[] secret = { -28, -113, 88, 87, -97, 32, 8, -33 };

	private static Cipher cipher = null;
	private static final String HASH_PREFIX = "{HmacSHA1}";
	private static final String CRYPTO_PREFIX = "{DES}";
	private static final String HASH_ALGORITHM = "HmacSHA1";
	private static final String CRYPTO_ALGORITHM = "DES";
	private static final String SYSTEM_ENCODING = "UTF-8";

	// secret key
	private static Key cipherKey = null;

	private static Mac mac = null;
	private static Key macKey = null;
	private static final String MacSHA1Key = "eyvQlc9lqpbE5ijFTPv0pZnQlHg=";

	static {
		try {
			// legacy DES algorithm
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipherKey = SecretKeyFactory.getInstance(CRYPTO_ALGORITHM).generateSecret(new DESKeySpec(secret));
			mac = Mac.getInstance(HASH_ALGORITHM);
			macKey = new SecretKeySpec(Base64.decodeBase64(MacSHA1Key.getBytes()), HASH_ALGORITHM);
			mac.init(macKey);
		} catch (Exception e) {
			throw new RuntimeException("Failed to initialize CipherUtil");
		}
	}

	/**
	 * Hashes the value with the legacy HMAC/SHA1 unless it is already hashed.
	 * 
	 * @param value
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public synchronized static String hash(String value) throws UnsupportedEncodingException {
		return hash(value, false);
	}

	/**
	 * An HMAC/SHA1 hash is computed using the MAC key.
	 * 
	 * If the flag is set to TRUE, then already hashed strings will be hashed
	 * again, e.g. used for challenge verification. A null value is returned
	 * as it is.
	 * 
	 * @return
	 */
	public synchronized static String hash(String value, boolean forceHash) throws UnsupportedEncodingException {

		if (value == null) {
			return value;
		}

		// only hash values that are not yet hashed
		// if the flag is not set, check if the value has a hash prefix
		// and if so return the value as it is
		if (!forceHash) {
			if (value.startsWith(HASH_PREFIX)) {
				return value;
			}
		}

		// if the value has no prefix or the $force is true, hash it
		// getBytes is locale dependent
		byte[] hash = mac.doFinal(value.getBytes(SYSTEM_ENCODING));
		return HASH_PREFIX.concat(new String(Base64.encodeBase64(hash)));
	}

	/**
	 * Compare two strings after hashing
	 *
	 * @param hash
	 *            a string which has already been hashed
	 * @param value
	 * @return true if the hash of $value and $hash are equal
	 * @throws UnsupportedEncodingException
	 */
	public synchronized static boolean hashEquals(String hash, String value) throws UnsupportedEncodingException {
		if (hash == null && value == null) {
			return true;
		}
		if (hash == null) {
			return false;
		}

		// if hash starts with our prefix, only hash the value and compare
		if (hash.startsWith(HASH_PREFIX)) {
			// always hash, do not check if it is already hashed
			String valueHash = hash(value, true);
			return hash.equals(valueHash);
		}
		else {
			// consistent default behaviour: do not hash and compare
			return hash.equals(value);
		}
	}

	/**
	 * Check format of a hash
	 *
	 * @param hash
	 * @return if hash starts with hash prefix
	 */
	public static boolean isHash(String hash) {
		if (hash == null) {
			return false;
		}
		return hash.startsWith(HASH_PREFIX);
	}

	public synchronized static String encrypt(String value) throws Exception {
		if (value == null)
			return null;
		cipher.init(Cipher.ENCRYPT_MODE, cipherKey);
		byte[] source = value.getBytes(SYSTEM_ENCODING);
		byte[] encrypted = cipher.doFinal(source);
		return CRYPTO_PREFIX.concat(new String(Base64.encodeBase64(encrypted)));
	}

	public static boolean isEncrypted(String value) {
		if (value == null)
			return false;
		return value.startsWith(CRYPTO_PREFIX);
	}

	public synchronized static String decrypt(String value) throws Exception {
		if (value == null)
			return null;
		if (value.startsWith(CRYPTO_PREFIX)) {
			cipher.init(Cipher.DECRYPT_MODE, cipherKey);
			value = value.substring(CRYPTO_PREFIX.length());
			byte[] source = Base64.decodeBase64(value.getBytes());
			byte[] decrypted = cipher.doFinal(source);
			return new String(decrypted, SYSTEM_ENCODING);
		} else {
			// consistent default behaviour, no decyrption applied
			return value;
		}
	}

	public static void main(String[] argv) throws Exception {
		if (argv.length > 0) {
			System.out.println(CipherUtil.encrypt(argv[0]));
		} else {
			System.out.println("No input value specified");
		}
	}

	public static synchronized boolean isOldCipher(String value) {
		return (value != null) && value.startsWith(OldCipherUtil.CRYPTO_PREFIX);
	}

	public static synchronized boolean isOldHash(String hash) {
		return (hash != null) && hash.startsWith(OldCipherUtil.HASH_PREFIX);
	}

}
