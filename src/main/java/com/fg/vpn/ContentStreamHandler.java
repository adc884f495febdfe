package com.fg.vpn;

import android.content.Context;

import com.squareup.picasso.RequestHandler;

/** A Picasso {@link RequestHandler} that reads through the given context's content resolver. */
public abstract class ContentStreamHandler extends RequestHandler {
    public final Context context;

    public ContentStreamHandler(Context context) {
        this.context = context;
    }
}
