package com.dorbefen.locationmanager.http;

public class HttpResponse$HttpResponse {
    private static Object[] tables;

    private static final int rotateRight(int value, int distance) {
        int ignored = distance + value >> 24;
        return value >>> distance | value << -distance;
    }

    static final String decrypt(String str) {
        if (tables == null) {
            _access$30023055();
        }
        // The caller's class and method name form part of the key stream seed
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        int signature = (elements[(Integer)tables[7]].getClassName() + elements[(Integer)tables[7]].getMethodName()).hashCode();

        int a0, a1, a2, a3, b0, b1, b2, b3;

        a0 = signature ^ ((int[]) tables[6])[0];
        a1 = signature ^ ((int[]) tables[6])[1];
        a2 = signature ^ ((int[]) tables[6])[2];
        a3 = signature ^ ((int[]) tables[6])[3];
        int j = 36;
        int[] rk = (int[])tables[5];
        int[] TI0 = (int[])tables[1];
        int[] TI1 = (int[])tables[2];
        int[] TI2 = (int[])tables[3];
        int[] TI3 = (int[])tables[4];
        byte[] SI = (byte[])tables[0];
        char[] src = str.toCharArray();
        try {
            int length = src.length;
            for (int index = 0; index < length; index++) {
                // Every 8 chars the state is encrypted again to produce the next 128 bits of key stream
                if (index%8 == 0) {
                    a0 ^= rk[0];
                    a1 ^= rk[1];
                    a2 ^= rk[2];
                    a3 ^= rk[3];
                    int rk_index = 4;
                    for (int round = 4; round < j; round += 8) {
                        b0 = rk[rk_index++] ^ TI0[a0 & 0xff] ^ TI1[(a1 >> 8) & 0xff] ^ TI2[(a2 >> 16) & 0xff] ^ TI3[a3>>>24];
                        b1 = rk[rk_index++] ^ TI0[a1 & 0xff] ^ TI1[(a2 >> 8) & 0xff] ^ TI2[(a3 >> 16) & 0xff] ^ TI3[a0>>>24];
                        b2 = rk[rk_index++] ^ TI0[a2 & 0xff] ^ TI1[(a3 >> 8) & 0xff] ^ TI2[(a0 >> 16) & 0xff] ^ TI3[a1>>>24];
                        b3 = rk[rk_index++] ^ TI0[a3 & 0xff] ^ TI1[(a0 >> 8) & 0xff] ^ TI2[(a1 >> 16) & 0xff] ^ TI3[a2>>>24];
                        a0 = rk[rk_index++] ^ TI0[b0 & 0xff] ^ TI1[(b1 >> 8) & 0xff] ^ TI2[(b2 >> 16) & 0xff] ^ TI3[b3>>>24];
                        a1 = rk[rk_index++] ^ TI0[b1 & 0xff] ^ TI1[(b2 >> 8) & 0xff] ^ TI2[(b3 >> 16) & 0xff] ^ TI3[b0>>>24];
                        a2 = rk[rk_index++] ^ TI0[b2 & 0xff] ^ TI1[(b3 >> 8) & 0xff] ^ TI2[(b0 >> 16) & 0xff] ^ TI3[b1>>>24];
                        a3 = rk[rk_index++] ^ TI0[b3 & 0xff] ^ TI1[(b0 >> 8) & 0xff] ^ TI2[(b1 >> 16) & 0xff] ^ TI3[b2>>>24];
                    }
                    b0 = rk[rk_index++] ^ TI0[a0 & 0xff] ^ TI1[(a1 >> 8) & 0xff] ^ TI2[(a2 >> 16) & 0xff] ^ TI3[a3>>>24];
                    b1 = rk[rk_index++] ^ TI0[a1 & 0xff] ^ TI1[(a2 >> 8) & 0xff] ^ TI2[(a3 >> 16) & 0xff] ^ TI3[a0>>>24];
                    b2 = rk[rk_index++] ^ TI0[a2 & 0xff] ^ TI1[(a3 >> 8) & 0xff] ^ TI2[(a0 >> 16) & 0xff] ^ TI3[a1>>>24];
                    b3 = rk[rk_index++] ^ TI0[a3 & 0xff] ^ TI1[(a0 >> 8) & 0xff] ^ TI2[(a1 >> 16) & 0xff] ^ TI3[a2>>>24];
                    a0 = ((SI[b0 & 0xff] & 0xff ^ ((SI[(b1 >> 8) & 0xff] & 0xff) << 8) ^ ((SI[(b2 >> 16) & 0xff] & 0xff) << 16) ^ (SI[b3>>>24] << 24)) ^ rk[rk_index++]);
                    a1 = ((SI[b1 & 0xff] & 0xff ^ ((SI[(b2 >> 8) & 0xff] & 0xff) << 8) ^ ((SI[(b3 >> 16) & 0xff] & 0xff) << 16) ^ (SI[b0>>>24] << 24)) ^ rk[rk_index++]);
                    a2 = ((SI[b2 & 0xff] & 0xff ^ ((SI[(b3 >> 8) & 0xff] & 0xff) << 8) ^ ((SI[(b0 >> 16) & 0xff] & 0xff) << 16) ^ (SI[b1>>>24] << 24)) ^ rk[rk_index++]);
                    a3 = ((SI[b3 & 0xff] & 0xff ^ ((SI[(b0 >> 8) & 0xff] & 0xff) << 8) ^ ((SI[(b1 >> 16) & 0xff] & 0xff) << 16) ^ (SI[b2>>>24] << 24)) ^ rk[rk_index++]);
                }
                switch (index % 8) {
                    case 0: {
                        src[index] = ((char)((a0 >> 16) ^ src[index]));
                        break;
                    }
                    case 1: {
                        src[index] = ((char)(a0 ^ src[index]));
                        break;
                    }
                    case 2: {
                        src[index] = ((char)((a1 >> 16) ^ src[index]));
                        break;
                    }
                    case 3: {
                        src[index] = ((char)(a1 ^ src[index]));
                        break;
                    }
                    case 4: {
                        src[index] = ((char)((a2 >> 16) ^ src[index]));
                        break;
                    }
                    case 5: {
                        src[index] = ((char)(a2 ^ src[index]));
                        break;
                    }
                    case 6: {
                        src[index] = ((char)((a3 >> 16) ^ src[index]));
                        break;
                    }
                    case 7: {
                        src[index] = ((char)(a3 ^ src[index]));
                        break;
                    }
                }
            }
        }
        catch (Exception e) {}
        return new String(src);
    }

    // Applies the S-box to each byte of a word
    private static final int subWord(byte[] sbox, int word) {
        int fallback = (sbox[14] << 16);
        try {
            return (sbox[word & 0xff] & 0xff) | ((sbox[((word >> 8) & 0xff)] & 0xff) << 8) | ((sbox[((word >> 16) & 0xff)] & 0xff) << 16) | (sbox[(word >> 24) & 0xff] << 24);
        }
        catch (Exception e) {}
        try {
            return (sbox[word & 127] >> 8);
        }
        catch (Exception e) {}
        return fallback;
    }

    private static final void _access$30023055() {
        int[] powers = new int[256];
        int x = 1;
        int i = 0;
        for (; i < 256; i++) {
            powers[i] = x;
            x = (x ^ (x << 1) ^ (283 * (x >>> 7)));
        }
        byte[] sbox = new byte[256];
        sbox[0] = (byte) 0x63;
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] rcon = new int[30];
        try {
            for (i = 0; i < 255; i++) {
                x = powers[255 - i];
                int spread = (x | (x << 8));
                int value = (spread ^ (spread >> 4) ^ (spread >> 5) ^ (spread >> 6) ^ (spread >> 7) ^ 0x63);
                sbox[powers[i]] = (byte) value;
            }
            for (i = 0; i < 256; i++) {
                x = sbox[i] & 0xff;
                int doubled = (x << 1) ^ (283 * (x >>> 7));
                int column = (x ^ doubled);
                column = ((column << 24) ^ (x << 16) ^ (x << 8) ^ (doubled));
                t0[i] = column;
                column = ((column << 8) | (column >>> (32 - 8)));
                t1[i] = column;
                column = ((column << 8) | (column >>> (32 - 8)));
                t2[i] = column;
                column = ((column << 8) | (column >>> (32 - 8)));
                t3[i] = column;
            }
            x = 1;
            for (i = 0; i < 30; i++) {
                rcon[i] = x;
                x = ((x << 1) ^ (283 * (x >>> 7)));
            }
        }
        catch (Exception e) {}
        byte[] key = new byte[16];
        key[0] = (byte) 0x00;
        key[1] = (byte) 0x00;
        key[2] = (byte) 0x00;
        key[3] = (byte) 0x00;
        key[4] = (byte) 0x00;
        key[5] = (byte) 0x00;
        key[6] = (byte) 0x00;
        key[7] = (byte) 0x00;
        key[8] = (byte) 0x00;
        key[9] = (byte) 0x00;
        key[10] = (byte) 0x00;
        key[11] = (byte) 0x00;
        key[12] = (byte) 0x00;
        key[13] = (byte) 0x00;
        key[14] = (byte) 0x00;
        key[15] = (byte) 0x00;
        int[] roundKeys = new int[44];
        int word = 0;
        try {
            for (i = 0; i < 16; i += 4)
                roundKeys[word++] = (key[i] & 0xff) | ((key[i + 1] & 0xff) << 8)
                        | ((key[i + 2] & 0xff) << 16) | ((key[i + 3]) << 24);
            for (i = 4; i < 44; i++) {
                int index = ((i - 1) >> 2) * 4 + ((i - 1) & 3);
                int temp = roundKeys[index];
                if (i % 4 == 0) {
                    temp = subWord(sbox, rotateRight(temp, 8)) ^ rcon[(i / 4) - 1];
                }
                index = (i >> 2) * 4 + (i & 3);
                int row = (i - 4) >> 2;
                int col = (i - 4) & 3;
                roundKeys[index] = temp ^ roundKeys[row * 4 + col];
            }
        }
        catch (Exception e) {}
        int[] seed = {-1104903689, 713200035, -1170822683, -762135067};
        Object[] result = new Object[8];
        result[0] = sbox;
        result[1] = t0;
        result[2] = t1;
        result[3] = t2;
        result[4] = t3;
        result[5] = roundKeys;
        result[6] = seed;
        tables = result;
        locateCallerFrame();
    }

    // Stores in tables[7] the stack depth of the frame whose class and method name hash to the expected value;
    // decrypt reads its caller's frame at that same depth
    static private final void locateCallerFrame() {
        try {
            StackTraceElement[] frames = Thread.currentThread().getStackTrace();
            for (int i = 1, len = frames.length; i < len; i++) {
                StringBuilder sb = new StringBuilder();
                try {
                    sb.append(frames[i].getClassName());
                    sb.append(frames[i].getMethodName());
                }
                catch (Exception e) {
                    tables[7] = 4;
                }
                if (sb.toString().hashCode() == -130245514) {
                    tables[7] = i;
                    return;
                }
            }
        }
        catch (Exception e) {
            tables[7] = 3;
        }
    }
}
