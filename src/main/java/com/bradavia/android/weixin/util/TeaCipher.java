/*
 * Each 8-byte block is processed on its own with the same key, using big-endian ints read and
 * written by the helpers below. encrypt pads first and then runs the rounds; decrypt undoes the
 * rounds and then checks and strips the padding.
 */
package com.bradavia.android.weixin.util;

/**
 * TEA (Tiny Encryption Algorithm) block cipher for the request parameters, used by CryptoUtil.
 *
 * 64-bit blocks, 128-bit key, 32 cycles. The key bytes are cut or zero-padded to 16 bytes. The
 * data is padded to whole blocks with n bytes of value n (1..8), which decrypt strips again.
 */
public class TeaCipher {

	private static final int DELTA = 0x9E3779B9;
	private static final int ROUNDS = 32;

	public static byte[] encrypt(byte[] data, byte[] key) {
		int[] k = toKey(key);
		// Padding always adds 1 to 8 bytes: 5 bytes of data get 3 bytes of 3, while 8 bytes get a
		// whole extra block of 8s, so decrypt always finds a pad.
		int pad = 8 - data.length % 8;
		byte[] out = new byte[data.length + pad];
		System.arraycopy(data, 0, out, 0, data.length);
		for (int i = data.length; i < out.length; i++) {
			out[i] = (byte) pad;
		}
		for (int off = 0; off < out.length; off += 8) {
			int v0 = readInt(out, off);
			int v1 = readInt(out, off + 4);
			int sum = 0;
			for (int i = 0; i < ROUNDS; i++) {
				sum += DELTA;
				v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
			}
			writeInt(out, off, v0);
			writeInt(out, off + 4, v1);
		}
		return out;
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		if (data.length == 0 || data.length % 8 != 0) {
			throw new IllegalArgumentException("data is not a whole number of blocks");
		}
		int[] k = toKey(key);
		byte[] out = new byte[data.length];
		for (int off = 0; off < data.length; off += 8) {
			int v0 = readInt(data, off);
			int v1 = readInt(data, off + 4);
			// Starts from the sum reached after 32 additions; int overflow wraps alike both ways,
			// so the product equals that sum.
			int sum = DELTA * ROUNDS;
			for (int i = 0; i < ROUNDS; i++) {
				v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
				v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				sum -= DELTA;
			}
			writeInt(out, off, v0);
			writeInt(out, off + 4, v1);
		}
		// The last byte gives the pad length; a value outside 1..8, or any pad byte that differs,
		// as after a wrong key or damaged data, raises IllegalArgumentException.
		int pad = out[out.length - 1];
		if (pad < 1 || pad > 8) {
			throw new IllegalArgumentException("bad padding");
		}
		for (int i = out.length - pad; i < out.length; i++) {
			if (out[i] != pad) {
				throw new IllegalArgumentException("bad padding");
			}
		}
		byte[] result = new byte[out.length - pad];
		System.arraycopy(out, 0, result, 0, result.length);
		return result;
	}

	private static int[] toKey(byte[] key) {
		byte[] k = new byte[16];
		// A 5-byte key becomes those 5 bytes followed by 11 zeros; a 20-byte key loses its last 4.
		System.arraycopy(key, 0, k, 0, Math.min(key.length, 16));
		return new int[] { readInt(k, 0), readInt(k, 4), readInt(k, 8), readInt(k, 12) };
	}

	private static int readInt(byte[] b, int off) {
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	private static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
