/*
 * Content provider registered under the media store authority and backed by an in-memory SQLite
 * table named images. Tests call addPhoto, which writes a PNG and records its path, album id and
 * name, size and orientation, then returns a Uri ending in the row id. query narrows such a Uri to
 * its row, and openFile opens that row's file read-only through fileOf. Only reads are served:
 * insert, delete and update through the provider throw. install must run first; each call sets up
 * a new provider whose onCreate builds an empty table.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test stand-in for the device's media store: the "media" content provider, answering the app's
 * queries from an in-memory table of real image files that a test writes, and opening them.
 */
public class FakeMediaProvider extends ContentProvider {

    /**
     * Set in onCreate; null until then.
     */
    private SQLiteDatabase db;

    static FakeMediaProvider install() {
        return Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // create(null) opens a database in memory, so nothing outlives the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, width INTEGER, height INTEGER, orientation INTEGER)");
        return true;
    }

    /** Writes photo as a PNG into folder album and records it; returns its content Uri. */
    Uri addPhoto(File album, Bitmap photo, int orientation) throws IOException {
        album.mkdirs();
        // nanoTime in the name keeps several files written to one album apart.
        File file = new File(album, "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // The album id is the hash of the folder's absolute path. Two folders with the same name,
        // such as Camera and old/Camera, therefore get different ids but share a display name.
        values.put("bucket_id", String.valueOf(album.getAbsolutePath().hashCode()));
        values.put("bucket_display_name", album.getName());
        values.put("width", photo.getWidth());
        values.put("height", photo.getHeight());
        values.put("orientation", orientation);
        // db.insert returns the new row id, or -1 on failure, and that id is appended to the
        // external images Uri.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    /** The file behind a photo's content Uri. */
    File fileOf(Uri photo) {
        // Returns null when no row matches; the file named in the row may no longer exist.
        try (Cursor cursor = query(photo, new String[]{"_data"}, null, null, null)) {
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A Uri ending in digits is read as one row, and the caller's selection is replaced. Any
        // other Uri, such as the collection, passes the selection and sort order through.
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every file is reported as PNG, matching what addPhoto writes.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are added only through addPhoto; write calls through the provider throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
