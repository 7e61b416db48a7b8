package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.crypto.Crypto;

/**
 * The RC4 key stream; subclasses derive each block's key from the password.
 */
public abstract class RC4Base implements Crypto {

	private final int[] state = new int[256];
	private int i;
	private int j;

	/**
	 * Runs the RC4 key schedule over the first len bytes of key.
	 */
	protected void prepareKey(byte[] key, int len) {
		for (int n = 0; n < 256; n++) {
			state[n] = n;
		}
		int k = 0;
		for (int n = 0; n < 256; n++) {
			k = (k + state[n] + (key[n % len] & 0xFF)) & 0xFF;
			int t = state[n];
			state[n] = state[k];
			state[k] = t;
		}
		i = 0;
		j = 0;
	}

	private int next() {
		i = (i + 1) & 0xFF;
		j = (j + state[i]) & 0xFF;
		int t = state[i];
		state[i] = state[j];
		state[j] = t;
		return state[(state[i] + state[j]) & 0xFF];
	}

	@Override
	public void crypt(byte[] data, int off, int len) {
		for (int n = off; n < off + len; n++) {
			data[n] ^= (byte) next();
		}
	}

	@Override
	public void skip(int len) {
		for (int n = 0; n < len; n++) {
			next();
		}
	}
}
