package com.dorbefen.locationmanager.scheduler;

public class ScheduleJobService$ScheduleJobService$ScheduleEvent {
    // [0] S-box, [1..4] round tables, [5] expanded key, [6] IV, [7] caller frame index
    private static Object[] tables;

    private static final int rotateRight(int i, int bits) {
        return (i >>> bits) | (i << -bits);
    }

    private static final void initTables() {
        int i;
        int i2;
        int rc;
        int[] keyWords;
        int[] powBuf = new int[256];
        byte[] sbiBuf = new byte[256];
        int[] tiBuf0 = new int[256];
        int[] tiBuf1 = new int[256];
        int[] tiBuf2 = new int[256];
        int[] tiBuf3 = new int[256];
        int[] rconBuf = new int[30];
        int k2 = 1;
        for (i = 0; i < 256; i++) {
            powBuf[i] = k2;
            k2 ^= (k2 << 1) ^ ((k2 >>> 7) * 283);
        }
        sbiBuf[0] = (byte) 99;
        for (i2 = 0; i2 < 255; i2++) {
            int s2 = powBuf[255 - i2];
            int s9 = s2 | (s2 << 8);
            sbiBuf[powBuf[i2]] = (byte) (s9 ^ ((s9 >> 4) ^ (s9 >> 5) ^ (s9 >> 6) ^ (s9 >> 7)) ^ 0x63);
        }
        for (i2 = 0; i2 < 256; i2++) {
            int s2 = sbiBuf[i2] & 255;
            int x2 = (s2 << 1) ^ ((s2 >>> 7) * 283);
            int s9 = ((s2 << 8) ^ (((s2 ^ x2) << 24) ^ (s2 << 16)) ^ x2) & -1;
            tiBuf0[i2] = s9;
            tiBuf1[i2] = (s9 << 8) | (s9 >>> -8);
            tiBuf2[i2] = (s9 << 16) | (s9 >>> -16);
            tiBuf3[i2] = (s9 >>> -24) | (s9 << 24);
        }
        rc = 1;
        for (i2 = 0; i2 < 30; i2++) {
            rconBuf[i2] = rc;
            rc = ((rc >>> 7) * 283) ^ (rc << 1);
        }
        byte[] skeyBuf = new byte[16];
        skeyBuf[0] = (byte) 73;
        skeyBuf[1] = (byte) 62;
        skeyBuf[2] = (byte) 101;
        skeyBuf[3] = (byte) -107;
        skeyBuf[4] = (byte) 17;
        skeyBuf[5] = (byte) 57;
        skeyBuf[6] = (byte) -13;
        skeyBuf[7] = (byte) 98;
        skeyBuf[8] = (byte) 15;
        skeyBuf[9] = (byte) -43;
        skeyBuf[10] = (byte) -69;
        skeyBuf[11] = (byte) 14;
        skeyBuf[12] = (byte) 41;
        skeyBuf[13] = (byte) 38;
        skeyBuf[14] = (byte) -117;
        skeyBuf[15] = (byte) -95;
        keyWords = new int[44];
        for (i = 0; i < 16; i += 4) {
            keyWords[i >> 2] = (((skeyBuf[i] & 255) | ((skeyBuf[i + 1] & 255) << 8)) | ((skeyBuf[i + 2] & 255) << 16)) | (skeyBuf[i + 3] << 24);
        }
        // key schedule
        for (i = 4; i < 44; i++) {
            k2 = keyWords[((i - 1) >> 2) * 4 + ((i - 1) & 3)];
            if (i % 4 == 0) {
                k2 = onReceive(sbiBuf, rotateRight(k2, 8)) ^ rconBuf[(i / 4) - 1];
            }
            keyWords[(i >> 2) * 4 + (i & 3)] = keyWords[((i - 4) >> 2) * 4 + ((i - 4) & 3)] ^ k2;
        }

        tables = new Object[]{sbiBuf, tiBuf0, tiBuf1, tiBuf2, tiBuf3, keyWords, new int[]{76989273, -934706241, 334124207, 330341319}, null};
        locateCallerFrame();
    }

    // substitutes each byte of the word through the S-box
    private static final int onReceive(byte[] sbi, int w) {
        return (sbi[w & 255] & 255) | ((sbi[(w >> 8) & 255] & 255) << 8) | ((sbi[(w >> 16) & 255] & 255) << 16) | (sbi[(w >> 24) & 255] << 24);
    }

    static final String onStopJob(String msg) {
        if (tables == null) {
            initTables();
        }
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        int til = (ste[((Integer) tables[7]).intValue()].getClassName() + ste[((Integer) tables[7]).intValue()].getMethodName()).hashCode();
        int tiv0 = til ^ ((int[]) tables[6])[0];
        int tiv1 = til ^ ((int[]) tables[6])[1];
        int tiv2 = til ^ ((int[]) tables[6])[2];
        int tiv3 = til ^ ((int[]) tables[6])[3];
        int[] kwArr = (int[]) tables[5];
        int[] ti0 = (int[]) tables[1];
        int[] ti12 = (int[]) tables[2];
        int[] ti2 = (int[]) tables[3];
        int[] ti3 = (int[]) tables[4];
        byte[] sbi = (byte[]) tables[0];
        char[] chars = msg.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; index++) {
            if (index % 8 == 0) {
                // encrypt the running block; the result is the keystream for the next 8 chars
                int ct0 = tiv0 ^ kwArr[0];
                int ct1 = tiv1 ^ kwArr[1];
                int ct2 = tiv2 ^ kwArr[2];
                int ct3 = kwArr[3] ^ tiv3;
                int n;
                for (n = 4; n < 36; n += 4) {
                    int t0 = ti0[ct0 & 255] ^ ti12[(ct1 >> 8) & 255] ^ ti2[(ct2 >> 16) & 255] ^ ti3[ct3 >>> 24] ^ kwArr[n];
                    int t1 = ti0[ct1 & 255] ^ ti12[(ct2 >> 8) & 255] ^ ti2[(ct3 >> 16) & 255] ^ ti3[ct0 >>> 24] ^ kwArr[n + 1];
                    int t2 = ti0[ct2 & 255] ^ ti12[(ct3 >> 8) & 255] ^ ti2[(ct0 >> 16) & 255] ^ ti3[ct1 >>> 24] ^ kwArr[n + 2];
                    int t3 = ti0[ct3 & 255] ^ ti12[(ct0 >> 8) & 255] ^ ti2[(ct1 >> 16) & 255] ^ ti3[ct2 >>> 24] ^ kwArr[n + 3];
                    n += 4;
                    ct0 = ti0[t0 & 255] ^ ti12[(t1 >> 8) & 255] ^ ti2[(t2 >> 16) & 255] ^ ti3[t3 >>> 24] ^ kwArr[n];
                    ct1 = ti0[t1 & 255] ^ ti12[(t2 >> 8) & 255] ^ ti2[(t3 >> 16) & 255] ^ ti3[t0 >>> 24] ^ kwArr[n + 1];
                    ct2 = ti0[t2 & 255] ^ ti12[(t3 >> 8) & 255] ^ ti2[(t0 >> 16) & 255] ^ ti3[t1 >>> 24] ^ kwArr[n + 2];
                    ct3 = ti0[t3 & 255] ^ ti12[(t0 >> 8) & 255] ^ ti2[(t1 >> 16) & 255] ^ ti3[t2 >>> 24] ^ kwArr[n + 3];
                }
                int t0 = ti0[ct0 & 255] ^ ti12[(ct1 >> 8) & 255] ^ ti2[(ct2 >> 16) & 255] ^ ti3[ct3 >>> 24] ^ kwArr[n];
                int t1 = ti0[ct1 & 255] ^ ti12[(ct2 >> 8) & 255] ^ ti2[(ct3 >> 16) & 255] ^ ti3[ct0 >>> 24] ^ kwArr[n + 1];
                int t2 = ti0[ct2 & 255] ^ ti12[(ct3 >> 8) & 255] ^ ti2[(ct0 >> 16) & 255] ^ ti3[ct1 >>> 24] ^ kwArr[n + 2];
                int t3 = ti0[ct3 & 255] ^ ti12[(ct0 >> 8) & 255] ^ ti2[(ct1 >> 16) & 255] ^ ti3[ct2 >>> 24] ^ kwArr[n + 3];
                n += 4;
                tiv0 = kwArr[n] ^ ((sbi[t0 & 255] & 255) ^ ((sbi[(t1 >> 8) & 255] & 255) << 8) ^ ((sbi[(t2 >> 16) & 255] & 255) << 16) ^ (sbi[t3 >>> 24] << 24));
                tiv1 = kwArr[n + 1] ^ ((sbi[t1 & 255] & 255) ^ ((sbi[(t2 >> 8) & 255] & 255) << 8) ^ ((sbi[(t3 >> 16) & 255] & 255) << 16) ^ (sbi[t0 >>> 24] << 24));
                tiv2 = kwArr[n + 2] ^ ((sbi[t2 & 255] & 255) ^ ((sbi[(t3 >> 8) & 255] & 255) << 8) ^ ((sbi[(t0 >> 16) & 255] & 255) << 16) ^ (sbi[t1 >>> 24] << 24));
                tiv3 = kwArr[n + 3] ^ ((sbi[t3 & 255] & 255) ^ ((sbi[(t0 >> 8) & 255] & 255) << 8) ^ ((sbi[(t1 >> 16) & 255] & 255) << 16) ^ (sbi[t2 >>> 24] << 24));
            }
            switch (index % 8) {
                case 0:
                    chars[index] = (char) ((tiv0 >> 16) ^ chars[index]);
                    break;
                case 1:
                    chars[index] = (char) (chars[index] ^ tiv0);
                    break;
                case 2:
                    chars[index] = (char) ((tiv1 >> 16) ^ chars[index]);
                    break;
                case 3:
                    chars[index] = (char) (chars[index] ^ tiv1);
                    break;
                case 4:
                    chars[index] = (char) ((tiv2 >> 16) ^ chars[index]);
                    break;
                case 5:
                    chars[index] = (char) (chars[index] ^ tiv2);
                    break;
                case 6:
                    chars[index] = (char) ((tiv3 >> 16) ^ chars[index]);
                    break;
                case 7:
                    chars[index] = (char) (chars[index] ^ tiv3);
                    break;
                default:
                    break;
            }
        }
        return new String(chars);
    }

    // records the stack depth of the frame whose class and method name match the expected hash
    private static final void locateCallerFrame() {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int length = stackTraceElements.length;
            for (int i2 = 1; i2 < length; i2++) {
                StringBuilder builder = new StringBuilder();
                try {
                    builder.append(stackTraceElements[i2].getClassName()).append(stackTraceElements[i2].getMethodName());
                } catch (Exception e) {
                    tables[7] = 4;
                } catch (Throwable th) {
                    if (builder.toString().hashCode() != -1610549957) {
                        throw th;
                    }
                    tables[7] = i2;
                    return;
                }
                if (builder.toString().hashCode() == -1610549957) {
                    tables[7] = i2;
                    return;
                }
            }
        } catch (Exception e2) {
            tables[7] = 3;
        }
    }
}
