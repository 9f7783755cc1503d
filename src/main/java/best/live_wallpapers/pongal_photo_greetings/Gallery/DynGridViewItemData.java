/*
 * Holds one grid item's label, size, padding, background resource, bitmap and id. All are set once
 * in the constructor and read back through getters. getAllowDrag reports every item as draggable.
 */
package best.live_wallpapers.pongal_photo_greetings.Gallery;

import android.graphics.Bitmap;

public class DynGridViewItemData {
	private int m_nWidth;
	private int m_nHeight;
	private int m_nPadding;
	private String m_szLabel;
	private int m_nBackgroundRes;
	/**
	 * Package-private, unlike the other fields, so same-package code can read or replace the
	 * bitmap directly.
	 */
	Bitmap m_bmpImage;
	private int m_nItemId;
	
	public DynGridViewItemData(String label, int w, int h, int padding,
			int backres, Bitmap itemimg, int id) {
		m_nWidth = w;
		m_nHeight = h;
		m_nPadding = padding;
		m_szLabel = label;
		m_nBackgroundRes = backres;
		m_bmpImage = itemimg;
		m_nItemId = id;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public int getHeight() {
		return m_nHeight;
	}

	public int getPadding() {
		return m_nPadding;
	}

	public String getLabel() {
		return m_szLabel;
	}

	public int getBackgroundRes() {
		return m_nBackgroundRes;
	}

	public Bitmap getImage() {
		return m_bmpImage;
	}

	public int getItemId() {
		return m_nItemId;
	}

	public boolean getAllowDrag() {
		return true;
	}

}
