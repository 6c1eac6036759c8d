/* Stand-in for the image library's pipeline controller builder. */
package com.facebook.i.a.a;

import com.facebook.i.c.b_2;
import com.facebook.i.c.e_2;

public class d_2 extends e_2 {
    public boolean n;
    public b_2 q;

    public b_2 a() {
        return new b_2(requests);
    }
}
