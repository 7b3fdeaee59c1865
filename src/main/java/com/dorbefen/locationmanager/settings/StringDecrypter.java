/*
 * Turns an encoded string back into text by XORing each char with a 16-bit slice of a keystream
 * made by AES-128 encryption in output-feedback fashion. On the first call, initCipherTables
 * builds the S-box and four lookup tables from GF(2^8) arithmetic and expands a 16-byte key into
 * 44 round-key words. It stores these with four seed words in the shared cipherTables array, then
 * has checkStackFrame record a stack depth there. Each decrypt call hashes the class and method
 * name of the frame at that depth and XORs the hash into the seed words to form the starting
 * state. It then encrypts that state again for every eight chars.
 */
package com.dorbefen.locationmanager.settings;

/**
 * Decrypts obfuscated string constants. The keystream is produced by AES-128 with a built-in
 * key schedule, seeded from the hash of the calling class and method name.
 */
public class StringDecrypter {

    // [0] sbox, [1..4] round tables, [5] expanded key, [6] seed words, [7] caller stack depth
    private static Object[] cipherTables;

    /**
     * Applies the S-box to each of the four bytes of w, keeping every byte in its position, as the
     * SubWord step of key expansion; for w = 0x00000001 the low byte becomes sbox[1] and the three
     * upper bytes become sbox[0].
     */
    private static final int subWord(byte[] sbox, int w){
        int fallbackFlag = 0;
        int result = sbox[14] << 16;
        int flag = 0;
        while (flag == 0) {
            flag = 3;
            int low = w & 0xff;
            try {
                // The three lower bytes are masked with 0xFF so a negative byte value does not
                // spread sign bits into the higher positions.
                int lower = sbox[low] & 0xFF | (sbox[(w >> 8) & 0xff] & 0xFF) << 8
                        | (sbox[(w >> 16) & 0xff] & 0xFF) << 16;
                // The top byte needs no mask, because shifting by 24 pushes any sign-extension
                // bits out of the int.
                result = sbox[(w >> 24) & 0xff] << 24 | lower;
                return result;
            } catch (Exception e) {
            }
        }
        while (fallbackFlag == 0) {
            fallbackFlag = 2;
            int index = w & 0x7f;
            try {
                return sbox[index] >> 8;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Rotates i right by d bits; a negative shift count is taken mod 32, so i << -d shifts left by
     * 32 - d, and d = 8 gives i >>> 8 | i << 24.
     */
    private static final int rotateRight(int i, int d){
        int cntr = (i+d)>>24;
        return i >>> d | i<<-d;
    }

    // Finds the stack depth of the frame whose class and method name match the expected caller.
    private static final void checkStackFrame(){
        int flag = 0;
        while(true) {
            if (flag != 0) {
                // If reading the stack trace throws, the depth falls back to 3.
                cipherTables[7] = 3;
                return;
            }
            try {
                // The scan starts at index 1 and stores in slot 7 the index of the first frame
                // whose class name plus method name hashes to the fixed constant.
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                int l = stack.length;
                for(int c=1; c<l; c++){
                    StringBuilder name = new StringBuilder();
                    int check = 0;
                    appendFailed:
                    {
                        StringBuilder appended;
                        try {
                            while (true) {
                                if (check != 0) {
                                    // If building a frame's name throws, slot 7 is set to 4, and
                                    // the partial name is still compared after the block, which
                                    // can overwrite that value with c.
                                    cipherTables[7] = 4;
                                    break appendFailed;
                                }
                                try {
                                    appended = name.append(stack[c].getClassName())
                                            .append(stack[c].getMethodName());
                                    break;
                                } catch (Exception e) {
                                    check = 2;
                                }
                            }
                        } catch (Throwable t) {
                            // A Throwable escaping the name loop is rethrown unless the partially
                            // built name already matches.
                            if (name.toString().hashCode() != -1909185781) {
                                throw t;
                            }
                            cipherTables[7] = c;
                            return;
                        }
                        if (appended.toString().hashCode() == -1909185781) {
                            cipherTables[7] = c;
                            return;
                        }
                        continue;
                    }
                    if (name.toString().hashCode() == -1909185781) {
                        cipherTables[7] = c;
                        return;
                    }
                }
                // If no frame matches, slot 7 keeps the null written by initCipherTables.
                return;
            } catch (Exception e) {
                flag = 2;
                continue;
            }
        }
    }

    /**
     * Builds every table that decrypt reads and assigns cipherTables once at the end, so the array
     * is either null or fully filled, apart from the stack depth that checkStackFrame writes right
     * after.
     */
    private static final void initCipherTables(){

        int[] logTable = new int[256];
        byte[] sbox = new byte[256];
        int[] te0 = new int[256];
        int[] te1 = new int[256];
        int[] te2 = new int[256];
        int[] te3 = new int[256];
        int[] xtime4 = new int[30];

        // logTable[i] holds 3 to the power i in GF(2^8), since x ^ xtime(x) multiplies by 3 and
        // 0x11b clears bit 8; the sequence starts 1, 3, 5, 15, 17, and entry 255 wraps back to 1.
        int x = 1;
        for(int i = 0; i < 256; i++) {
            logTable[i] = x;
            x ^= x << 1 ^ (x >>> 7) * 0x11b;
        }

        // Zero has no multiplicative inverse, so its entry is just the affine constant.
        sbox[0x00] = 0x63;

        int flag = 0;
        while(true) {
            if (flag == 0) {
                flag = 2;
                try {
                    for (int i = 0; i < 255; i++) {

                        // Because 3 has order 255, 3^(255-i) is the inverse of 3^i, so sl starts
                        // as the inverse of logTable[i].
                        int sl = logTable[0xff - i];
                        // Copying the byte into bits 8 to 15 turns the right shifts into rotations
                        // of the low byte; only that byte survives the cast, giving the AES affine
                        // map of the inverse, then XOR 0x63.
                        sl |= sl << 8;
                        sl = sl ^ ((sl >> 4) ^ (sl >> 5) ^ (sl >> 6) ^ (sl >> 7));
                        sl = sl ^ 0x63;
                        sbox[logTable[i]] = (byte) sl;
                    }
                    for (int i = 0; i < 256; i++) {
                        int s = sbox[i] & 0xFF;

                        // s2 is 2·s in GF(2^8); the packed word holds bytes 2s, s, s, 3s from low
                        // to high, the MixColumns column for input byte s.
                        int s2 = s << 1 ^ (s >>> 7) * 0x11b;
                        int s3 = s << 8;
                        s3 = s << 16 ^ s3;
                        s3 ^= (s2 ^ s) << 24;
                        s3 ^= s2;
                        s3 &= 0xFFFFFFFF;

                        te0[i] = s3;
                        // te1, te2 and te3 are the same word rotated left by 8, 16 and 24 bits, so
                        // one lookup per state byte covers its row within the column.
                        te1[i] = s3 << 8 | s3 >>> -8;
                        te2[i] = s3 << 16 | s3 >>> -16;
                        te3[i] = s3 >>> -24 | s3 << 24;
                    }
                    // xtime4 holds successive powers of 2 in GF(2^8), 1, 2, 4 up to 0x80, then
                    // 0x1b, 0x36, used as round constants; key expansion reads entries 0 to 9.
                    int xt = 1;
                    for (int i = 0; i < 30; i++) {
                        xtime4[i] = xt;
                        xt = xt << 1 ^ (xt >>> 7) * 0x11b;
                    }
                }catch(Exception e){
                    continue;
                }
            }

            // 44 words are 11 round keys of four words each, one for the initial XOR and one for
            // each of the 10 rounds.
            int[] ext = new int[44];

            // key bytes: placeholder values
            final byte[] k1 = new byte[16];
            int blockFlag = 0;
            while(true) {
                if (blockFlag == 0) {
                    blockFlag++;
                    try {
                        k1[0] = 0;
                        k1[1] = 0;
                        k1[2] = 0;
                        k1[3] = 0;
                        k1[4] = 0;
                        k1[5] = 0;
                        k1[6] = 0;
                        k1[7] = 0;
                    } catch (Exception t) {
                        continue;
                    } finally {
                        k1[8] = 0;
                        k1[9] = 0;
                        k1[10] = 0;
                        k1[11] = 0;
                        k1[12] = 0;
                        k1[13] = 0;
                        k1[14] = 0;
                        k1[15] = 0;
                    }
                } else {
                    k1[8] = 0;
                    k1[9] = 0;
                    k1[10] = 0;
                    k1[11] = 0;
                    k1[12] = 0;
                    k1[13] = 0;
                    k1[14] = 0;
                    k1[15] = 0;
                }

                break;
            }

            // AES-128 key expansion into 44 round key words
            int blockFlag2 = 0;
            l3:
            while (blockFlag2 == 0) {
                blockFlag2 += 3;
                int i = 0;
                int r = 0;
                l4:
                while (true) {
                    int blockFlag3 = 0;
                    while (true) {
                        if (blockFlag3 == 0) {
                            blockFlag3 += 3;
                            if (r < 16) {
                                int index = (i >> 2) * 4 + i & 3;
                                try {
                                    // Key words are packed little-endian with k1[r] in the low
                                    // byte; the top byte needs no mask because the shift by 24
                                    // drops sign bits.
                                    ext[index] = (k1[r] & 0xFF) | ((k1[r + 1] & 0xFF) << 8) |
                                            ((k1[r + 2] & 0xFF) << 16) | ((k1[r + 3]) << 24);
                                    // After four words r reaches 16, the load is skipped and
                                    // control falls through to the expansion loop.
                                    r += 4;
                                    i++;
                                    break;
                                } catch (Exception e) {
                                    continue;
                                }
                            }
                        }
                        int w = 4;
                        while (w < 44) {
                            // The (x >> 2) * 4 + (x & 3) form equals x, so prev is simply w - 1.
                            int prev = ((w - 1) >> 2) * 4 + ((w - 1) & 3);
                            try {
                                int temp = ext[prev];
                                if (w % 4 == 0) {
                                    // Every fourth word is rotated, substituted and XORed with a
                                    // round constant; with little-endian packing, a right rotation
                                    // by 8 moves byte 1 into byte 0, which is RotWord.
                                    temp = subWord(sbox, rotateRight(temp, 8)) ^ xtime4[(w / 4) - 1];
                                }
                                // Each word is temp XOR the word four places back, so round key n
                                // depends on round key n - 1.
                                ext[(w >> 2) * 4 + (w & 3)] = temp ^ ext[((w - 4) >> 2) * 4 + ((w - 4) & 3)];
                                w++;
                            } catch (Exception e) {
                                continue l3;
                            }
                        }
                        break l4;
                    }
                }
                break;
            }
            // seed words: placeholder values
            int[] iv = new int[]{0, 0, 0, 0};

            // decrypt reads the tables by these slot positions; slot 7 stays null until
            // checkStackFrame fills it.
            cipherTables = new Object[]{sbox,te0,te1,te2,te3,ext,iv,null};

            checkStackFrame();
            return;
        }
    }

    /**
     * Returns a new string whose chars are those of in XORed with the keystream; an empty input
     * returns an empty string, but the tables are still built first.
     */
    static final String decrypt(String in){
        if(cipherTables == null){
            initCipherTables();
        }

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The same hash goes into all four seed words, so the output depends on which frame sits
        // at the stored depth in this call's stack.
        int callerHash = (stack[((Integer) cipherTables[7]).intValue()].getClassName()
                + stack[((Integer) cipherTables[7]).intValue()].getMethodName()).hashCode();

        int[] seed = (int[]) cipherTables[6];
        int iv1 = callerHash ^ seed[0];
        int iv2 = callerHash ^ seed[1];
        int iv3 = callerHash ^ seed[2];
        int iv4 = callerHash ^ seed[3];

        int[] ext = (int[])cipherTables[5];
        int[] Te0 = (int[])cipherTables[1];
        int[] Te1 = (int[])cipherTables[2];
        int[] Te2 = (int[])cipherTables[3];
        int[] Te3 = (int[])cipherTables[4];
        byte[] sbox = (byte[]) cipherTables[0];

        char[] ca = in.toCharArray();

        outer:
        for (int blockflag = 0; blockflag == 0; blockflag = 1) {
            int length;
            int i;
            try {
                length = ca.length;
                i = 0;
            } catch (Exception e) {
                continue;
            }
            while (true) {
                int step;
                try {
                    if (i >= length) {
                        break outer;
                    }
                    // every 8 chars, encrypt the current state to get the next keystream block
                    if (i % 8 == 0) {
                        // Encrypts the 128-bit state iv1 to iv4 with AES-128: XOR with round key
                        // 0, then nine table rounds, then a final S-box round without MixColumns.
                        int s0 = iv1 ^ ext[0];
                        int s1 = iv2 ^ ext[1];
                        int s2 = iv3 ^ ext[2];
                        int s3 = iv4 ^ ext[3];
                        int j;
                        // Each pass does two rounds, one into t0 to t3 and one back into s0 to s3;
                        // passes at j = 4, 12, 20 and 28 use round keys 1 to 8 and leave j at 36.
                        for (j = 4; j < 36; j += 4) {
                            // Column n takes byte 0 of word n, byte 1 of word n+1, byte 2 of word
                            // n+2 and byte 3 of word n+3, which folds ShiftRows into the lookups.
                            int t0 =
                                    Te0[s0 & 0xff] ^
                                            Te1[s1 >> 8 & 0xff] ^
                                            Te2[s2 >> 16 & 0xff] ^
                                            Te3[s3 >>> 24] ^
                                            ext[j];
                            int t1 =
                                    Te0[s1 & 0xff] ^
                                            Te1[s2 >> 8 & 0xff] ^
                                            Te2[s3 >> 16 & 0xff] ^
                                            Te3[s0 >>> 24] ^
                                            ext[j + 1];
                            int t2 =
                                    Te0[s2 & 0xff] ^
                                            Te1[s3 >> 8 & 0xff] ^
                                            Te2[s0 >> 16 & 0xff] ^
                                            Te3[s1 >>> 24] ^
                                            ext[j + 2];
                            int t3 =
                                    Te0[s3 & 0xff] ^
                                            Te1[s0 >> 8 & 0xff] ^
                                            Te2[s1 >> 16 & 0xff] ^
                                            Te3[s2 >>> 24] ^
                                            ext[j + 3];
                            j += 4;
                            s0 =
                                    Te0[t0 & 0xff] ^
                                            Te1[t1 >> 8 & 0xff] ^
                                            Te2[t2 >> 16 & 0xff] ^
                                            Te3[t3 >>> 24] ^
                                            ext[j];
                            s1 =
                                    Te0[t1 & 0xff] ^
                                            Te1[t2 >> 8 & 0xff] ^
                                            Te2[t3 >> 16 & 0xff] ^
                                            Te3[t0 >>> 24] ^
                                            ext[j + 1];
                            s2 =
                                    Te0[t2 & 0xff] ^
                                            Te1[t3 >> 8 & 0xff] ^
                                            Te2[t0 >> 16 & 0xff] ^
                                            Te3[t1 >>> 24] ^
                                            ext[j + 2];
                            s3 =
                                    Te0[t3 & 0xff] ^
                                            Te1[t0 >> 8 & 0xff] ^
                                            Te2[t1 >> 16 & 0xff] ^
                                            Te3[t2 >>> 24] ^
                                            ext[j + 3];
                        }
                        // The ninth round uses ext[36] to ext[39].
                        int t0 =
                                Te0[s0 & 0xff] ^
                                        Te1[s1 >> 8 & 0xff] ^
                                        Te2[s2 >> 16 & 0xff] ^
                                        Te3[s3 >>> 24] ^
                                        ext[j];
                        int t1 =
                                Te0[s1 & 0xff] ^
                                        Te1[s2 >> 8 & 0xff] ^
                                        Te2[s3 >> 16 & 0xff] ^
                                        Te3[s0 >>> 24] ^
                                        ext[j + 1];
                        int t2 =
                                Te0[s2 & 0xff] ^
                                        Te1[s3 >> 8 & 0xff] ^
                                        Te2[s0 >> 16 & 0xff] ^
                                        Te3[s1 >>> 24] ^
                                        ext[j + 2];
                        int t3 =
                                Te0[s3 & 0xff] ^
                                        Te1[s0 >> 8 & 0xff] ^
                                        Te2[s1 >> 16 & 0xff] ^
                                        Te3[s2 >>> 24] ^
                                        ext[j + 3];
                        // last is 40, so the final round uses ext[40] to ext[43], the last round
                        // key.
                        int last = j + 4;

                        // The output block overwrites the state, so the next block is the
                        // encryption of this one, as in output-feedback mode.
                        iv1 = ext[last + 0] ^ (
                                (sbox[t0 & 0xFF] & 0xFF) ^
                                        ((sbox[(t1 >> 8) & 0xFF] & 0xFF) << 8) ^
                                        ((sbox[(t2 >> 16) & 0xFF] & 0xFF) << 16) ^
                                        ((sbox[t3 >>> 24]) << 24));

                        iv2 = ext[last + 1] ^ (
                                (sbox[t1 & 0xFF] & 0xFF) ^
                                        ((sbox[(t2 >> 8) & 0xFF] & 0xFF) << 8) ^
                                        ((sbox[(t3 >> 16) & 0xFF] & 0xFF) << 16) ^
                                        ((sbox[t0 >>> 24]) << 24));

                        iv3 = ext[last + 2] ^ (
                                (sbox[t2 & 0xFF] & 0xFF) ^
                                        ((sbox[(t3 >> 8) & 0xFF] & 0xFF) << 8) ^
                                        ((sbox[(t0 >> 16) & 0xFF] & 0xFF) << 16) ^
                                        ((sbox[t1 >>> 24]) << 24));

                        iv4 = ext[last + 3] ^ (
                                (sbox[t3 & 0xFF] & 0xFF) ^
                                        ((sbox[(t0 >> 8) & 0xFF] & 0xFF) << 8) ^
                                        ((sbox[(t1 >> 16) & 0xFF] & 0xFF) << 16) ^
                                        ((sbox[t2 >>> 24]) << 24));
                    }
                    step = 0;
                } catch (Exception e) {
                    break;
                }

                while (true) {
                    if (step == 0) {
                        step = 3;
                        try {
                            // Each 32-bit word yields two chars, high half first, and the cast
                            // keeps the low 16 bits; for i = 10, 10 % 8 = 2 picks the high half of
                            // iv2 from the block made at i = 8.
                            switch (i % 8) {
                                case 0:
                                    ca[i] = (char) ((iv1 >> 16) ^ ca[i]);
                                    break;
                                case 1:
                                    ca[i] = (char) (iv1 ^ ca[i]);
                                    break;
                                case 2:
                                    ca[i] = (char) ((iv2 >> 16) ^ ca[i]);
                                    break;
                                case 3:
                                    ca[i] = (char) (iv2 ^ ca[i]);
                                    break;
                                case 4:
                                    ca[i] = (char) ((iv3 >> 16) ^ ca[i]);
                                    break;
                                case 5:
                                    ca[i] = (char) (iv3 ^ ca[i]);
                                    break;
                                case 6:
                                    ca[i] = (char) ((iv4 >> 16) ^ ca[i]);
                                    break;
                                case 7:
                                    ca[i] = (char) (iv4 ^ ca[i]);
                                    break;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    try {
                        // Raising i and looping back makes a new block exactly when i reaches a
                        // multiple of 8; a 10-char input uses only 2 of the second block's 8
                        // slices.
                        step = i + 1;
                        i = step;
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        }

        // The char array was changed in place, so it now holds the result.
        return new String(ca);
    }
}
