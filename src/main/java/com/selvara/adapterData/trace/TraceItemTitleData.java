/*
 * Trace item of type TYPE_TRACE_TITLE holding a title string and an int drawableId, both set
 * through setters and defaulting to null and 0.
 */
package com.selvara.adapterData.trace;

public class TraceItemTitleData extends TraceItemBaseData {
    private String title;
    private int drawableId;

    public int getDrawableId() {
        return drawableId;
    }

    @Override
    public TraceItemType getItemType() {
        return TraceItemType.TYPE_TRACE_TITLE;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
