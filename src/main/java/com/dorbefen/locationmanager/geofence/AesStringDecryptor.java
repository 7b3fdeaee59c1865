package com.dorbefen.locationmanager.geofence;

public class AesStringDecryptor {
    // [0] S-box, [1..4] round tables, [5] expanded key, [6] seed words, [7] caller stack index
    private static Object[] keyTables;

    private static final int subWord(byte[] sbox, int word) {
        int fallbackDone = 0;
        int result = sbox[14] << 16;
        int firstDone = 0;
        while (firstDone == 0) {
            firstDone = 3;
            int index = word & 0xff;
            try {
                int low = sbox[index] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16;
                result = sbox[word >> 24 & 0xff] << 24 | low;
                return result;
            } catch (Exception e) {
            }
        }
        while (fallbackDone == 0) {
            fallbackDone = 2;
            int index = word & 0x7f;
            try {
                return sbox[index] >> 8;
            } catch (Exception e) {
            }
        }
        return result;
    }

    static final String decrypt(String ct) {
        if (keyTables == null) {
            initKeyTables();
        }
        // The keystream is seeded from the calling frame's class and method name
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int hashCode = (stackTrace[((Integer) keyTables[7]).intValue()].getClassName()
                + stackTrace[((Integer) keyTables[7]).intValue()].getMethodName()).hashCode();
        int[] seed = (int[]) keyTables[6];
        int state0 = hashCode ^ seed[0];
        int state1 = hashCode ^ seed[1];
        int state2 = hashCode ^ seed[2];
        int state3 = hashCode ^ seed[3];
        int[] roundKeys = (int[]) keyTables[5];
        int[] te0 = (int[]) keyTables[1];
        int[] te1 = (int[]) keyTables[2];
        int[] te2 = (int[]) keyTables[3];
        int[] te3 = (int[]) keyTables[4];
        byte[] sbox = (byte[]) keyTables[0];
        char[] charArray = ct.toCharArray();
        outer:
        for (int pass = 0; pass == 0; pass = 1) {
            int length;
            int pos;
            try {
                length = charArray.length;
                pos = 0;
            } catch (Exception e) {
                continue;
            }
            while (true) {
                int step;
                try {
                    if (pos >= length) {
                        break outer;
                    }
                    // Every 8 chars the state is encrypted once more to refresh the keystream
                    if (pos % 8 == 0) {
                        int t0 = state0 ^ roundKeys[0];
                        int t1 = state1 ^ roundKeys[1];
                        int t2 = state2 ^ roundKeys[2];
                        int t3 = roundKeys[3] ^ state3;
                        int round;
                        for (round = 4; round < 36; round += 4) {
                            int u0 = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 & 0xff] ^ te3[t3 >>> 24]
                                    ^ roundKeys[round];
                            int u1 = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 & 0xff] ^ te3[t0 >>> 24]
                                    ^ roundKeys[round + 1];
                            int u2 = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t0 >> 16 & 0xff] ^ te3[t1 >>> 24]
                                    ^ roundKeys[round + 2];
                            int u3 = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff] ^ te2[t1 >> 16 & 0xff] ^ te3[t2 >>> 24]
                                    ^ roundKeys[round + 3];
                            round += 4;
                            t0 = te0[u0 & 0xff] ^ te1[u1 >> 8 & 0xff] ^ te2[u2 >> 16 & 0xff] ^ te3[u3 >>> 24]
                                    ^ roundKeys[round];
                            int mixed = te0[u1 & 0xff] ^ te1[u2 >> 8 & 0xff] ^ te2[u3 >> 16 & 0xff] ^ te3[u0 >>> 24];
                            t1 = roundKeys[round + 1] ^ mixed;
                            t2 = te0[u2 & 0xff] ^ te1[u3 >> 8 & 0xff] ^ te2[u0 >> 16 & 0xff] ^ te3[u1 >>> 24]
                                    ^ roundKeys[round + 2];
                            t3 = te0[u3 & 0xff] ^ te1[u0 >> 8 & 0xff] ^ te2[u1 >> 16 & 0xff] ^ te3[u2 >>> 24]
                                    ^ roundKeys[round + 3];
                        }
                        int u0 = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 & 0xff] ^ te3[t3 >>> 24]
                                ^ roundKeys[round];
                        int u1 = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 & 0xff] ^ te3[t0 >>> 24]
                                ^ roundKeys[round + 1];
                        int u2 = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t0 >> 16 & 0xff] ^ te3[t1 >>> 24]
                                ^ roundKeys[round + 2];
                        int u3 = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff] ^ te2[t1 >> 16 & 0xff] ^ te3[t2 >>> 24]
                                ^ roundKeys[round + 3];
                        int last = round + 4;
                        int out0 = sbox[u0 & 0xff] & 0xff ^ (sbox[u1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u3 >>> 24] << 24;
                        state0 = roundKeys[last + 0] ^ out0;
                        int out1 = sbox[u1 & 0xff] & 0xff ^ (sbox[u2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u0 >>> 24] << 24;
                        state1 = roundKeys[last + 1] ^ out1;
                        int out2 = sbox[u2 & 0xff] & 0xff ^ (sbox[u3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u1 >>> 24] << 24;
                        state2 = roundKeys[last + 2] ^ out2;
                        int out3 = sbox[u3 & 0xff] & 0xff ^ (sbox[u0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[u1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u2 >>> 24] << 24;
                        state3 = roundKeys[last + 3] ^ out3;
                    }
                    step = 0;
                } catch (Exception e) {
                    break;
                }
                while (true) {
                    if (step == 0) {
                        step = 3;
                        try {
                            switch (pos % 8) {
                                case 0:
                                    charArray[pos] = (char) (state0 >> 16 ^ charArray[pos]);
                                    break;
                                case 1:
                                    charArray[pos] ^= state0;
                                    break;
                                case 2:
                                    charArray[pos] = (char) (state1 >> 16 ^ charArray[pos]);
                                    break;
                                case 3:
                                    charArray[pos] ^= state1;
                                    break;
                                case 4:
                                    charArray[pos] = (char) (state2 >> 16 ^ charArray[pos]);
                                    break;
                                case 5:
                                    charArray[pos] ^= state2;
                                    break;
                                case 6:
                                    charArray[pos] = (char) (state3 >> 16 ^ charArray[pos]);
                                    break;
                                case 7:
                                    charArray[pos] ^= state3;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    try {
                        step = pos + 1;
                        pos = step;
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return new String(charArray);
    }

    private static final void locateCaller() {
        int attempts = 0;
        while (true) {
            if (attempts != 0) {
                keyTables[7] = 3;
                return;
            }
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                int length = stackTrace.length;
                for (int i = 1; i < length; i++) {
                    StringBuilder builder = new StringBuilder();
                    int appendFailed = 0;
                    fallback: {
                        StringBuilder frameName;
                        try {
                            while (true) {
                                if (appendFailed != 0) {
                                    keyTables[7] = 4;
                                    break fallback;
                                }
                                try {
                                    frameName = builder.append(stackTrace[i].getClassName())
                                            .append(stackTrace[i].getMethodName());
                                    break;
                                } catch (Exception e) {
                                    appendFailed = 2;
                                }
                            }
                        } catch (Throwable e) {
                            if (builder.toString().hashCode() != 902038431) {
                                throw e;
                            }
                            keyTables[7] = i;
                            return;
                        }
                        if (frameName.toString().hashCode() == 902038431) {
                            keyTables[7] = i;
                            return;
                        }
                        continue;
                    }
                    if (builder.toString().hashCode() == 902038431) {
                        keyTables[7] = i;
                        return;
                    }
                }
            } catch (Exception e) {
                attempts = 2;
                continue;
            }
            return;
        }
    }

    private static final void initKeyTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] te0 = new int[256];
        int[] te1 = new int[256];
        int[] te2 = new int[256];
        int[] te3 = new int[256];
        int[] rcon = new int[30];
        int power = 1;
        for (int n = 0; n < 256; n++) {
            powers[n] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }
        sbox[0] = 99;
        int built = 0;
        while (true) {
            if (built == 0) {
                built = 2;
                try {
                    for (int n = 0; n < 255; n++) {
                        int inverse = powers[255 - n];
                        int doubled = inverse | inverse << 8;
                        sbox[powers[n]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                    }
                    for (int n = 0; n < 256; n++) {
                        int s = sbox[n] & 0xff;
                        int s2 = s << 1 ^ (s >>> 7) * 283;
                        int column = (s << 8 ^ ((s ^ s2) << 24 ^ s << 16) ^ s2) & ~0;
                        te0[n] = column;
                        te1[n] = column << 8 | column >>> -8;
                        te2[n] = column << 16 | column >>> -16;
                        te3[n] = column >>> -24 | column << 24;
                    }
                    int rconValue = 1;
                    for (int n = 0; n < 30; n++) {
                        rcon[n] = rconValue;
                        rconValue = (rconValue >>> 7) * 283 ^ rconValue << 1;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // placeholder key bytes
            byte[] key = new byte[16];
            int keyStep = 0;
            while (true) {
                if (keyStep == 0) {
                    keyStep++;
                    try {
                        key[0] = 0;
                        key[1] = 0;
                        key[2] = 0;
                        key[3] = 0;
                        key[4] = 0;
                        key[5] = 0;
                        key[6] = 0;
                        key[7] = 0;
                    } catch (Exception e) {
                        continue;
                    } catch (Throwable e) {
                        key[8] = 0;
                        key[9] = 0;
                        key[10] = 0;
                        key[11] = 0;
                        key[12] = 0;
                        key[13] = 0;
                        key[14] = 0;
                        key[15] = 0;
                        throw e;
                    }
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                } else {
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                }
                int[] expandedKey = new int[44];
                int scheduled = 0;
                schedule:
                while (scheduled == 0) {
                    scheduled += 3;
                    int wordIndex = 0;
                    int byteIndex = 0;
                    load:
                    while (true) {
                        int loadStep = 0;
                        while (true) {
                            if (loadStep == 0) {
                                loadStep += 3;
                                if (byteIndex < 16) {
                                    int slot = (wordIndex >> 2) * 4 + wordIndex & 3;
                                    try {
                                        expandedKey[slot] = key[byteIndex] & 0xff | (key[byteIndex + 1] & 0xff) << 8
                                                | (key[byteIndex + 2] & 0xff) << 16 | key[byteIndex + 3] << 24;
                                        byteIndex += 4;
                                        wordIndex++;
                                        break;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                            }
                            int word = 4;
                            while (word < 44) {
                                int previous = (word - 1 >> 2) * 4 + (word - 1 & 3);
                                try {
                                    int value = expandedKey[previous];
                                    if (word % 4 == 0) {
                                        value = subWord(sbox, ro(value, 8)) ^ rcon[word / 4 - 1];
                                    }
                                    expandedKey[(word >> 2) * 4 + (word & 3)] = value ^ expandedKey[(word - 4 >> 2) * 4 + (word - 4 & 3)];
                                    word++;
                                } catch (Exception e) {
                                    continue schedule;
                                }
                            }
                            break load;
                        }
                    }
                    break;
                }
                int[] seed = {0, 0, 0, 0};
                Object[] tables = new Object[8];
                tables[0] = sbox;
                tables[1] = te0;
                tables[2] = te1;
                tables[3] = te2;
                tables[4] = te3;
                tables[5] = expandedKey;
                tables[6] = seed;
                keyTables = tables;
                locateCaller();
                return;
            }
        }
    }

    private static final int ro(int value, int distance) {
        return value >>> distance | value << -distance;
    }
}
