/* Stand-in for the image library's controller builder: it keeps the requests to try first to last. */
package com.facebook.i.c;

public abstract class e_2 {
    protected com.facebook.l.o.b_2[] requests;

    public e_2 a(com.facebook.l.o.b_2[] requests) {
        this.requests = requests;
        return this;
    }
}
