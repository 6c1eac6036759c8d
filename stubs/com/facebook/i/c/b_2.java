/* Stand-in for the image library's controller: the requests to try, in order. */
package com.facebook.i.c;

public class b_2 {
    public final com.facebook.l.o.b_2[] requests;

    public b_2(com.facebook.l.o.b_2[] requests) {
        this.requests = requests;
    }
}
