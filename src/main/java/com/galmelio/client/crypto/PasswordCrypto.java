/*
 * Hashes passwords as the lowercase hex SHA-256 of their UTF-8 bytes. The challenge form hashes
 * that 64-character hex string with the challenge appended to it.
 */
package com.galmelio.client.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing for login. encrypt(password) is deterministic, so a stored result can be
 * compared with a fresh one; encrypt(password, challenge) answers a login challenge with the hash
 * of the password hash and the challenge.
 */
public final class PasswordCrypto {
	private PasswordCrypto() {
	}

	public static String encrypt(String password) throws NoSuchAlgorithmException {
		return sha256Hex(password);
	}

	public static String encrypt(String password, String challenge) throws NoSuchAlgorithmException {
		// Equals sha256Hex(encrypt(password) + challenge), so anyone holding only the single hash
		// can check the answer without knowing the password.
		return sha256Hex(sha256Hex(password) + challenge);
	}

	private static String sha256Hex(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Masking with 0xff turns a negative byte such as -1 into 255, written as ff; %02x
			// pads 10 to 0a.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
