/*
 * Holds fixed integer data in two forms: named int constants, each with a small value from 0 to
 * 62, and int arrays of much larger values, each listed in strictly ascending order. The class has
 * no behaviour of its own. Other code reads these static fields directly, so the fields are the
 * only shared state. No call order is needed, because Java initialises the class, and builds the
 * arrays, on first use. The constant values fit as positions within the arrays. The longest array,
 * S4, has 63 entries at positions 0 to 62, which matches the largest constant.
 */
package com.google.android.material;

/**
 * The class is final and has a private constructor, so it can be neither subclassed nor
 * instantiated. Every member is static and reached through the class name.
 */
public final class R$styleable {
    /**
     * Each int field below is a constant variable in the Java sense, so any class that reads it
     * compiles a copy of the value into itself. Changing a value here does not reach such callers
     * until they are rebuilt too. The fields are ordered by name, not by value: uppercase names
     * come before lowercase ones, and a bare letter comes before its digit suffixes.
     */
    public static final int A = 5;
    public static final int A0 = 30;
    /**
     * Values repeat freely across names. A1, B2, C1 and F1 all hold 0, so a value alone never
     * tells which name a caller used, and two names with equal values are interchangeable at run
     * time.
     */
    public static final int A1 = 0;
    public static final int A3 = 4;
    public static final int A4 = 24;
    public static final int A5 = 33;
    public static final int B = 6;
    public static final int B0 = 31;
    public static final int B2 = 0;
    public static final int B3 = 5;
    public static final int B4 = 25;
    public static final int B5 = 34;
    public static final int C = 7;
    public static final int C0 = 32;
    public static final int C1 = 0;
    public static final int C2 = 1;
    public static final int C3 = 6;
    public static final int C5 = 35;
    public static final int D = 8;
    public static final int D0 = 33;
    public static final int D1 = 1;
    public static final int D2 = 2;
    public static final int D3 = 7;
    public static final int D4 = 0;
    public static final int D5 = 36;
    public static final int E = 9;
    public static final int E0 = 34;
    public static final int E2 = 3;
    public static final int E3 = 8;
    public static final int E4 = 1;
    public static final int E5 = 37;
    public static final int F = 10;
    public static final int F0 = 35;
    public static final int F1 = 0;
    public static final int F2 = 4;
    public static final int F3 = 9;
    public static final int F4 = 2;
    public static final int F5 = 38;
    public static final int G0 = 36;
    public static final int G1 = 1;
    public static final int G2 = 5;
    public static final int G4 = 3;
    public static final int G5 = 39;
    /**
     * Values follow no sequence across neighbouring names, and the digit suffix does not track the
     * value. G5 just above is 39 while H is 0, and H0 is 37 while I0 is 39.
     */
    public static final int H = 0;
    public static final int H0 = 37;
    public static final int H1 = 2;
    public static final int H2 = 6;
    public static final int H3 = 0;
    public static final int H4 = 4;
    public static final int H5 = 40;
    public static final int I = 1;
    public static final int I0 = 39;
    public static final int I2 = 7;
    public static final int I3 = 1;
    public static final int I4 = 5;
    public static final int I5 = 41;
    public static final int J = 2;
    public static final int J0 = 40;
    public static final int J1 = 0;
    public static final int J2 = 8;
    public static final int J3 = 2;
    public static final int J4 = 6;
    public static final int J5 = 42;
    public static final int K = 3;
    public static final int K0 = 41;
    public static final int K1 = 1;
    public static final int K2 = 9;
    public static final int K3 = 3;
    public static final int K4 = 7;
    public static final int K5 = 43;
    public static final int L = 4;
    public static final int L1 = 2;
    public static final int L3 = 4;
    public static final int L4 = 8;
    public static final int L5 = 44;
    public static final int M = 5;
    public static final int M0 = 0;
    public static final int M2 = 0;
    public static final int M3 = 5;
    public static final int M4 = 9;
    public static final int M5 = 45;
    public static final int N = 6;
    public static final int N0 = 1;
    public static final int N1 = 0;
    public static final int N2 = 1;
    public static final int N3 = 6;
    public static final int N4 = 10;
    public static final int N5 = 46;
    public static final int O = 7;
    public static final int O0 = 2;
    public static final int O1 = 1;
    public static final int O2 = 2;
    public static final int O3 = 9;
    public static final int O4 = 12;
    public static final int O5 = 47;
    public static final int P = 8;
    public static final int P0 = 3;
    public static final int P1 = 2;
    public static final int P2 = 3;
    public static final int P3 = 10;
    public static final int P4 = 14;
    public static final int P5 = 48;
    public static final int Q = 9;
    public static final int Q0 = 4;
    public static final int Q1 = 3;
    public static final int Q2 = 4;
    public static final int Q5 = 49;
    public static final int R = 10;
    public static final int R0 = 5;
    public static final int R2 = 5;
    public static final int R3 = 0;
    public static final int R4 = 0;
    public static final int R5 = 50;
    public static final int S = 11;
    public static final int S0 = 6;
    public static final int S1 = 0;
    public static final int S2 = 6;
    public static final int S3 = 1;
    public static final int S5 = 51;
    public static final int T2 = 10;
    public static final int T3 = 2;
    public static final int T4 = 0;
    public static final int T5 = 52;
    public static final int U = 3;
    public static final int U0 = 0;
    public static final int U1 = 0;
    public static final int U2 = 11;
    public static final int U3 = 3;
    public static final int U4 = 1;
    /**
     * U5 = 55 follows T5 = 52, and no field in this class holds 53 or 54. A caller expecting a run
     * without gaps across the 5-suffixed names would be off by two from here on.
     */
    public static final int U5 = 55;
    public static final int V0 = 1;
    public static final int V1 = 1;
    public static final int V3 = 4;
    public static final int V4 = 2;
    public static final int V5 = 56;
    public static final int W = 0;
    public static final int W1 = 2;
    public static final int W2 = 0;
    public static final int W3 = 5;
    public static final int W4 = 3;
    public static final int W5 = 57;
    public static final int X = 1;
    public static final int X0 = 0;
    public static final int X1 = 3;
    public static final int X2 = 1;
    public static final int X3 = 6;
    public static final int X4 = 4;
    public static final int X5 = 58;
    public static final int Y = 2;
    public static final int Y0 = 1;
    public static final int Y1 = 4;
    public static final int Y3 = 7;
    public static final int Y4 = 5;
    public static final int Y5 = 59;
    public static final int Z = 3;
    public static final int Z0 = 2;
    public static final int Z1 = 5;
    public static final int Z2 = 0;
    public static final int Z4 = 6;
    public static final int Z5 = 60;
    /**
     * Lowercase names start here. There is no plain int field named a, j, m or u, because each of
     * those names belongs to an int array further down. The same applies to g6, which is an array,
     * not a constant.
     */
    public static final int a0 = 4;
    public static final int a2 = 6;
    public static final int a3 = 1;
    public static final int a4 = 0;
    public static final int a5 = 7;
    public static final int a6 = 61;
    public static final int b = 0;
    public static final int b0 = 5;
    public static final int b1 = 0;
    public static final int b2 = 7;
    public static final int b5 = 8;
    public static final int b6 = 62;
    public static final int c = 1;
    public static final int c0 = 6;
    public static final int c1 = 2;
    public static final int c2 = 8;
    public static final int c3 = 0;
    public static final int c4 = 0;
    public static final int c5 = 9;
    public static final int d = 2;
    public static final int d0 = 7;
    public static final int d1 = 3;
    public static final int d2 = 9;
    public static final int d3 = 1;
    public static final int d4 = 1;
    public static final int d5 = 10;
    /**
     * d6, e6 and f6 hold 0, 1 and 2. The count then restarts with h6 at 0 and climbs to n6 at 6,
     * so the suffix 6 does not mark a single run.
     */
    public static final int d6 = 0;
    public static final int e = 3;
    public static final int e0 = 8;
    public static final int e1 = 4;
    public static final int e2 = 10;
    public static final int e4 = 2;
    public static final int e5 = 11;
    public static final int e6 = 1;
    public static final int f = 4;
    public static final int f0 = 9;
    public static final int f1 = 5;
    public static final int f2 = 11;
    public static final int f3 = 0;
    public static final int f4 = 3;
    public static final int f5 = 12;
    public static final int f6 = 2;
    public static final int g = 5;
    public static final int g0 = 10;
    public static final int g2 = 12;
    public static final int g3 = 1;
    public static final int g4 = 4;
    public static final int g5 = 13;
    public static final int h = 6;
    public static final int h0 = 11;
    public static final int h1 = 0;
    public static final int h2 = 13;
    public static final int h3 = 2;
    public static final int h4 = 5;
    public static final int h5 = 14;
    public static final int h6 = 0;
    public static final int i = 7;
    public static final int i0 = 12;
    public static final int i1 = 1;
    public static final int i2 = 14;
    public static final int i4 = 6;
    public static final int i5 = 15;
    public static final int i6 = 1;
    public static final int j0 = 13;
    public static final int j2 = 15;
    public static final int j3 = 0;
    public static final int j4 = 7;
    public static final int j5 = 16;
    public static final int j6 = 2;
    public static final int k = 0;
    public static final int k0 = 14;
    public static final int k1 = 0;
    public static final int k2 = 16;
    public static final int k3 = 1;
    public static final int k4 = 8;
    public static final int k5 = 17;
    public static final int k6 = 3;
    public static final int l = 1;
    public static final int l0 = 15;
    public static final int l1 = 1;
    /**
     * l2 = 19 follows k2 = 16, skipping 17 and 18, and m2 = 20 continues from it. Nearby values
     * therefore cannot be inferred from a neighbour's value plus one.
     */
    public static final int l2 = 19;
    public static final int l3 = 2;
    public static final int l4 = 9;
    public static final int l5 = 18;
    public static final int l6 = 4;
    public static final int m0 = 16;
    public static final int m1 = 2;
    public static final int m2 = 20;
    public static final int m4 = 10;
    public static final int m5 = 19;
    public static final int m6 = 5;
    public static final int n = 0;
    public static final int n0 = 17;
    public static final int n1 = 3;
    public static final int n3 = 0;
    public static final int n4 = 11;
    public static final int n5 = 20;
    public static final int n6 = 6;
    public static final int o = 1;
    public static final int o0 = 18;
    public static final int o1 = 4;
    public static final int o2 = 0;
    public static final int o3 = 1;
    public static final int o4 = 12;
    public static final int o5 = 21;
    public static final int p = 2;
    public static final int p0 = 19;
    public static final int p1 = 5;
    public static final int p2 = 1;
    public static final int p4 = 13;
    public static final int p5 = 22;
    public static final int q = 3;
    public static final int q0 = 20;
    public static final int q1 = 6;
    public static final int q2 = 2;
    public static final int q3 = 0;
    public static final int q4 = 14;
    public static final int q5 = 23;
    public static final int r = 4;
    public static final int r0 = 21;
    public static final int r1 = 7;
    public static final int r4 = 15;
    public static final int r5 = 24;
    public static final int s = 5;
    public static final int s0 = 22;
    public static final int s1 = 8;
    public static final int s2 = 1;
    public static final int s3 = 0;
    public static final int s4 = 16;
    public static final int s5 = 25;
    public static final int t = 6;
    public static final int t0 = 23;
    public static final int t1 = 9;
    public static final int t2 = 2;
    public static final int t4 = 17;
    public static final int t5 = 26;
    public static final int u0 = 24;
    public static final int u1 = 10;
    public static final int u2 = 3;
    public static final int u3 = 0;
    public static final int u4 = 18;
    public static final int u5 = 27;
    public static final int v = 0;
    public static final int v0 = 25;
    public static final int v1 = 11;
    public static final int v2 = 4;
    public static final int v4 = 19;
    public static final int v5 = 28;
    public static final int w = 1;
    public static final int w0 = 26;
    public static final int w1 = 12;
    public static final int w2 = 6;
    public static final int w3 = 0;
    public static final int w4 = 20;
    public static final int w5 = 29;
    public static final int x = 2;
    public static final int x0 = 27;
    public static final int x1 = 15;
    public static final int x2 = 7;
    public static final int x3 = 1;
    public static final int x4 = 21;
    public static final int x5 = 30;
    public static final int y = 3;
    public static final int y0 = 28;
    public static final int y1 = 16;
    public static final int y2 = 8;
    public static final int y3 = 2;
    public static final int y4 = 22;
    public static final int y5 = 31;
    public static final int z = 4;
    public static final int z0 = 29;
    public static final int z2 = 9;
    public static final int z3 = 3;
    public static final int z4 = 23;
    public static final int z5 = 32;
    /**
     * Each array lists distinct values in ascending order. Wherever a small constant above is used
     * as a position in one of these arrays, inserting, removing or reordering an entry shifts
     * every later position, so that constant would then select a different value. Array a has 8
     * entries, at positions 0 to 7.
     */
    public static final int[] a = {16842964, 16843919, 16844096, 2130968921, 2130968941, 2130969168, 2130969169, 2130969412};
    public static final int[] j = {2130969164, 2130969165};
    public static final int[] m = {2130968646, 2130968656, 2130968658, 2130969023, 2130969223, 2130969270, 2130969569};
    /**
     * u has 11 entries. Its last three values are exactly the three values of I1, in the same
     * order, so position 8 of u holds the same value as position 0 of I1.
     */
    public static final int[] u = {2130968654, 2130968921, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130969016, 2130969282, 2130969284, 2130969285};
    /**
     * G has 13 entries, at positions 0 to 12. Its last two values are the two that b3 holds alone,
     * and several other arrays also end with that pair.
     */
    public static final int[] G = {16843840, 2130968654, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969002, 2130969360, 2130969363};
    public static final int[] T = {16843071, 16843072, 2130968709, 2130968710, 2130968711, 2130968713, 2130968714, 2130968715, 2130968839, 2130968840, 2130968842, 2130968843, 2130968845};
    /**
     * V has 42 entries, so its positions run from 0 to 41. A value such as J5 = 42 lies one past
     * its end, and reading V[42] would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] V = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968731, 2130968732, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968753, 2130968754, 2130968755, 2130968757, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968932, 2130969014, 2130969026, 2130969030, 2130969341, 2130969360, 2130969363, 2130969373, 2130969491, 2130969500};
    public static final int[] L0 = {2130968730, 2130968749, 2130968750, 2130968751, 2130969357, 2130969379, 2130969380};
    public static final int[] T0 = {2130968768, 2130968771};
    public static final int[] W0 = {2130968769, 2130969215, 2130969358};
    public static final int[] a1 = {2130968782, 2130968921, 2130968950, 2130969014, 2130969373, 2130969377};
    public static final int[] g1 = {2130968663, 2130968664};
    /**
     * j1 has 17 entries, at positions 0 to 16. It opens with the same first value as S4, but the
     * two diverge from position 1 on.
     */
    public static final int[] j1 = {16842766, 2130968654, 2130968655, 2130968677, 2130968921, 2130968932, 2130968957, 2130968958, 2130969014, 2130969024, 2130969225, 2130969317, 2130969341, 2130969360, 2130969363, 2130969373, 2130969566};
    public static final int[] z1 = {2130968663};
    public static final int[] B1 = {2130969071, 2130969172};
    public static final int[] E1 = {16843017, 16843264, 2130968999};
    public static final int[] I1 = {2130969282, 2130969284, 2130969285};
    public static final int[] M1 = {2130968647, 2130968648, 2130968649, 2130968650};
    /**
     * R1 holds a single value, so 0 is its only valid position. The same holds for z1, p3, r3, t3,
     * Z3 and Q4. Any index of 1 or more on these arrays throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] R1 = {16843296};
    /**
     * T1 has 21 entries. Its values at positions 1 to 4 equal the first four values of A2, in the
     * same order.
     */
    public static final int[] T1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968855, 2130968921, 2130969025, 2130969027, 2130969028, 2130969029, 2130969031, 2130969032, 2130969341, 2130969360, 2130969363, 2130969414, 2130969415};
    public static final int[] n2 = {2130968729, 2130969357, 2130969380};
    public static final int[] r2 = {16843277, 2130968880, 2130968881, 2130968882, 2130968883, 2130969269, 2130969327, 2130969594, 2130969595, 2130969596};
    public static final int[] A2 = {16843191, 16843192, 16843193, 16843194, 2130969055, 2130969064, 2130969065, 2130969072, 2130969073, 2130969077};
    public static final int[] L2 = {16843237, 2130968712, 2130968731, 2130968733, 2130968734, 2130968735, 2130969341, 2130969360, 2130969363, 2130969408, 2130969414, 2130969415};
    /**
     * V2 and Y2 hold the same two values, but each initializer creates its own array object. V2 ==
     * Y2 is false while Arrays.equals(V2, Y2) is true, so code that needs to treat them alike must
     * compare by content.
     */
    public static final int[] V2 = {2130968707, 2130969567};
    public static final int[] Y2 = {2130968707, 2130969567};
    public static final int[] b3 = {2130969360, 2130969363};
    /**
     * e3 and i3 differ only in their first entry; their last two values are the same, so position
     * 0 is the only one that tells them apart.
     */
    public static final int[] e3 = {16843958, 16844159, 2130969171};
    public static final int[] i3 = {16842804, 16844159, 2130969171};
    public static final int[] m3 = {2130968770, 2130969080};
    public static final int[] p3 = {2130969264};
    public static final int[] r3 = {2130969215};
    public static final int[] t3 = {2130968670};
    /**
     * v3 has 10 entries. Its values rise by one each step except between positions 4 and 5, where
     * one number is skipped, so the value at a position cannot be found by adding the position to
     * the first value.
     */
    public static final int[] v3 = {2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860};
    public static final int[] G3 = {2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969360, 2130969363, 2130969414, 2130969415};
    public static final int[] Q3 = {16843039, 2130968612, 2130968630, 2130968651, 2130968654, 2130968655, 2130968921, 2130969221};
    public static final int[] Z3 = {2130969567};
    /**
     * b4 has 26 entries, and its run of consecutive values skips one number. The first value plus
     * 23 gives 2130969453, but position 23 holds 2130969454, so each position from 23 on sits one
     * above a plain offset from the start.
     */
    public static final int[] b4 = {2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969454, 2130969455, 2130969456};
    /**
     * C4 has 16 entries. Its first value is also the second value of V, while its later values
     * share nothing with V.
     */
    public static final int[] C4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968988, 2130968997, 2130969461, 2130969495};
    public static final int[] Q4 = {2130969493};
    /**
     * S4 is the longest array, with 63 entries at positions 0 to 62. The largest int constant
     * above, b6, is 62, and the next longest array, V, stops at position 41. So constant values
     * from 42 to 62 fit as positions only in S4.
     */
    public static final int[] S4 = {16842766, 16842906, 16843088, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968942, 2130969009, 2130969010, 2130969011, 2130969012, 2130969017, 2130969018, 2130969019, 2130969020, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969304, 2130969305, 2130969306, 2130969313, 2130969314, 2130969315, 2130969360, 2130969363, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969422, 2130969423, 2130969424};
    public static final int[] c6 = {16842804, 2130968930, 2130968931};
    /**
     * g6 has 7 entries. Its first value also opens V, i3 and c6, so that one value appears at
     * position 0 of four different arrays.
     */
    public static final int[] g6 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654};

    /**
     * The constructor is empty and private, so no code outside this class can create an instance.
     * Every member is static, so an instance would carry no state of its own.
     */
    private R$styleable() {
    }
}
