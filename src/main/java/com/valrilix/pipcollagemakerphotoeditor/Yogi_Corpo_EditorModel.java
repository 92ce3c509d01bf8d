/*
 * Pairs a filter's display name with its preview drawable, both fixed at construction.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.graphics.drawable.Drawable;

public class Yogi_Corpo_EditorModel {
    Drawable filterDrawable;
    String filterName;
    /**
     * Pairs a filter's name with its preview drawable.
     */
    public Yogi_Corpo_EditorModel(String filterName, Drawable filterDrawable ){
        this.filterName=filterName;
        this.filterDrawable = filterDrawable;
    }
    public String getFilter() {
        return filterName;
    }

    public Drawable getFilterDrawable() {
        return filterDrawable;
    }
}
