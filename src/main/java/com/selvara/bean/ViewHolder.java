/*
 * Caches one inflated item layout and its child views for list adapters. get reuses the holder
 * stored in a recycled view's tag or inflates a new one, updating the position either way; getView
 * finds each id once with findViewById and then serves it from a SparseArray; the setters return
 * this so calls can be chained.
 */
package com.selvara.bean;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A universal adapter ViewHolder that caches looked-up child views.
 */
public class ViewHolder {
    private int mPosition;
    private final SparseArray<View> mViews;
    private final int mLayoutId;
    private final View mConvertView;

    public ViewHolder(final Context context, final ViewGroup parent, final int layoutId, final int position) {
        this.mViews = new SparseArray<>();
        this.mPosition = position;
        this.mLayoutId = layoutId;
        // With attachToRoot false the view gets the parent's layout params but is not added to the
        // parent; the adapter hands it back instead.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get recover it from a recycled convertView.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(final Context context, final View convertView, final ViewGroup parent,
                                 final int layoutId, final int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Expects convertView to come from this class, since another tag type fails the cast;
        // layoutId is not checked here, so a recycled view keeps its old layout.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getLayoutId(){
        return mLayoutId;}
    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(final int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setOnClickListener(final int viewId, final View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnCreateContextMenuListener(final int viewId,
                                                     final View.OnCreateContextMenuListener listener) {
        getView(viewId).setOnCreateContextMenuListener(listener);
        return this;
    }

    public ViewHolder setText(final int viewId, final String text) {
        // The unchecked cast in getView means an id that is not a TextView fails here with
        // ClassCastException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
