package com.valrilix.pipcollagemakerphotoeditor;

import java.util.ArrayList;

/**
 * One album (media store bucket) and its images, in the order the picker read them.
 */
public class Yogi_Corpo_SelectBucketImage {
    public String bucketid;
    public ArrayList<Yogi_Corpo_AlbumImageSelect> imgUri;
}
