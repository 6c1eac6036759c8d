/* Stand-in for the image library's scale types; g crops the image to fill the view. */
package com.facebook.i.e;

import android.widget.ImageView;

public class t {
    public static final t g = new t(ImageView.ScaleType.CENTER_CROP);

    public final ImageView.ScaleType type;

    private t(ImageView.ScaleType type) {
        this.type = type;
    }
}
