/* Stand-in for the image library's request builder: it keeps the Uri and resize of a request. */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.l.d.e_2;
import com.facebook.l.o.b_2;

public class ImageRequestBuilder {
    private final Uri uri;
    public boolean g;
    public boolean h;
    public e_2 c;

    private ImageRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public static ImageRequestBuilder a(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public b_2 a() {
        return new b_2(uri, c);
    }
}
