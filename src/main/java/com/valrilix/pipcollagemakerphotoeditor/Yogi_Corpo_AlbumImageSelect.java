/*
 * Holder for a picked picture: Uri, id, pixel size and position, which starts at -1 until
 * assigned.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.net.Uri;

public class Yogi_Corpo_AlbumImageSelect {

    public Uri imgUri;
    public Integer imgId;
    public int imgPos;
    public int width;
    public int height;

    public Yogi_Corpo_AlbumImageSelect() {
        imgPos = -1;
    }
}
