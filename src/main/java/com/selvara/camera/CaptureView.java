/*
 * Draws a focus frame and, inside it, either a crop of a captured bitmap or a whole loaded bitmap,
 * and cuts that crop out as its own bitmap on request. setRect and setDstRect place the frame and
 * the picture from screen coordinates, setCapturePic or setLoadPic supply the pictures, and
 * setCapRectSrc starts a crop. scaleCapRect and moveCapRect change the crop relative to a saved
 * base rect, which resetCapRect updates. getResultPic caches its crop until the rect or the
 * capture changes.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

/**
 * 聚焦框视图绘制类，用于绘制聚焦框
 */
public class CaptureView extends View {

	public CaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		initialize();
	}

	/**
	 * Screen size defaults to 0 when unset; a width of 0 makes every scale factor below 0,
	 * removing all insets and the frame offset.
	 */
	private void initialize() {
		m_nScreenWidth = GlobInfo.getConfigValue("ScreenWidth", 0);
		m_nScreenHeight = GlobInfo.getConfigValue("ScreenHeight", 0);
		// The frame bitmaps are loaded only here, so after clear() no frame is drawn again.
		m_bmpFocusGreen = GlobInfo.readBitMap(m_context, R.drawable.s2i_focus_green_rect);
		m_bmpFocusRed = GlobInfo.readBitMap(m_context, R.drawable.s2i_focus_red_rect);
		m_rcCapRectSrc = new Rect(0, 0, 0, 0);
		m_rcCapRectTemp = new Rect(0, 0, 0, 0);
		m_rcCapRectCur = new Rect(0, 0, 0, 0);
		m_rcDstRect = new Rect(0, 0, 0, 0);
		focusedRect = new Rect(0, 0, 0, 0);
		initScale();
	}

	private void initScale() {
		float nScreenWidth;
		int nScreenHeight;
		nScreenWidth = Math.max(m_nScreenHeight, m_nScreenWidth);
		nScreenHeight = FocusView.focusBoxHeight;
		String sZoomRate = GlobInfo.PRIVACY_AGREE_FIRST;
	}

	private void recycleFocusBitmaps() {
		if (m_bmpFocusGreen != null) {
			m_bmpFocusGreen.recycle();
			m_bmpFocusGreen = null;
		}
		if (m_bmpFocusRed != null) {
			m_bmpFocusRed.recycle();
			m_bmpFocusRed = null;
		}
	}

	private void recycleResultPic()
	{
		if( m_bmpResult != null ) {
			m_bmpResult.recycle();
			m_bmpResult = null;
		}
	}

	public void redraw() {
		invalidate();
	}

	/**
	 * Drops the capture and loaded pictures without recycling them, and recycles the frame bitmaps
	 * and the cached crop.
	 */
	public void clear() {
		m_bmpCapturePic = null;
		m_bmpLoadPic = null;
		recycleFocusBitmaps();
		recycleResultPic();
	}

	/**
	 * Saves the current crop as the base that scaleCapRect and moveCapRect offset from, so the
	 * next gesture starts where this one ended.
	 */
	public void resetCapRect() {
		m_rcCapRectTemp.left = m_rcCapRectCur.left;
		m_rcCapRectTemp.top = m_rcCapRectCur.top;
		m_rcCapRectTemp.right = m_rcCapRectCur.right;
		m_rcCapRectTemp.bottom = m_rcCapRectCur.bottom;
		RLog.i("CameraView", "stopCapRect();m_rcCapRectTemp.left=" + m_rcCapRectTemp.left
				+ ";m_rcCapRectTemp.top=" + m_rcCapRectTemp.top
				+ ";m_rcCapRectTemp.width=" + m_rcCapRectTemp.width()
				+ ";m_rcCapRectTemp.height=" + m_rcCapRectTemp.height());
	}

	/**
	 * Returns the live rect, not a copy, so changes made by the caller move where onDraw draws a
	 * loaded picture.
	 */
	public Rect getDstRect(){ return this.m_rcDstRect;}

	/**
	 * The cached crop is rebuilt after setCapturePic clears it or when the crop rect has changed
	 * since it was made. Returns null if no capture exists or the rect is empty.
	 */
	public Bitmap getResultPic(){
		if(m_bmpCapturePic != null && !m_rcCapRectCur.isEmpty()){

			// m_rcResultRect records the rect the cache was cut from, so an unchanged rect reuses
			// the cache.
			if( m_bmpResult == null || !m_rcResultRect.equals(m_rcCapRectCur) ) {
				int left   = m_rcCapRectCur.left;
				int top    = m_rcCapRectCur.top;
				int width  = m_rcCapRectCur.width();
				int height = m_rcCapRectCur.height();

				// Clamp the crop origin and size to non-negative values
				if(  left < 0 ){ left = 0; }
				if(  top < 0 )   { top  = 0; }
				if( width <=0){width=0;}
				if (height<=0){height=0;}

				// Keep the crop inside the captured bitmap
				if( left > m_bmpCapturePic.getWidth() - width ){ width = m_bmpCapturePic.getWidth() - left; }
				if( top > m_bmpCapturePic.getHeight() - height ){height = m_bmpCapturePic.getHeight() - top; }

				// Frees the earlier crop, if any, before making the new one; a crop of the whole
				// picture may be the picture itself, which stays.
				if( m_bmpResult != m_bmpCapturePic ) { recycleResultPic(); }
				m_bmpResult = Bitmap.createBitmap(m_bmpCapturePic, left, top, width, height);
				m_rcResultRect.set(m_rcCapRectCur);
			}
			RLog.i("CameraView","m_rcCapRectCur.left"+m_rcCapRectCur.left+"m_rcCapRectCur.top"+m_rcCapRectCur.top+
					"m_rcCapRectCur.width()"+m_rcCapRectCur.width()+"m_rcCapRectCur.height()"+m_rcCapRectCur.height());
		}
		// With a capture present but an empty rect, any earlier crop is still returned.
		return m_bmpResult;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The frame is drawn first and reaches past focusedRect, so the picture drawn next covers
		// all of it but a border.
		drawFocusFrame(canvas);

		// A capture takes precedence; only its m_rcCapRectCur part is stretched into focusedRect,
		// so scaling or moving the crop zooms or pans the display.
		if(m_bmpCapturePic != null) {
			canvas.drawBitmap(m_bmpCapturePic, m_rcCapRectCur, focusedRect, null);
		}else if(m_bmpLoadPic != null) {
			Rect rcSrc = new Rect(0, 0, m_bmpLoadPic.getWidth(),
					m_bmpLoadPic.getHeight());
			canvas.drawBitmap(m_bmpLoadPic, rcSrc, m_rcDstRect, null);
		}
	}

	/**
	 * Sets the source, current and base crops alike; the source width then bounds scaleCapRect,
	 * which cannot shrink the crop below half of it.
	 */
	public void setCapRectSrc(int nLeft, int nTop, int nRight, int nBottom) {
		m_rcCapRectSrc.left = nLeft;
		m_rcCapRectSrc.top = nTop;
		m_rcCapRectSrc.right = nRight;
		m_rcCapRectSrc.bottom = nBottom;
		m_rcCapRectCur.left = nLeft;
		m_rcCapRectCur.top = nTop;
		m_rcCapRectCur.right = nRight;
		m_rcCapRectCur.bottom = nBottom;
		m_rcCapRectTemp.left = m_rcCapRectSrc.left;
		m_rcCapRectTemp.top = m_rcCapRectSrc.top;
		m_rcCapRectTemp.right = m_rcCapRectSrc.right;
		m_rcCapRectTemp.bottom = m_rcCapRectSrc.bottom;
		RLog.i("CameraView", "setCapRectSrc();m_rcCapRectTemp.left=" + m_rcCapRectTemp.left
				+ ";m_rcCapRectTemp.top=" + m_rcCapRectTemp.top
				+ ";m_rcCapRectTemp.width=" + m_rcCapRectTemp.width()
				+ ";m_rcCapRectTemp.height=" + m_rcCapRectTemp.height());
	}

	/**
	 * The cached crop came from the old capture, so it is recycled and getResultPic cuts a new
	 * one.
	 */
	public void setCapturePic(Bitmap bmpPic) {
		m_bmpCapturePic = bmpPic;
		recycleResultPic();
	}

	/**
	 * Insets the rect by constants scaled by screen width over GlobInfo.M_NXIAOMI2SWIDTH: 30 at
	 * each side, -10 at the top, which moves the top up, and 90 at the bottom. With scale 1,
	 * (0,0,600,1000) becomes (30,-10,570,910).
	 */
	public void setDstRect(int nLeft,int nTop,int nRight,int nBottom){
		float fScale = m_nScreenWidth / (float)GlobInfo.M_NXIAOMI2SWIDTH;
		float nFrameLeft = M_NFRAMELEFT * fScale;
		float nFrameTop = M_NFRAMETOP * fScale;
		float nBottomHeight = M_NBOTTOM * fScale;

		m_rcDstRect.left = (int) (nLeft + nFrameLeft);
		m_rcDstRect.top = (int) (nTop + nFrameTop);
		m_rcDstRect.right = (int) (nRight -nFrameLeft);
		m_rcDstRect.bottom =(int) (nBottom - nBottomHeight);

		RLog.i("S2i","M_NFRAMELEFT"+M_NFRAMELEFT+"M_NFRAMETOP"+M_NFRAMETOP+"fScale="+fScale+"nLeft="+nLeft);
	}

	public void setLoadPic(Bitmap bmpPic) {
		m_bmpLoadPic = bmpPic;
	}

	/**
	 * Applies the same insets as setDstRect to focusedRect, which holds the capture crop and
	 * places the frame.
	 */
	public void setRect(int nLeft,int nTop,int nRight,int nBottom){
		float fScale = m_nScreenWidth / (float)GlobInfo.M_NXIAOMI2SWIDTH;
		float nFrameLeft = M_NFRAMELEFT * fScale;
		float nFrameTop = M_NFRAMETOP * fScale;
		float nBottomHeight = M_NBOTTOM * fScale;

		focusedRect.left = (int) (nLeft + nFrameLeft);
		focusedRect.top = (int) (nTop + nFrameTop);
		focusedRect.right = (int) (nRight - nFrameLeft);
		focusedRect.bottom = (int) (nBottom - nBottomHeight);

	}

	/**
	 * True picks the green frame and false the red; the change shows on the next draw, e.g. after
	 * redraw().
	 */
	public void setScore(boolean bScore) {
		m_bScore = bScore;
	}

	/**
	 * Makes the crop a square whose side is the base width divided by fRate, centred on the base
	 * rect, so a rate above 1 zooms in. The capture must be non-null, as its size is read
	 * unchecked.
	 */
	public void scaleCapRect(float fRate) {
		int nWidth = m_rcCapRectTemp.width();
		int nNewWidth = (int) (nWidth / fRate);

		// E.g. base 400, source 400, rate 4: the side of 100 is raised to 200. With width 400, a
		// rate of 0 gives infinity, whose int cast is Integer.MAX_VALUE, cut back to the capture
		// width.
		if (nNewWidth < (m_rcCapRectSrc.width() / 2))
			nNewWidth = m_rcCapRectSrc.width() / 2;
		if (nNewWidth > m_bmpCapturePic.getWidth())
			nNewWidth = m_bmpCapturePic.getWidth();

		m_rcCapRectCur.left = m_rcCapRectTemp.left + (nWidth - nNewWidth) / 2;
		m_rcCapRectCur.top = m_rcCapRectTemp.top + (nWidth - nNewWidth) / 2;
		if (m_rcCapRectCur.left < 0)
			m_rcCapRectCur.left = 0;
		if (m_rcCapRectCur.top < 0)
			m_rcCapRectCur.top = 0;
		if (m_rcCapRectCur.left > m_bmpCapturePic.getWidth() - nNewWidth)
			m_rcCapRectCur.left = m_bmpCapturePic.getWidth() - nNewWidth;
		// Height is bounded by the side length too, since the crop stays square.
		if (m_rcCapRectCur.top > m_bmpCapturePic.getHeight() - nNewWidth)
			m_rcCapRectCur.top = m_bmpCapturePic.getHeight() - nNewWidth;
		m_rcCapRectCur.right = m_rcCapRectCur.left + nNewWidth;
		m_rcCapRectCur.bottom = m_rcCapRectCur.top + nNewWidth;
	}

	/**
	 * Offsets add to the base rect, not the current one, so they are totals since the last
	 * resetCapRect or setCapRectSrc; the size is kept, and a null capture does nothing.
	 */
	public void moveCapRect(int fPositionX, int fPositionY) {
		if(m_bmpCapturePic == null)
			return;
		int nWidth = m_rcCapRectCur.width();
		int nHeight = m_rcCapRectCur.height();
		int nLeft = m_rcCapRectTemp.left + fPositionX;
		int nTop = m_rcCapRectTemp.top + fPositionY;
		// E.g. a capture 1000 wide, crop 300, base left 600 and offset 200: 800 exceeds 700, so
		// left becomes 700.
		if (nLeft < 0)
			nLeft = 0;
		else if (nLeft > m_bmpCapturePic.getWidth() - m_rcCapRectCur.width())
			nLeft = m_bmpCapturePic.getWidth() - m_rcCapRectCur.width();
		if (nTop < 0)
			nTop = 0;
		else if (nTop > m_bmpCapturePic.getHeight() - m_rcCapRectCur.height())
			nTop = m_bmpCapturePic.getHeight() - m_rcCapRectCur.height();
		m_rcCapRectCur.left = nLeft;
		m_rcCapRectCur.top = nTop;
		m_rcCapRectCur.right = nLeft + nWidth;
		m_rcCapRectCur.bottom = nTop + nHeight;
	}

	private void drawFocusFrame(Canvas canvas){
		int nLeft = focusedRect.left;
		int nTop = focusedRect.top;
		int nRight = focusedRect.right;
		int nBottom = focusedRect.bottom;
		// The frame reaches 30 scaled pixels beyond focusedRect on each side; a zero screen width
		// gives no offset.
		int offset=(int)(m_nScreenWidth/(float)GlobInfo.M_NXIAOMI2SWIDTH*(float)30);
		nLeft-=offset;
		nRight+=offset;
		nTop-=offset;
		nBottom+=offset;


		if(m_bScore){
			if(m_bmpFocusGreen != null) {
				Rect rcSrc = new Rect(nLeft, nTop, nRight,
						nBottom);
				canvas.drawBitmap(m_bmpFocusGreen, null, rcSrc, null);
			}
		}
		else{
			if(m_bmpFocusRed != null) {
				Rect rcSrc = new Rect(nLeft, nTop, nRight,
						nBottom);
				canvas.drawBitmap(m_bmpFocusRed, null, rcSrc, null);
			}
		}
	}

	private boolean m_bScore = false;
	/**
	 * Crop rects in capture pixels: the source set by setCapRectSrc, the base that gestures offset
	 * from, and the current crop.
	 */
	private Rect m_rcCapRectSrc;
	private Rect m_rcCapRectTemp;
	private Rect m_rcCapRectCur;
	private Bitmap m_bmpCapturePic = null;
	private Bitmap m_bmpLoadPic = null;
	private Bitmap m_bmpResult = null;
	private Rect m_rcResultRect = new Rect();
	private Bitmap m_bmpFocusGreen = null;
	private Bitmap m_bmpFocusRed = null;
	private Context m_context;
	private float m_nScreenWidth = 0;
	private float m_nScreenHeight = 0;
	private Rect m_rcDstRect=null;
	private Rect focusedRect =null;
	private final int M_NFRAMELEFT=30;
	private final int M_NFRAMERIGHT=30;
	private final int M_NFRAMETOP=-10;
	private final int M_NBOTTOM=90;
}
