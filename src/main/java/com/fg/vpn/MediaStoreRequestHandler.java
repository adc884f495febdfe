package com.fg.vpn;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/** A {@link ContentStreamHandler} for images and videos from the "media" content provider. */
public class MediaStoreRequestHandler extends ContentStreamHandler {
  /**
   * Only the orientation column is read. Picasso's public Result takes no exif orientation, so
   * the value is not passed on.
   */
  public static final String[] projection = {"orientation"};

  /**
   * Thumbnail kinds, each with the MediaStore kind id and the largest width and height it covers;
   * FULL's -1 limits are never compared because the size ladder stops at FULL.
   */
  public enum ThumbnailSize {
    MICRO(3, 96, 96),
    MINI(1, 512, 384),
    FULL(2, -1, -1);

    public final int id;
    public final int maxWidth;
    public final int maxHeight;

    ThumbnailSize(int id, int maxWidth, int maxHeight) {
      this.id = id;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
    }
  }

  public MediaStoreRequestHandler(Context context) {
    super(context);
  }

  @Override
  public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
  }

  @Override
  public RequestHandler.Result load(Request data, int networkPolicy)
      throws IOException {
    ContentResolver contentResolver = context.getContentResolver();
    // Stays 0 when the query returns no cursor or no rows, or throws.
    int exifOrientation = 0;
    Cursor cursor = null;
    try {
      cursor = contentResolver.query(data.uri, projection, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        exifOrientation = cursor.getInt(0);
      }
    } catch (RuntimeException ignored) {
      // If the orientation column doesn't exist, assume no rotation.
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    String mimeType = contentResolver.getType(data.uri);
    // A null MIME type is treated as an image.
    boolean isVideo = mimeType != null && mimeType.startsWith("video/");

    if (data.hasSize()) {
      int targetWidth = data.targetWidth;
      int targetHeight = data.targetHeight;
      ThumbnailSize size = ThumbnailSize.MICRO;
      // A kind is passed over as soon as either dimension exceeds its limit. Example: a 200x100
      // target exceeds MICRO's 96 and picks MINI; 600x300 exceeds MINI's 512 width and picks FULL.
      if (targetWidth > ThumbnailSize.MICRO.maxWidth || targetHeight > ThumbnailSize.MICRO.maxHeight) {
        size = ThumbnailSize.MINI;
        if (targetWidth > ThumbnailSize.MINI.maxWidth || targetHeight > ThumbnailSize.MINI.maxHeight) {
          size = ThumbnailSize.FULL;
        }
      }

      // Full-size images skip thumbnails and stream the original; full-size videos carry on and
      // get a MINI thumbnail.
      if (!isVideo && size == ThumbnailSize.FULL) {
        InputStream is = context.getContentResolver().openInputStream(data.uri);
        return new RequestHandler.Result(Okio.source(is), Picasso.LoadedFrom.DISK);
      }

      // ContentUris.parseId throws a NumberFormatException if the last path segment is not a
      // number.
      long id = ContentUris.parseId(data.uri);
      BitmapFactory.Options options = new BitmapFactory.Options();
      Bitmap bitmap;
      if (isVideo) {
        // create thumbnail of a video
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, videoThumbnailKind(size), options);
      } else {
        // create thumbnail of an image
        bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, size.id, options);
      }

      // A null thumbnail is not treated as an error and drops through to the stream below.
      if (bitmap != null) {
        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
      }
    }

    // Reached for requests without a target size and when no thumbnail bitmap came back.
    InputStream is = context.getContentResolver().openInputStream(data.uri);
    return new RequestHandler.Result(Okio.source(is), Picasso.LoadedFrom.DISK);
  }

  /**
   * Only called for videos; MICRO and MINI pass their own id through unchanged.
   */
  private static int videoThumbnailKind(ThumbnailSize size) {
    if (size == ThumbnailSize.FULL) {
      // videos use the mini kind instead of the full kind
      return ThumbnailSize.MINI.id;
    }
    return size.id;
  }

}
