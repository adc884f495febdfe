package com.fg.vpn;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class ExifAwareFileHandler extends ContentStreamHandler {

    public ExifAwareFileHandler(Context context) {
        super(context);
    }

    @Override
    public boolean canHandle(ImageRequest data) {
        // Only file: URIs are handled.
        return "file".equals(data.uri.getScheme());
    }

    @Override
    public ImageRequestHandler.Result load(ImageRequest data, int networkPolicy) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(data.uri);
        DataSource source = StreamSources.fromInputStream(inputStream);
        Picasso.LoadedFrom loadedFrom = Picasso.LoadedFrom.DISK;

        Uri uri = data.uri;
        // EXIF data is read from the URI's path, separately from the opened stream.
        ExifData exifInterface = new ExifData(uri.getPath());
        ExifData.Attribute attribute = exifInterface.getAttribute("Orientation");
        // Orientation 1 is used when the tag is missing or cannot be parsed.
        int orientation = 1;
        if (attribute != null) {
            try {
                orientation = attribute.getIntValue(exifInterface.byteOrder);
            } catch (NumberFormatException ignored) {
            }
        }
        return new ImageRequestHandler.Result(null, source, loadedFrom, orientation);
    }
}
