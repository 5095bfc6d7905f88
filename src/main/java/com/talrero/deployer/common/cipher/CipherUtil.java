package com.talrero.deployer.common.cipher;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Utility class to create and verify hashes and to encrypt and decrypt
 */
public final class CipherUtil {

	private static final byte[] secret = { 100, 102, 75, -64, 99, 75, -5, 35, 19, 113, -92, 32, -110, 32, -16, -62 };

	private static Cipher cipher = null;
	private static final String HASH_PREFIX = "{HmacSHA256}";
	private static final String CRYPTO_PREFIX = "{AES}";
	private static final String HASH_ALGORITHM = "HmacSHA256";
	private static final String CRYPTO_ALGORITHM = "AES";
	private static final String SYSTEM_ENCODING = "UTF-8";

	// secret key
	private static SecretKeySpec cipherKey = null;

	private static Mac mac = null;
	private static Key macKey = null;
	private static final String MacSHA2Key = "n+Lpk+iF63n7xFhzovpXW89FM8EydN41uSoEf3Lm4Jc=";

	static {
		try {
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipherKey = new SecretKeySpec(secret, CRYPTO_ALGORITHM);
			mac = Mac.getInstance(HASH_ALGORITHM);
			macKey = new SecretKeySpec(Base64.decodeBase64(MacSHA2Key.getBytes()), HASH_ALGORITHM);
			mac.init(macKey);
		} catch (Exception e) {
			throw new RuntimeException("Failed to initialize CipherUtil");
		}
	}

	/**
	 * Hashes the value with HMAC/SHA256 unless it is already hashed.
	 * 
	 * @param value
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public synchronized static String hash(String value) throws UnsupportedEncodingException {
		return hash(value, false);
	}

	/**
	 * An HMAC/SHA256 hash is computed using the MAC key.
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
			// check if the value is already hashed
			if (value.startsWith(HASH_PREFIX)) {
				return value;
			}
			// check if the value is already hashed with the old algorithm
			if (OldCipherUtil.isOldHash(value)) {
				return value;
			}
		}
		// if the value has no prefix or the $force is true, hash it
		// getBytes is locale dependent
		byte[] hash = mac.doFinal(value.getBytes(SYSTEM_ENCODING));
		return HASH_PREFIX.concat(new String(Base64.encodeBase64(hash)));
	}

	public synchronized static String hashBytes(byte[] value) throws UnsupportedEncodingException {
		if (value == null) {
			return "";
		}
		byte[] hash = mac.doFinal(value);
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
			// compare the two hashes
			return hash.equals(valueHash);
		}

		// hashes of the legacy algorithm are checked by OldCipherUtil
		if (OldCipherUtil.isOldHash(hash)) {
			return OldCipherUtil.hashEquals(hash, value);
		} else {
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
		return hash.startsWith(HASH_PREFIX) || OldCipherUtil.isOldHash(hash);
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
		return value.startsWith(CRYPTO_PREFIX) || OldCipherUtil.isOldCipher(value);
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
		} else if (OldCipherUtil.isOldCipher(value)) {
			// legacy ciphers are decrypted with the old algorithm
			return OldCipherUtil.decrypt(value);
		} else {
			// consistent default behaviour, no decyrption applied
			return value;
		}
	}

	public static void main(String[] argv) throws Exception {
		if (argv.length > 0) {
			System.out.println(encrypt(argv[0]));
		} else {
			System.out.println("No input value specified");
		}
	}

}
