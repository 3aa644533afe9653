/*
 * Trace item of type TYPE_IMAGE holding a list of image strings, an Android Bitmap and a
 * showGoodsPic flag.
 */
package com.selvara.adapterData.trace;

import android.graphics.Bitmap;

import java.util.List;

public class TraceItemImageData extends TraceItemBaseData
{
	private List<String> images;
	private Bitmap bitmap;
	private boolean showGoodsPic;

	public Bitmap getBitmap() {	return bitmap;	}

	public List<String> getImages() {	return images;	}

	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_IMAGE;
	}

	public boolean isShowGoodsPic()
	{
		return showGoodsPic;
	}

	public void setBitmap(Bitmap bitmap) {	this.bitmap = bitmap;	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getImages.
	 */
	public void setImages(List<String> images) {	this.images = images;	}

	public void setShowGoodsPic(boolean showGoodsPic)
	{
		this.showGoodsPic = showGoodsPic;
	}
}
