/*
 * Stand-in for the image library's view (the library's renderer is not rebuilt): an ImageView that
 * keeps its hierarchy's scale type and its controller, and shows local images and resources itself.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.i.c.b_2;
import com.facebook.i.f.a_2;

import java.io.File;
import java.io.IOException;

public class SimpleDraweeView extends ImageView {
    private a_2 hierarchy = new a_2();
    private b_2 controller;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2 getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(a_2 hierarchy) {
        this.hierarchy = hierarchy;
        if (hierarchy.scaleType != null) {
            setScaleType(hierarchy.scaleType.type);
        }
    }

    public b_2 getController() {
        return controller;
    }

    /** Shows the first of the controller's requests whose image is a local file. */
    public void setController(b_2 controller) {
        this.controller = controller;
        setImageDrawable(null);
        for (com.facebook.l.o.b_2 request : controller.requests) {
            if ("file".equals(request.uri.getScheme()) && new File(request.uri.getPath()).isFile()) {
                setImageURI(request.uri);
                return;
            }
        }
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            if (uri == null) {
                setImageDrawable(null);
            } else if ("assets".equals(uri.getScheme())) {
                setImageDrawable(Drawable.createFromStream(getContext().getAssets().open(uri.getHost() + uri.getPath()), null));
            } else if ("file".equals(uri.getScheme())) {
                setImageDrawable(Drawable.createFromPath(uri.getPath()));
            } else {
                super.setImageURI(uri);
            }
        } catch (IOException e) {
            setImageDrawable(null);
        }
    }

    public void setActualImageResource(int resId) {
        setImageResource(resId);
    }
}
