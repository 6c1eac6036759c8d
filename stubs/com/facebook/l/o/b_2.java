/* Stand-in for the image library's image request: a Uri and the size it is requested at. */
package com.facebook.l.o;

import android.net.Uri;

import com.facebook.l.d.e_2;

public class b_2 {
    public final Uri uri;
    public final e_2 resize;

    public b_2(Uri uri, e_2 resize) {
        this.uri = uri;
        this.resize = resize;
    }
}
