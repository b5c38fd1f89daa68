/*
 * Holds an int thumbnail and three strings, title, title_orign and title_id. Each is set by the
 * four-argument constructor or its setter and read back by its getter. The empty constructor
 * leaves the strings null and the thumbnail 0.
 */
package kr.co.selritra.selritra_en;

public class Album2 {

	private int thumbnail;
	String title;
	String title_orign;
    String title_id;

	public String getTitle_id() {
		return title_id;
	}

	public void setTitle_id(String title_id) {
		this.title_id = title_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_orign() {
		return title_orign;
	}

	public void setTitle_orign(String title_orign) {
		this.title_orign = title_orign;
	}

	public Album2() {

	}

	public Album2(int thumbnail, String title, String title_orign, String title_id) {
		this.thumbnail = thumbnail;
		this.title = title;
		this.title_orign = title_orign;
		this.title_id = title_id;
	}

	public int getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(int thumbnail) {
		this.thumbnail = thumbnail;
	}

}
