/* Stand-in for the image library's view hierarchy: it keeps the scale type given to it. */
package com.facebook.i.f;

import com.facebook.i.e.t;

public class a_2 {
    public t scaleType;

    public void a(t scaleType) {
        this.scaleType = scaleType;
    }
}
