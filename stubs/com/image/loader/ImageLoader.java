package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for an image loading library that no registry serves: hands on to Picasso 2.5.2, so
 * ImageLoader.with(context).load(url).into(view) loads the picture through Picasso.
 */
public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
