/*
 * Field-free trace item whose only role is to report TYPE_REVIEW_DECODE_IMAGE_BUTTON.
 */
package com.selvara.adapterData.trace;

public class TraceItemImageButtonData extends TraceItemBaseData
{
	@Override public TraceItemType getItemType()
	{
		return TraceItemType.TYPE_REVIEW_DECODE_IMAGE_BUTTON;
	}
}
