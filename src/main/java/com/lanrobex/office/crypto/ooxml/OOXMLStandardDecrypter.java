/*
 * Decrypts an AES-protected package with ECB mode, using a key derived from the password. The
 * constructor builds the key with OOXMLStandardKeyGenerator and checks it against the verifier.
 * Only if that check passes does it read the 8-byte little-endian plaintext length that sits in
 * front of the ciphertext in the given stream. getInputStream returns a stream that decrypts that
 * ciphertext one 16-byte block at a time, bounded by the recorded length. The cipher and digest
 * are shared fields, and the cipher is re-initialised before each use.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.crypto.rc4.EncryptionVerifier;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.io.PositionLengthInputStream;
import com.lanrobex.util.ProgressObserver;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class OOXMLStandardDecrypter extends OOXMLDecrypter {

	private PositionInputStream pack;
	private long size;
	private Cipher cipher;
	private MessageDigest digest;
	private byte[] encryptionKey;

	public OOXMLStandardDecrypter(OOXMLStandardEncryption encryption,
			String password, PositionInputStream stream,
			final OOXMLDecrypterConstructionProgressListener listener)
			throws UnsupportedCryptographyException,
			PasswordInvalidException, IOException {
		// The key loop reports up to 999 counts, and each count is divided by 10 here, so the
		// listener sees values up to 99 if every count is passed on.
		ProgressObserver o = null;
		if (listener != null) {
			o = new ProgressObserver() {
				@Override
				protected void progressNotified(int progress) {
					listener.setOOXMLDecrypterConstructionProgress(progress / 10);
				}
			};

		}
		try {
			// NoPadding is used because the ciphertext is whole blocks and the real length comes
			// from the prefix, so no padding is stripped here.
			this.cipher = Cipher.getInstance("AES/ECB/NoPadding");
			this.digest = MessageDigest.getInstance("SHA-1");
		} catch (Exception e) {
			throw new UnsupportedCryptographyException(e);
		}
		// The header key size is in bits, and the shift turns 128 into 16 key bytes. The verifier
		// hash size acts as the digest size that decides how much key material is expanded.
		this.encryptionKey = OOXMLStandardKeyGenerator.GenerateKey(
				encryption.verifier.salt, this.digest, password, o,
				encryption.verifier.verifierHashSize,
				encryption.header.keySize >> 3);
		if (!verifyPassword(encryption.verifier)) {
			throw new PasswordInvalidException();
		}
		this.setRootAndSize(stream);
	}

	private void initCipher() throws UnsupportedCryptographyException {
		try {
			SecretKeySpec k = new SecretKeySpec(this.encryptionKey, "AES");
			this.cipher.init(Cipher.DECRYPT_MODE, k);
		} catch (InvalidKeyException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	/**
	 * Decrypts the verifier and its hash in one cipher run. It then compares the SHA-1 of the
	 * verifier with the first 20 bytes of the decrypted hash, so bytes that fill out the last
	 * block are ignored.
	 */
	private boolean verifyPassword(EncryptionVerifier verifier) {
		this.initCipher();
		byte[] verifierBytesDecrypted = this.cipher
				.update(verifier.encryptedVerifier);
		byte[] verifierHashBytesDecrypted = this.cipher
				.update(verifier.encryptedVerifierHash);
		byte[] computedHash = this.digest.digest(verifierBytesDecrypted);
		for (int i = 0; i < computedHash.length; i++) {
			if (computedHash[i] != verifierHashBytesDecrypted[i]) {
				return false;
			}
		}
		return true;
	}

	private void setRootAndSize(PositionInputStream pack) throws IOException {
		this.pack = pack;
		// The length is read at the stream's current position, which leaves the stream at the
		// first ciphertext block. A negative value means the top bit was set and is treated as
		// corruption.
		long l = LittleEndian.readLong(pack);
		if (l < 0) {
			throw new FileCorruptedException();
		} else {
			this.size = l;
		}
	}

	@Override
	public PositionInputStream getInputStream() throws IOException {
		initCipher();
		return new PositionLengthInputStream(new StandardEncryptionInputStream(
				this.pack, this.cipher), this.size);

	}

	@Override
	public int size() {
		return (int) this.size;
	}

	private static final class StandardEncryptionInputStream extends
			PositionInputStream {

		public StandardEncryptionInputStream(PositionInputStream in,
				Cipher cipher) {
			super();
			this.in = in;
			this.position = 0;
			this.cipher = cipher;
			this.blockSize = cipher.getBlockSize();
			this.inputBuffer = new byte[this.blockSize];
			this.outputBuffer = new byte[this.blockSize];
			this.outputLength = 0;
			this.outputIndex = 0;
			this.finished = false;
		}

		private PositionInputStream in;
		private long position;
		private final Cipher cipher;
		private int blockSize;
		private byte[] inputBuffer;

		private byte[] outputBuffer;
		private int outputLength;

		private int outputIndex;
		private boolean finished;

		/**
		 * Serves bytes from the current decrypted block. When that block is used up, it fills a
		 * whole block from the source, looping over short reads, decrypts it and recurses once to
		 * return its first byte. At the end of the source it finishes the cipher, marks the stream
		 * finished and then returns any final output or -1.
		 */
		@Override
		public int read() throws IOException {
			if (finished) {
				if (this.outputIndex == this.outputLength) {
					return -1;
				} else {
					this.position++;
					return (this.outputBuffer[this.outputIndex++] & 0xff);
				}
			} else {
				if (this.outputIndex < this.outputLength) {
					this.position++;
					return (this.outputBuffer[this.outputIndex++] & 0xff);
				}

				this.outputIndex = 0;
				this.outputLength = 0;
				int bytesInBuffer = 0;
				int bytesRead;
				do {
					bytesRead = this.in.read(this.inputBuffer, bytesInBuffer,
							this.blockSize - bytesInBuffer);

					if (bytesRead == -1) {
						try {
							this.outputLength = this.cipher.doFinal(
									this.outputBuffer, 0);
						} catch (Exception e) {
							throw new IOException(e.getMessage());
						}
						this.finished = true;
						return read();
					} else {
						bytesInBuffer += bytesRead;
					}
				} while (bytesInBuffer != this.blockSize);
				try {
					this.outputLength = cipher.update(this.inputBuffer, 0,
							this.blockSize, this.outputBuffer, 0);
				} catch (ShortBufferException e) {
					throw new IOException(e.getMessage());
				}
				return read();
			}
		}

		@Override
		public void close() throws IOException {
			this.in.close();
		}

		@Override
		public long size() throws IOException {
			// Leaves out the 8-byte length prefix from the source's size.
			return this.in.size() - 8;
		}

		@Override
		public long position() throws IOException {
			return this.position;
		}

		@Override
		public void position(long position) throws IOException {
			// If the target falls inside the current decrypted block, only the index moves: index
			// 8 moved back by 5 gives 3. Otherwise it reseeks the source to the block start plus
			// the 8-byte prefix and skips the remainder: target 50 seeks to 56 and skips 2. ECB
			// decrypts each block on its own, so no earlier block is needed.
			long seekDiff = this.position - position;
			if (seekDiff == 0) {
				return;
			}
			int seekOutput = (int) (this.outputIndex - seekDiff);
			if (seekOutput < this.outputLength && 0 <= seekOutput) {
				this.outputIndex = seekOutput;
				this.position = position;
				return;
			} else {
				int skip = (int) (position % cipher.getBlockSize());
				this.finished = false;
				this.outputLength = 0;
				this.outputIndex = 0;
				this.in.position((int) (position - skip) + 8);
				this.skip(skip);
				this.position = position;
				return;
			}
		}
	}
}
