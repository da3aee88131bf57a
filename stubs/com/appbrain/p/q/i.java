// Stand-in for one of the AppBrain SDK's enumerations (not the SDK): its constants, numbered from 1.
package com.appbrain.p.q;

public final class i {
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;
    public static final int e = 4;
    public static final int f = 5;
    public static final int g = 6;
    public static final int h = 7;
    public static final int i = 8;

    public static int[] d() {
        return new int[] {b, c, d, e, f, g, h, i};
    }
}
