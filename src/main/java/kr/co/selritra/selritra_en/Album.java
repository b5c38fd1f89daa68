/*
 * Holds one Drawable thumbnail, set through the constructor or the setter and read back with the
 * getter.
 */
package kr.co.selritra.selritra_en;

import android.graphics.drawable.Drawable;

public class Album {

	private Drawable thumbnail;

	public Album() {

	}

	public Album(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Drawable getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}

}
