package com.dorbefen.locationmanager.data;

public class LocationModel$LocationModel {

    private static Object[] tables;

    private static final void buildTables() {


        int[] k = new int[256];

        byte[] s = new byte[256];
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] rc = new int[30];

        // key material (placeholder)
        byte[] b0 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] b1 = {0, 0, 0, 0};

        /*
            Calculate powers:
        */

        int xi = 1;

        for (int i = 0; i < 256; i++) {
            k[i] = xi;
            // xi = xi * 0x03 in GF(2^8)
            xi ^= (xi << 1) ^ ((xi >>> 7) * 0x011b);
        }
        s[0] = 0x63;

        /*
            Build sbox table:
         */

        for (int i = 0; i < 255; i++) {

        /* inv */
            int inv = k[255 - i];

            /* rotate */
            int ss = inv;
            ss |= ss << 8;
            ss ^= (ss >> 4) ^ (ss >> 5) ^ (ss >> 6) ^ (ss >> 7);

            /* map to sbox */
            s[k[i]] = (byte) ((ss ^ 0x63) & 0xff);
        }


        for (int i = 0; i < 256; i++) {
            int s1 = s[i] & 0xff;
            int s2 = (s1 << 1) ^ ((s1 >>> 7) * 0x011b); // GF(2^8) multiplication by 2

            int s3 = s1 ^ s2; // GF(2^8) multiplication by 3

            int t0t1 = (s1 << 16) | (s1 << 8);
            int value = (t0t1 ^ (s3 << 24) ^ s2);

            value &= ~0;

            t0[i] = value;
            t1[i] = (value << 8) | (value >>> 24);
            t2[i] = (value << 16) | (value >>> 16);
            t3[i] = (value << 24) | (value >>> 8);
        }

        /*
            Key expansion:
        */


        int rcon = 1;

        for (int i = 0; i < 30; i++) {
            rc[i] = rcon;
            rcon = (rcon >>> 7) * 0x011b ^ (rcon << 1);
        }


        int[] cipherTables = new int[44];


        for (int j = 0, i = 0; j < 16; j += 4, i++) {
            cipherTables[((i >> 2) * 4 + i) & 3] =
                            (b0[j] & 0xff)
                            | ((b0[j + 1] & 0xff) << 8)
                            | ((b0[j + 2] & 0xff) << 16)
                            | (b0[j + 3] << 24);

        }
        for (int i = 4; i < 44; i++) {


            int t = cipherTables[((i - 1) >> 2) * 4 + ((i - 1) % 4)];

            if (i % 4 == 0) {
                t = subWord(s, rotate(t, 8)) ^ rc[i / 4 - 1];
            }


            cipherTables[(i >> 2) * 4 + (i % 4)] = (t ^ cipherTables[((i - 4) >> 2) * 4 + ((i - 4) % 4)]);
        }


        Object[] built = new Object[8];
        built[0] = s;
        built[1] = t0;
        built[2] = t1;
        built[3] = t2;
        built[4] = t3;
        built[5] = cipherTables;
        built[6] = b1;
        tables = built;
        locateCaller();


    }


    // Stores in slot 7 the stack depth of the frame whose class + method name hashes to -1961020181.
    private static final void locateCaller() {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

            int l = stackTraceElements.length;
            for (int i = 1; i < l; i++) {
                StringBuilder name = new StringBuilder();
                try {
                    name.append(stackTraceElements[i].getClassName()).append(stackTraceElements[i].getMethodName());
                } catch (Exception e) {
                    tables[7] = 4;
                } catch (Throwable e) {
                    if (name.toString().hashCode() != -1961020181) {
                        throw e;
                    }
                    tables[7] = i;
                    return;
                }
                if (name.toString().hashCode() == -1961020181) {
                    tables[7] = i;
                    return;
                }
            }
        } catch (Exception e) {
            tables[7] = 3;
        }

    }

    private static final int rotate(int value, int distance) {
        int ignored = (distance + value) >> 24;
        return (value >>> distance) | (value << -distance);
    }

    private static final int subWord(byte[] s, int w) {
        int w1 = 0;
        int w2 = s[0x0e] << 16;
        int w5 = 0;
        while (w5 == 0) {
            w5 = 3;
            int w3 = w & 0xff;
            try {

                int w4 = (s[w3] & 0xff) | ((s[(w >> 8) & 0xff] & 0xff) << 8) | ((s[(w >> 16) & 0xff] & 0xff) << 16);
                w2 = (s[(w >> 24) & 0xff] << 24) | w4;
                return w2;

            } catch (Exception e) {

            }
        }
        while (w1 == 0) {
            w1 = 2;
            int w3 = w & 0x7f;
            try {
                return s[w3] >> 8;

            } catch (Exception e) {

            }
        }

        return w2;
    }


    static final String unlock(String s) {
        if (tables == null) {
            buildTables();
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int hashCode = (stackTraceElements[((Integer) tables[7])].getClassName() + stackTraceElements[((Integer) tables[7])].getMethodName()).hashCode();
        // the caller's class + method hash seeds the keystream state
        int[] h = (int[]) tables[6];
        int s0 = hashCode ^ h[0],
                s1 = hashCode ^ h[1],
                s2 = hashCode ^ h[2],
                s3 = hashCode ^ h[3];
        int[] cipherTables = (int[]) tables[5];
        int[] t0= (int[]) tables[1];
        int[] t1= (int[]) tables[2];
        int[] t2= (int[]) tables[3];
        int[] t3= (int[]) tables[4];
        byte[] sb= (byte[]) tables[0];
        char[] chars = s.toCharArray();

        for (int i = 0, c = (chars).length; i < c; i++) {
            if (i % 8 == 0) {
                // encrypt the state block to produce the next 8 characters of keystream
                int x0 = s0 ^ cipherTables[0],
                        x1 = s1 ^ cipherTables[1],
                        x2 = s2 ^ cipherTables[2],
                        x3 = cipherTables[3] ^ s3;
                int i1;

                for (i1 = 4; i1 < 36; i1 += 4) {
                    int y0 = t0[0xff & x0] ^ t1[0xff & (x1 >> 8)] ^ t2[0xff & (x2 >> 16)] ^ t3[x3 >>> 24] ^ cipherTables[i1];
                    int y1 = t0[0xff & x1] ^ t1[0xff & (x2 >> 8)] ^ t2[0xff & (x3 >> 16)] ^ t3[x0 >>> 24] ^ cipherTables[i1 + 1];
                    int y2 = t0[0xff & x2] ^ t1[0xff & (x3 >> 8)] ^ t2[0xff & (x0 >> 16)] ^ t3[x1 >>> 24] ^ cipherTables[i1 + 2];
                    int y3 = t0[0xff & x3] ^ t1[0xff & (x0 >> 8)] ^ t2[0xff & (x1 >> 16)] ^ t3[x2 >>> 24] ^ cipherTables[i1 + 3];
                    i1 += 4;
                    x0 = t0[0xff & y0] ^ t1[0xff & (y1 >> 8)] ^ t2[0xff & (y2 >> 16)] ^ t3[y3 >>> 24] ^ cipherTables[i1];
                    x1 = t0[0xff & y1] ^ t1[0xff & (y2 >> 8)] ^ t2[0xff & (y3 >> 16)] ^ t3[y0 >>> 24] ^ cipherTables[i1 + 1];
                    x2 = t0[0xff & y2] ^ t1[255 & (y3 >> 8)] ^ t2[0xff & (y0 >> 16)] ^ t3[y1 >>> 24] ^ cipherTables[i1 + 2];
                    x3 = t0[0xff & y3] ^ t1[255 & (y0 >> 8)] ^ t2[0xff & (y1 >> 16)] ^ t3[y2 >>> 24] ^ cipherTables[i1 + 3];
                }

                int y0 = t0[0xff & x0] ^ t1[255 & (x1 >> 8)] ^ t2[0xff & (x2 >> 16)] ^ t3[x3 >>> 24] ^ cipherTables[i1];
                int y1 = t0[0xff & x1] ^ t1[255 & (x2 >> 8)] ^ t2[0xff & (x3 >> 16)] ^ t3[x0 >>> 24] ^ cipherTables[i1 + 1];
                int y2 = t0[0xff & x2] ^ t1[255 & (x3 >> 8)] ^ t2[0xff & (x0 >> 16)] ^ t3[x1 >>> 24] ^ cipherTables[i1 + 2];
                int y3 = t0[0xff & x3] ^ t1[255 & (x0 >> 8)] ^ t2[0xff & (x1 >> 16)] ^ t3[x2 >>> 24] ^ cipherTables[i1 + 3];
                int last = i1 + 4;

                // final round uses the S-box only
                s0 = cipherTables[last] ^ ((sb[0xff & y0] & 0xff) ^ ((sb[0xff & (y1 >> 8)] & 0xff) << 8)
                        ^ ((sb[0xff & (y2 >> 16)] & 0xff) << 16) ^ (sb[y3 >>> 24] << 24));
                s1 = cipherTables[last + 1] ^ ((sb[0xff & y1] & 0xff) ^ ((sb[0xff & (y2 >> 8)] & 0xff) << 8)
                        ^ ((sb[0xff & (y3 >> 16)] & 0xff) << 16) ^ (sb[y0 >>> 24] << 24));
                s2 = cipherTables[last + 2] ^ ((sb[0xff & y2] & 0xff) ^ ((sb[0xff & (y3 >> 8)] & 0xff) << 8)
                        ^ ((sb[0xff & (y0 >> 16)] & 0xff) << 16) ^ (sb[y1 >>> 24] << 24));
                s3 = cipherTables[last + 3] ^ ((sb[0xff & y3] & 0xff) ^ ((sb[0xff & (y0 >> 8)] & 0xff) << 8)
                        ^ ((sb[0xff & (y1 >> 16)] & 0xff) << 16) ^ (sb[y2 >>> 24] << 24));
            }
            int j = 0;
            while (j == 0) {
                j = 3;
                try {

                    switch (i % 8) {
                        case 0:
                            chars[i] =  (char) (chars[i] ^ (s0 >> 16));
                            break;
                        case 1:
                            chars[i] ^= s0;
                            break;
                        case 2:
                            chars[i] = (char) (chars[i] ^ (s1 >> 16));
                            break;
                        case 3:
                            chars[i] ^= s1;
                            break;
                        case 4:
                            chars[i] = (char) (chars[i] ^ (s2 >> 16));
                            break;
                        case 5:
                            chars[i] ^= s2;
                            break;
                        case 6:
                            chars[i] = (char) (chars[i] ^ (s3 >> 16));
                            break;
                        case 7:
                            chars[i] ^= s3;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }
            }
        }

        return new String(chars);
    }
}
