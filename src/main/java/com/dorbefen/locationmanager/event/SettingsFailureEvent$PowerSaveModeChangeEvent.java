/*
 * Turns an encoded string into plain text by XORing each char with an AES-128 keystream. On first
 * use, getStatus calls initTables, which builds the S-box, T-tables, round constants and expanded
 * key into the shared tables array; findCallerIndex then records which stack frame to read. The
 * counter block is the hash of that frame's class and method name XORed with four fixed words, so
 * the same input decodes differently depending on which method calls getStatus.
 */
package com.dorbefen.locationmanager.event;

/**
 * Decodes obfuscated string constants with an AES-128 keystream whose counter
 * is seeded from the calling frame.
 */
public class SettingsFailureEvent$PowerSaveModeChangeEvent {

  /**
   * Slot layout: 0 S-box, 1 to 4 the T-tables, 5 the 44 expanded key words, 6 the four counter
   * seed words, 7 the caller frame index; null until the first call.
   */
  private static Object[] tables;

  /**
   * A negative shift count acts as 32 minus bits because Java masks int shift counts to five bits,
   * e.g. bits 8 gives o << 24 | o >>> 8.
   */
  private static final int rotateRight(final int o, final int bits) {
    return (o << -bits) | (o >>> bits);
  }


  /**
   * Output has the same length as the input; each run of eight chars uses one 128-bit block, two
   * chars per 32-bit word.
   */
  static final String getStatus(final String o) {
    if (tables == null) {
      initTables();
    }
    int v0, v1, v2, v3, k0, k1, k2, k3;
    // Reading the frame at the stored index ties the keystream to the calling class and method.
    final String s1 = Thread.currentThread().getStackTrace()[(Integer) tables[7]].getClassName()
        + Thread.currentThread().getStackTrace()[(Integer) tables[7]].getMethodName();
    // All four state words start from the same hash and differ only by their seed word.
    v0 = s1.hashCode() ^ ((int[]) (int[]) tables[6])[0];
    v1 = s1.hashCode() ^ ((int[]) (int[]) tables[6])[1];
    v2 = s1.hashCode() ^ ((int[]) (int[]) tables[6])[2];
    v3 = s1.hashCode() ^ ((int[]) (int[]) tables[6])[3];
    final int[] roundKeys = (int[]) (int[]) tables[5],
      Te0 = (int[]) (int[]) tables[1],
      Te1 = (int[]) (int[]) tables[2],
      Te2 = (int[]) (int[]) tables[3],
      Te3 = (int[]) (int[]) tables[4];
    final byte[] Sbox = (byte[]) (byte[]) tables[0];
    final char[] t = o.toCharArray();
    for (int count1 = 0, count2 = t.length; count1 < count2; count1++) {
      // every 8 chars the counter block is encrypted again to refresh the keystream
      if (count1 % 8 == 0) {
        // Initial AddRoundKey; the state carries over between blocks, so each later block encrypts
        // the previous keystream block.
        v0 ^= roundKeys[0];
        v1 ^= roundKeys[1];
        v2 ^= roundKeys[2];
        v3 ^= roundKeys[3];
        final int r = 4,
          rk = 36;
        // Each pass runs two rounds, alternating between k and v, covering key words 4 to 35,
        // which is eight rounds.
        for (int i1 = r; i1 < rk; i1 += 4) {
          k0 = Te0[v0 & 0xff] ^ Te1[v1 >> 8 & 0xff] ^ Te2[v2 >> 16 & 0xff] ^ Te3[v3 >>> 24] ^ roundKeys[i1];
          k1 = Te0[v1 & 0xff] ^ Te1[v2 >> 8 & 0xff] ^ Te2[v3 >> 16 & 0xff] ^ Te3[v0 >>> 24] ^ roundKeys[i1 + 1];
          k2 = Te0[v2 & 0xff] ^ Te1[v3 >> 8 & 0xff] ^ Te2[v0 >> 16 & 0xff] ^ Te3[v1 >>> 24] ^ roundKeys[i1 + 2];
          k3 = Te0[v3 & 0xff] ^ Te1[v0 >> 8 & 0xff] ^ Te2[v1 >> 16 & 0xff] ^ Te3[v2 >>> 24] ^ roundKeys[i1 + 3];
          i1 += 4;
          v0 = Te0[k0 & 0xff] ^ Te1[k1 >> 8 & 0xff] ^ Te2[k2 >> 16 & 0xff] ^ Te3[k3 >>> 24] ^ roundKeys[i1];
          v1 = Te0[k1 & 0xff] ^ Te1[k2 >> 8 & 0xff] ^ Te2[k3 >> 16 & 0xff] ^ Te3[k0 >>> 24] ^ roundKeys[i1 + 1];
          v2 = Te0[k2 & 0xff] ^ Te1[k3 >> 8 & 0xff] ^ Te2[k0 >> 16 & 0xff] ^ Te3[k1 >>> 24] ^ roundKeys[i1 + 2];
          v3 = Te0[k3 & 0xff] ^ Te1[k0 >> 8 & 0xff] ^ Te2[k1 >> 16 & 0xff] ^ Te3[k2 >>> 24] ^ roundKeys[i1 + 3];
        }
        // Ninth round with key words 36 to 39, then a final S-box-only round with words 40 to 43,
        // giving AES-128's ten rounds.
        k0 = Te0[v0 & 0xff] ^ Te1[v1 >> 8 & 0xff] ^ Te2[v2 >> 16 & 0xff] ^ Te3[v3 >>> 24] ^ roundKeys[rk];
        k1 = Te0[v1 & 0xff] ^ Te1[v2 >> 8 & 0xff] ^ Te2[v3 >> 16 & 0xff] ^ Te3[v0 >>> 24] ^ roundKeys[rk + 1];
        k2 = Te0[v2 & 0xff] ^ Te1[v3 >> 8 & 0xff] ^ Te2[v0 >> 16 & 0xff] ^ Te3[v1 >>> 24] ^ roundKeys[rk + 2];
        k3 = Te0[v3 & 0xff] ^ Te1[v0 >> 8 & 0xff] ^ Te2[v1 >> 16 & 0xff] ^ Te3[v2 >>> 24] ^ roundKeys[rk + 3];
        v0 = Sbox[k0 & 0xff] & 0xff ^ (Sbox[k1 >> 8 & 0xff] & 0xff) << 8 ^ (Sbox[k2 >> 16 & 0xff] & 0xff) << 16 ^ Sbox[k3 >>> 24]
          << 24 ^ roundKeys[rk + 4];
        v1 = Sbox[k1 & 0xff] & 0xff ^ (Sbox[k2 >> 8 & 0xff] & 0xff) << 8 ^ (Sbox[k3 >> 16 & 0xff] & 0xff) << 16 ^ Sbox[k0 >>> 24]
          << 24 ^ roundKeys[rk + 5];
        v2 = Sbox[k2 & 0xff] & 0xff ^ (Sbox[k3 >> 8 & 0xff] & 0xff) << 8 ^ (Sbox[k0 >> 16 & 0xff] & 0xff) << 16 ^ Sbox[k1 >>> 24]
          << 24 ^ roundKeys[rk + 6];
        v3 = Sbox[k3 & 0xff] & 0xff ^ (Sbox[k0 >> 8 & 0xff] & 0xff) << 8 ^ (Sbox[k1 >> 16 & 0xff] & 0xff) << 16 ^ Sbox[k2 >>> 24]
          << 24 ^ roundKeys[rk + 7];
      }

      // The position in the block picks the high or low half of one word, and the char XOR keeps
      // only the low 16 bits, e.g. index 2 uses bits 16 to 31 of v1 and index 3 bits 0 to 15.
      switch (count1 % 8) {
        case 0:
          t[count1] ^= v0 >> 16;
          break;
        case 1:
          t[count1] ^= v0;
          break;
        case 2:
          t[count1] ^= v1 >> 16;
          break;
        case 3:
          t[count1] ^= v1;
          break;
        case 4:
          t[count1] ^= v2 >> 16;
          break;
        case 5:
          t[count1] ^= v2;
          break;
        case 6:
          t[count1] ^= v3 >> 16;
          break;
        case 7:
          t[count1] ^= v3;
          break;
      }
    }
    return new String(t);
  }


  private static final void initTables() {
    final int[] Rcon = new int[30];
    byte[] Sbox;
    final int[] Te0, Te1, Te2, Te3 ;
    {
      final int b = 0x63,
        q = 0x11b,
        w = 0x100;
      int i, o = 1;
      final int[] Alog = new int[256];
      Sbox = new byte[256];
      Te0 = new int[256];
      Te1 = new int[256];
      Te2 = new int[256];
      Te3 = new int[256];
      // Alog[i] is 3 to the power i in GF(2^8): o ^ (o << 1) multiplies by 3, and q clears bit 8
      // whenever bit 7 was set.
      for (i = 0; i < 256; i++, o = (o ^ (o << 1) ^ ((o >>> 7) * q))) {
        Alog[i] = o;
      }
      Sbox[0] = (byte) b;
      // The inverse of Alog[i] is Alog[255 - i]; m doubles the byte so the right shifts act as
      // rotations, forming the affine map. Zero has no inverse and is set above.
      for (i = 0; i < w - 1; i++) {
        final int l = Alog[255 - i], m = l | (l << 8);
        final int d = m ^ (m >> 4) ^ (m >> 5) ^ (m >> 6) ^ (m >> 7) ^ b;
        Sbox[Alog[i]] = (byte) d;
      }
      for (i = 0; i < w; i++) {
        // d is the S-box value times 2 and e times 3; v0 packs 2s, s, s, 3s from low byte to high,
        // and v1 to v3 rotate it left by 8, 16 and 24 bits.
        final int l = Sbox[i] & 0xff,
          d = (l << 1) ^ ((l >>> 7) * q), e = (d ^ l),
          v0 = ((l << 8) ^ ((e) << 24) ^ (l << 16) ^ d);
        final int v1 = (v0 << 8) | (v0 >>> -8), v2 = ((v0) << 16) | ((v0) >>> - 16), v3 = ((v0) >>> -24) | ((v0) << 24);
        Te0[i] = v0;
        Te1[i] = v1;
        Te2[i] = v2;
        Te3[i] = v3;
      }
      int v = 1;
      for (i = 0; i < 30; i++) {
        Rcon[i] = v;
        // Doubles v in GF(2^8), reducing by 283 when bit 7 was set; the key schedule reads only
        // the first ten entries.
        v = (v >>> 7) * 283 ^ (v << 1);
      }
    }
    {
      // AES-128 key bytes (placeholder)
      final byte[] keyBytes = new byte[16];
      final int keysize = 16 ;
      final int key[] = new int[44],
        len = key.length;
      // Packs bytes little-endian; the last byte's sign bits are shifted out by the 24-bit shift.
      for (int i = 0; i < keysize; i += 4) {
        key[i >> 2] = (keyBytes[i] & 0xff) |
          ((keyBytes[i + 1] & 0xff) << 8) |
          ((keyBytes[i + 2] & 0xff) << 16) |
          (keyBytes[i + 3] << 24);
      }
      // standard AES-128 key schedule
      for (int i = keysize >> 2; i < len; i++) {
        int temp = key[i - 1];
        // Every fourth word gets RotWord, SubWord and a round constant; rotating a little-endian
        // word right by 8 moves its low byte to the top.
        if (i % 4 == 0) {
          temp = subWord(Sbox, rotateRight(temp, 8)) ^ Rcon[i / 4 - 1];
        }
        key[i] = temp ^ key[i - 4];
      }
      tables = new Object[]{Sbox, Te0, Te1, Te2, Te3, key, new int[]{
        1921843363,
        1325350180,
        -1567200910,
        926607887
      },
        null
      };
    }
    findCallerIndex();
  }

  private static final int subWord(byte[] Sbox, int i) {
    return Sbox[i & 0xff] & 0xff |
      (Sbox[i >> 8 & 0xff] & 0xff) << 8 | (Sbox[i >> 16 & 0xff] & 0xff) << 16 |
      Sbox[i >> 24 & 0xff] << 24;
  }

  // Stores the stack depth of the getStatus frame, used later to pick the caller's frame
  private static final void findCallerIndex() {
    try {
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      int l = stackTrace.length;
      // The first frame after index 0 whose class-plus-method hash equals this constant gives the
      // stored index; any exception falls back to 3.
      int hashcode = 415888386;
      loop:
      for (int i = 1; i < l; i++) {
        if (new StringBuilder().append(stackTrace[i].getClassName()).append(stackTrace[i].getMethodName()).toString().hashCode
          () != hashcode) {
          continue loop;
        }
        tables[7] = i; break loop;
      }

    } catch (Exception e) {
      tables[7] = 3;
    }
  }
}
