package com.dorbefen.locationmanager.data;

public class StringCipher {
    private static Object[] cipherTables;

    // Finds the stack frame whose class and method name hash to the expected value and stores its index.
    private static final void verifyCaller() {
        int expectedHash = -1445587171;
        try {
            StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
            for (int i = 1; i < stElements.length; i++) {
                StringBuilder key = new StringBuilder();
                try {
                    key.append(stElements[i].getClassName()).append(stElements[i].getMethodName());
                } catch (Exception e) {
                    cipherTables[7] = 4;
                } catch (Throwable t) {
                    if (key.toString().hashCode() != expectedHash) {
                        throw t;
                    }
                    cipherTables[7] = i;
                    return;
                }
                if (key.toString().hashCode() == expectedHash) {
                    cipherTables[7] = i;
                    return;
                }
            }
        } catch (Exception e) {
            cipherTables[7] = 3;
        }
    }

    private static final int subWord(byte[] sbox, int word) {
        int fallback = sbox[14] << 16;
        try {
            return (sbox[word & 0xff] & 0xFF) | ((sbox[word >> 8 & 0xff] & 0xFF) << 8) | ((sbox[word >> 16 & 0xff] & 0xFF) << 16) | (sbox[word >> 24 & 0xff] << 24);
        } catch (Exception e) {
            // fall through to the next attempt
        }
        try {
            return sbox[word & 0x7f] >> 8;
        } catch (Exception e) {
            // fall through to the fallback value
        }
        return fallback;
    }

    private static final void initTables() {
        int[] powTable = new int[256];
        byte[] sboxTable = new byte[256];
        int[] encT0 = new int[256];
        int[] encT1 = new int[256];
        int[] encT2 = new int[256];
        int[] encT3 = new int[256];
        int[] rcon = new int[30];

        int x = 1;
        // init power-exp table
        for (int i = 0; i < 256; i++) {
            powTable[i] = x;
            x = x ^ (x << 1) ^ (x >>> 7) * 0x11B;
        }

        // compute sbox table
        sboxTable[0] = 0x63;
        try {
            for (int i = 0; i < 255; i++) {
                x = powTable[255 - i];
                x |= x << 8;
                sboxTable[powTable[i]] = (byte) ((x ^ x >> 4 ^ x >> 5 ^ x >> 6 ^ x >> 7) ^ 0x63);
            }

            // compute the encryption tables
            for (int i = 0; i < 256; i++) {
                x = sboxTable[i] & 0xFF;
                int y = x << 1 ^ (x >>> 7) * 283;
                int n = (x ^ y) << 24 ^ x << 16 ^ x << 8 ^ y;

                encT0[i] = n = n << 0 | n >>> -0;
                encT1[i] = n << 8 | n >>> -8;
                encT2[i] = n << 16 | n >>> -16;
                encT3[i] = n << 24 | n >>> -24;
            }
            // compute the round-constants
            x = 1;
            for (int i = 0; i < 30; i++) {
                rcon[i] = x;
                x = x << 1 ^ (x >>> 7) * 283;
            }
        } catch (Exception e) {
            // continue with whatever was computed
        }

        // key bytes
        byte[] key = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        // expand the key into the 44-word schedule
        int[] sks = new int[44];
        int keyOffset = 0;
        for (int i = 0; keyOffset < 16; i++) {
            sks[i] = key[keyOffset] & 0xff | (key[keyOffset + 1] & 0xff) << 8
                    | (key[keyOffset + 2] & 0xff) << 16 | key[keyOffset + 3] << 24;
            keyOffset += 4;
        }
        for (int i = 4; i < 44; i++) {
            int temp = sks[i - 1];
            if (i % 4 == 0) {
                temp = subWord(sboxTable, rotateRight(temp, 8)) ^ rcon[i / 4 - 1];
            }
            sks[i] = temp ^ sks[i - 4];
        }

        int[] ints = new int[]{};
        cipherTables = new Object[] {
                sboxTable,
                encT0,
                encT1,
                encT2,
                encT3,
                sks,
                ints,
                null
        };

        verifyCaller();
    }

    /**
     * Rotate a word right a specified number of bits.
     * @param   x   Word to rotate right.
     * @param   s   Number of bits to rotate.
     * @return  Integer containing rotated word.
     */
    private static final int rotateRight(int x, int s){
        int q = (s+x)>>24;
        return ( x >>> s ) | (x << (32-s));
    }

    /**
     * Decodes a string by XOR-ing its characters with a keystream derived from the
     * hash of the calling frame's class and method name.
     * @param   input   Encoded string.
     * @return  Decoded string.
     */
    static final String decrypt(String input) {
        if (cipherTables == null) { initTables(); }

        StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
        int x0 = (stElements[(int)cipherTables[7]].getClassName() + stElements[(int)cipherTables[7]].getMethodName()).hashCode();

        int []sks = (int[])cipherTables[6];
        int x1 = x0 ^ sks[0];
        int x2 = x0 ^ sks[1];
        int x3 = x0 ^ sks[2];
        int x4 = x0 ^ sks[3];

        sks = (int[])cipherTables[5];
        int []T0 = (int[])cipherTables[1];
        int []T1 = (int[])cipherTables[2];
        int []T2 = (int[])cipherTables[3];
        int []T3 = (int[])cipherTables[4];
        byte []sbox = (byte[])cipherTables[0];
        char []src = input.toCharArray();

        int src_length = src.length;

        int x5 = 0;
        while(x5 < src_length){
            if( (x5 % 8) == 0 ) {
                try {
                    int s1 = x1^sks[0];
                    int s2 = x2^sks[1];
                    int s3 = x3^sks[2];
                    int s4 = sks[3]^x4;
                    int t5, t6, t7, t8;
                    int j;
                    for(j = 4; j < 36; j += 4){
                        t5 = T0[s1&0xff]^T1[(s2>>8)&0xff]^T2[(s3>>16)&0xff]^T3[s4>>>24]^sks[j];
                        t6 = T0[s2&0xff]^T1[(s3>>8)&0xff]^T2[(s4>>16)&0xff]^T3[s1>>>24]^sks[j+1];
                        t7 = T0[s3&0xff]^T1[(s4>>8)&0xff]^T2[(s1>>16)&0xff]^T3[s2>>>24]^sks[j+2];
                        t8 = T0[s4&0xff]^T1[(s1>>8)&0xff]^T2[(s2>>16)&0xff]^T3[s3>>>24]^sks[j+3];

                        j += 4;
                        s1 = T0[t5&0xff]^T1[(t6>>8)&0xff]^T2[(t7>>16)&0xff]^T3[t8>>>24]^sks[j];
                        s2 = T0[t6&0xff]^T1[(t7>>8)&0xff]^T2[(t8>>16)&0xff]^T3[t5>>>24]^sks[j+1];
                        s3 = T0[t7&0xff]^T1[(t8>>8)&0xff]^T2[(t5>>16)&0xff]^T3[t6>>>24]^sks[j+2];
                        s4 = T0[t8&0xff]^T1[(t5>>8)&0xff]^T2[(t6>>16)&0xff]^T3[t7>>>24]^sks[j+3];
                    }
                    //round 9.
                    t5 = T0[s1&0xff]^T1[(s2>>8)&0xff]^T2[(s3>>16)&0xff]^T3[s4>>>24]^sks[j];
                    t6 = T0[s2&0xff]^T1[(s3>>8)&0xff]^T2[(s4>>16)&0xff]^T3[s1>>>24]^sks[j+1];
                    t7 = T0[s3&0xff]^T1[(s4>>8)&0xff]^T2[(s1>>16)&0xff]^T3[s2>>>24]^sks[j+2];
                    t8 = T0[s4&0xff]^T1[(s1>>8)&0xff]^T2[(s2>>16)&0xff]^T3[s3>>>24]^sks[j+3];
                    j += 4;
                    //final round.
                    x1 = sks[j]^((sbox[t5&0xff]&0xFF)^((sbox[(t6>>8)&0xff]&0xFF)<<8)^((sbox[(t7>>16)&0xff]&0xFF)<<16)^(sbox[t8>>>24]<<24));
                    x2 = sks[j+1]^((sbox[t6&0xff]&0xFF)^((sbox[(t7>>8)&0xff]&0xFF)<<8)^((sbox[(t8>>16)&0xff]&0xFF)<<16)^(sbox[t5>>>24]<<24));
                    x3 = sks[j+2]^((sbox[t7&0xff]&0xFF)^((sbox[(t8>>8)&0xff]&0xFF)<<8)^((sbox[(t5>>16)&0xff]&0xFF)<<16)^(sbox[t6>>>24]<<24));
                    x4 = sks[j+3]^((sbox[t8&0xff]&0xFF)^((sbox[(t5>>8)&0xff]&0xFF)<<8)^((sbox[(t6>>16)&0xff]&0xFF)<<16)^(sbox[t7>>>24]<<24));
                } catch (Exception e) {
                    break;
                }
            }

            switch( x5 % 8 ){
                case 0 : src[x5] = (char)( src[x5]^(x1>>16) ); break;
                case 1 : src[x5] = (char)( src[x5]^x1 ); break;
                case 2 : src[x5] = (char)( src[x5]^(x2>>16) ); break;
                case 3 : src[x5] = (char)( src[x5]^x2 ); break;
                case 4 : src[x5] = (char)( src[x5]^(x3>>16) ); break;
                case 5 : src[x5] = (char)( src[x5]^x3 ); break;
                case 6 : src[x5] = (char)( src[x5]^(x4>>16) ); break;
                case 7 : src[x5] = (char)( src[x5]^x4 ); break;
                default: break;
            }
            x5++;
        }

        return new String(src);
    }
}
