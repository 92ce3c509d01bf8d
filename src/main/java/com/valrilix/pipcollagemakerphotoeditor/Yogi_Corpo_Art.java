/*
 * Constant holders: ArtType numbers art kinds, and ToolId maps tool roles to view ids in the
 * clipart layout, where clipart and rotate share the rotate button's id.
 */
package com.valrilix.pipcollagemakerphotoeditor;

public final class Yogi_Corpo_Art {

    public static final class ArtType {
        public static final int clipart = 1;

    }

    public static final class ToolId {

        public static final int clipart = R.id.imgbtnrotateclipart;

        public static final int image = R.id.imgclipart;

        public static final int rotate = R.id.imgbtnrotateclipart, scale = R.id.imgbtnscaleclipart,
                del = R.id.imgbtndelclipart;

    }

}
