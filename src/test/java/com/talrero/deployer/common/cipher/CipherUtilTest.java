/*
 * Exercises CipherUtil and OldCipherUtil through their command-line entry points, reversible
 * encryption and hashing. CipherUtil also decrypts OldCipherUtil's output and verifies its older
 * hash format. Each output carries a braced prefix naming the algorithm, and the isEncrypted and
 * isHash checks look for that prefix.
 */
package com.talrero.deployer.common.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CipherUtilTest {

	@Test
	public void commandLinePrintsCipherOfValue() throws Exception
	{
		// System.out is swapped for a buffer and restored in finally, so a failing main call
		// cannot leave output redirected for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try
		{
			CipherUtil.main(new String[] { "myPassword" });
			CipherUtil.main(new String[0]);
			OldCipherUtil.main(new String[] { "myPassword" });
		}
		finally
		{
			System.setOut(out);
		}
		// \R splits on any line break, so the check does not depend on the platform's separator.
		String[] lines = buffer.toString("UTF-8").split("\\R");
		assertEquals(CipherUtil.encrypt("myPassword"), lines[0]);
		assertEquals("No input value specified", lines[1]);
		// The older entry point must print the same output as the current one for the same input.
		assertEquals(lines[0], lines[2]);
	}

	@Test
	public void encryptsAndDecryptsWithLegacyCiphers() throws Exception
	{
		// The accented character checks that encryption round-trips characters beyond ASCII.
		String encrypted = CipherUtil.encrypt("s3cret\u00e9");
		assertTrue(encrypted.startsWith("{AES}"));
		assertEquals("s3cret\u00e9", CipherUtil.decrypt(encrypted));

		String legacy = OldCipherUtil.encrypt("s3cret");
		assertTrue(legacy.startsWith("{DES}"));
		assertEquals("s3cret", OldCipherUtil.decrypt(legacy));
		// CipherUtil also decrypts values carrying the older DES prefix.
		assertEquals("s3cret", CipherUtil.decrypt(legacy));

		// Input without a known prefix is returned as is.
		assertEquals("plain", CipherUtil.decrypt("plain"));
		assertTrue(CipherUtil.isEncrypted(encrypted) && CipherUtil.isEncrypted(legacy));
		assertFalse(CipherUtil.isEncrypted("plain") || OldCipherUtil.isEncrypted(encrypted));
	}

	@Test
	public void hashesAndVerifiesWithLegacyHashes() throws Exception
	{
		String hash = CipherUtil.hash("s3cret");
		assertTrue(hash.startsWith("{HmacSHA256}"));
		// Hashing a value that is already a hash returns it unchanged, unless the second argument
		// forces it to be hashed again.
		assertEquals(hash, CipherUtil.hash(hash));
		assertNotEquals(hash, CipherUtil.hash(hash, true));
		assertEquals(hash, CipherUtil.hashBytes("s3cret".getBytes("UTF-8")));
		// A null byte array hashes to an empty string.
		assertEquals("", CipherUtil.hashBytes(null));

		String legacy = OldCipherUtil.hash("s3cret");
		assertTrue(legacy.startsWith("{HmacSHA1}"));
		// Older HmacSHA1 hashes are likewise returned unchanged.
		assertEquals(legacy, CipherUtil.hash(legacy));

		assertTrue(CipherUtil.hashEquals(hash, "s3cret"));
		assertTrue(CipherUtil.hashEquals(legacy, "s3cret"));
		assertFalse(CipherUtil.hashEquals(hash, "wrong"));
		assertFalse(CipherUtil.hashEquals(legacy, "wrong"));
		// A stored value that is not a hash is compared as plain text, and a null stored hash
		// never matches.
		assertTrue(CipherUtil.hashEquals("plain", "plain"));
		assertFalse(CipherUtil.hashEquals(null, "plain"));

		assertTrue(CipherUtil.isHash(hash) && CipherUtil.isHash(legacy));
		assertFalse(CipherUtil.isHash("plain") || OldCipherUtil.isHash(hash));
	}
}
