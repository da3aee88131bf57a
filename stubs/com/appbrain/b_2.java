// Stand-in for the AppBrain SDK's ad ids (not the SDK).
package com.appbrain;

public class b_2 {
    public static final b_2 f = new b_2();
}
