/*
 * Plain holder for one album picture: its id, content Uri, list index and position.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.net.Uri;

public class Yogi_Corpo_AlbumImage {
    public int imgId;

    public Uri imgUri;

    public int index;
    public int imgPos;

    public Yogi_Corpo_AlbumImage() {

    }
}
