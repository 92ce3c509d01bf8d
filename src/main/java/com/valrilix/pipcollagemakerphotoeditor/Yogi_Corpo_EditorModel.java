package com.valrilix.pipcollagemakerphotoeditor;

import android.graphics.drawable.Drawable;

public class Yogi_Corpo_EditorModel {
    Drawable filterId;
    String filterName;
    /**
     * Pairs a filter's name with its preview drawable. getFilterId returns that drawable, not an
     * id.
     */
    public Yogi_Corpo_EditorModel(String filterName, Drawable filterId ){
        this.filterName=filterName;
        this.filterId = filterId;
    }
    public String getFilter() {
        return filterName;
    }

    public Drawable getFilterId() {
        return filterId;
    }
}
