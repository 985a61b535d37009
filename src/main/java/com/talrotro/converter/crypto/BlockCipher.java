package com.talrotro.converter.crypto;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Base class for block ciphers with an 8-byte block.
 */
public abstract class BlockCipher {

  /*
   * Block size and cipher modes
   */
  static final int BLOCK_SIZE = 8;

  static final int ENCRYPT_MODE = 1;

  /**
   * Zero is also the default value of an int field, so a fresh instance reports DECRYPT_MODE until
   * engineInit runs.
   */
  static final int DECRYPT_MODE = 0;

  /*
   * Buffer used to transit bytes from engineUpdate to engineDoFinal
   */
  private byte[] buffer;

  /*
   * buffer position
   */
  private int bufferPos;

  /*
   * Cipher mode
   */
  private int mode;

  /*
   * Current key
   */
  protected String key;

  /*
   * Temporary buffer
   */
  private byte[] tempbuf;

  /**
   * Allocates nothing. engineInit must run before any update or final call, because its reset()
   * creates the block buffer.
   */
  BlockCipher() {

  }

  /**
   * Get working mode.
   * 
   * @return working mode
   */
  public int getMode() {
    return mode;
  }

  public String getKey() {
    return key;
  }

  /**
   * Get the output size for the given input length, including padding.
   * 
   * @param inputLen Input data length
   * @return Output size
   */
  protected int getOutputSize(int inputLen) {
    // Rounds held plus new bytes up to the next multiple of 8, always adding at least one byte: 13
    // gives 16, and 16 gives 24.
    inputLen += bufferPos;
    return inputLen + (BLOCK_SIZE - inputLen % BLOCK_SIZE);
  }

  /**
   * Initialize cipher.
   * 
   * @param opmode cipher mode
   * @param key encryption key
   */
  public void engineInit(int opmode, String key) throws EncryptionException {

    // Resets before the early return, so a repeat init with the same key and mode still discards
    // any bytes left from an earlier message.
    reset();

    // Skips setKey when nothing changed. The first call never returns here, because key starts
    // null.
    if (this.key != null && this.key.equals(key) && opmode == mode)
      return;

    mode = opmode;
    this.key = key;

    setKey(key);
  }

  /**
   * Cipher update.
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param inputLen Original text input length
   * @return Output processed cipher data.
   */
  @SuppressFBWarnings("EI_EXPOSE_REP")
  public byte[] engineUpdate(byte[] input, int inputOff, int inputLen)
      throws EncryptionException {

    int len = getOutputSize(inputLen);

    /*
     * Reuse the temporary buffer when its size matches.
     */
    if ((tempbuf == null) || (tempbuf.length != len)) {
      // The returned array is tempbuf itself. A later call with the same output size overwrites
      // it, so its contents hold only until the next call.
      tempbuf = new byte[len];
    }

    /*
     * Update cipher arrays
     */
    len = engineUpdate(input, inputOff, inputLen, tempbuf, 0);

    // Fewer bytes than estimated are usual, because the last 1 to 8 bytes are held back in the
    // buffer.
    if (len != tempbuf.length) {
      byte[] tmp = new byte[len];
      System.arraycopy(tempbuf, 0, tmp, 0, len);
      tempbuf = tmp;
    }

    return tempbuf;
  }

  /**
   * Cipher update.
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param inputLen Original text input length
   * @param output output buffer
   * @param outputOff Output buffer of the output offsets
   * @return Write the output buffer length
   */
  protected int engineUpdate(byte[] input, int inputOff, int inputLen,
      byte[] output, int outputOff) throws EncryptionException {

    return processAllBlocks(input, inputOff, inputLen, output, outputOff);
  }

  /**
   * End cipher.
   * 
   * @param input input buffer
   * @return Cipher output array
   */
  public byte[] engineDoFinal(byte[] input) throws EncryptionException {

    return engineDoFinal(input, 0, input.length);
  }

  /**
   * End cipher
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param inputLen Original text input length
   * @return Cipher output array
   */

  @SuppressFBWarnings("EI_EXPOSE_REP")
  byte[] engineDoFinal(byte[] input, int inputOff, int inputLen)
      throws EncryptionException {

    /*
     * Create cipher end array
     */
    tempbuf = new byte[getOutputSize(inputLen)];

    int len = engineDoFinal(input, inputOff, inputLen, tempbuf, 0);

    if (len != tempbuf.length) {
      byte[] tmp = new byte[len];
      System.arraycopy(tempbuf, 0, tmp, 0, len);
      tempbuf = tmp;
    }

    return tempbuf;
  }

  /**
   * Cipher end.
   * 
   * @param input input buffer
   * @param inputOff input buffer offsets
   * @param inputLen Original text input length
   * @param output Output buffer
   * @param outputOff Output buffer offsets
   * @return Output processed cipher data.
   */
  protected int engineDoFinal(byte[] input, int inputOff, int inputLen,
      byte[] output, int outputOff) throws EncryptionException {
    // After this, the buffer holds the final 1 to 8 input bytes whenever any input was given.
    // Padding is therefore added to, or stripped from, the true last block.
    int resultLen = processAllBlocks(input, inputOff, inputLen, output, outputOff);
    outputOff += resultLen;

    if (mode == ENCRYPT_MODE) {
      // A full held block is written out as data, so the padding takes a whole extra block.
      if (bufferPos == BLOCK_SIZE) {
        int n = processBlock(buffer, 0, BLOCK_SIZE, output, outputOff);
        outputOff += n;
        resultLen += n;
        bufferPos = 0;
      }

      /*
       * Pad the last block with the pad length.
       */
      int code = BLOCK_SIZE - bufferPos;

      // Pad bytes all equal the pad count, from 1 to 8. With 5 bytes held, three bytes of value 3
      // are appended.
      while (bufferPos < BLOCK_SIZE) {
        buffer[bufferPos++] = (byte) code;
      }

      // Always true after the loop above.
      if (bufferPos > 0) {
        resultLen += processBlock(buffer, 0, bufferPos, output, outputOff);
        bufferPos = 0;
      }
    } else if (mode == DECRYPT_MODE) {
      // Ciphertext length must be a multiple of 8.
      if (bufferPos > 0) {
        /*
         * Decoding mode, when there is a block, must full block size
         */
        if (bufferPos != BLOCK_SIZE)
          throw new EncryptionException("encryption input fail");

        resultLen += processBlock(buffer, 0, BLOCK_SIZE, output, outputOff);
        bufferPos = 0;
      }

      /*
       * Strip the padding given by the last byte.
       */
      int count = output[outputOff + BLOCK_SIZE - 1] & 0x0ff;
      // outputOff was not advanced past the last block, so outputOff + 7 is that block's final
      // byte. Only the count is checked against the total; the other pad bytes are not compared.
      if (count > resultLen)
        throw new EncryptionException("decryption input fail");

      resultLen -= count;
    }

    // Key and mode survive, so the instance can process another message without a new engineInit.
    reset();

    return resultLen;
  }

  /**
   * reset buffer
   */
  protected void reset() {
    if (buffer != null) {
      // Zeroes the buffer in place so held data does not linger. The buffer itself is allocated
      // only once.
      for (int i = 0; i < buffer.length; i++) {
        buffer[i] = 0;
      }
    } else {
      buffer = new byte[BLOCK_SIZE];
    }

    bufferPos = 0;
  }

  /**
   * Set key.
   * 
   * @param key Key
   */
  protected abstract void setKey(String key) throws EncryptionException;

  /**
   * Encode block.
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param len cipher length
   * @param output Output buffer
   * @param outputOff Output buffer offsets
   * @return Encrypted output length
   */
  protected abstract int encryptBlock(byte[] input, int inputOff, int len,
      byte[] output, int outputOff) throws EncryptionException;

  /**
   * Decode block
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param len cipher length
   * @param output Output buffer
   * @param outputOff Output buffer offsets
   * @return Decipher output length
   */
  protected abstract int decryptBlock(byte[] input, int inputOff, int len,
      byte[] output, int outputOff) throws EncryptionException;

  /**
   * Cipher processing block loop.
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param inputLen input length
   * @param output Output buffer
   * @param outputOff Output buffer offsets
   * @return Processed output length
   */
  private int processAllBlocks(byte[] input, int inputOff, int inputLen,
      byte[] output, int outputOff) throws EncryptionException {

    int i = 0;
    int blockCount = 0;
    int lastBlockSize = 0;
    int n = 0;

    int resultBytes = 0;

    // Input that only fills the free space is held, not processed, even when it completes a block.
    if (inputLen < (BLOCK_SIZE - bufferPos)) {
      if (inputLen > 0) {
        System.arraycopy(input, inputOff, buffer, bufferPos, inputLen);
        bufferPos += inputLen;
      }

      return 0;
    } else if (inputLen == (BLOCK_SIZE - bufferPos)) {
      if (inputLen > 0) {
        System.arraycopy(input, inputOff, buffer, bufferPos, inputLen);
      }
      bufferPos += inputLen;

      return 0;
    }

    /*
     * Determine the block and deal with buffer.
     */
    n = BLOCK_SIZE - bufferPos;

    // The held partial block is completed and written out first.
    System.arraycopy(input, inputOff, buffer, bufferPos, n);

    resultBytes = processBlock(buffer, 0, BLOCK_SIZE, output, outputOff);

    inputLen -= n;
    inputOff += n;
    outputOff += resultBytes;

    bufferPos = 0;

    /*
     * Number of remaining blocks, the last one possibly partial
     */
    blockCount = (inputLen + BLOCK_SIZE - 1) / BLOCK_SIZE;
    // With bufferPos 3 and 20 input bytes, 5 bytes complete the buffer and 15 remain. That gives 2
    // blocks: one is processed, and 7 bytes are kept.
    lastBlockSize = inputLen % BLOCK_SIZE;

    /*
     * entire block except the last one
     */
    for (i = 0; i < blockCount - 1; i++) {
      n = processBlock(input, inputOff, BLOCK_SIZE, output, outputOff);
      inputOff = inputOff + BLOCK_SIZE;
      outputOff += n;
      resultBytes += n;
    }

    /*
     * Keep the last block in the buffer
     */
    if (lastBlockSize == 0) {
      // A remainder of zero means the last block is full; it is kept whole.
      System.arraycopy(input, inputOff, buffer, 0, BLOCK_SIZE);
      bufferPos = BLOCK_SIZE;
    } else {
      System.arraycopy(input, inputOff, buffer, 0, lastBlockSize);
      bufferPos = lastBlockSize;
    }

    return resultBytes;
  }

  /**
   * Cipher block.
   * 
   * @param input input buffer
   * @param inputOff input offset
   * @param len cipher length
   * @param output Output buffer
   * @param outputOff Output buffer offsets
   * @return Processed output length
   */
  private int processBlock(byte[] input, int inputOff, int len, byte[] output,
      int outputOff) throws EncryptionException {
    // Any mode other than ENCRYPT_MODE decrypts.
    if (mode == ENCRYPT_MODE)
      return encryptBlock(input, inputOff, len, output, outputOff);
    else
      return decryptBlock(input, inputOff, len, output, outputOff);
  }
}
