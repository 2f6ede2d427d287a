package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;

/**
 * Adapter to Picasso 2.5.2 (the served library) under the short names the callers use:
 * v.a(context) = Picasso.with, .a(url or file) = load, .a(view[, callback]) = into, .i() = get.
 */
public class v {

    private final Picasso picasso;

    private v(Picasso picasso) {
        this.picasso = picasso;
    }

    public static v a(Context context) {
        return new v(Picasso.with(context));
    }

    public Request a(String path) {
        return new Request(picasso.load(path));
    }

    public Request a(File file) {
        return new Request(picasso.load(file));
    }

    /** Picasso's RequestCreator. */
    public static class Request {

        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public void a(ImageView target) {
            creator.into(target);
        }

        public void a(ImageView target, final e callback) {
            creator.into(target, new Callback() {
                @Override
                public void onSuccess() {
                    callback.a();
                }

                @Override
                public void onError() {
                    callback.b();
                }
            });
        }

        public Bitmap i() throws IOException {
            return creator.get();
        }
    }
}
