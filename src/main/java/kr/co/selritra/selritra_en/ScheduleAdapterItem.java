/*
 * Holds one schedule entry's drawable image, title and original title. All three are set by the
 * constructor, and each can be replaced later through its own setter, while the getters return the
 * stored values directly.
 */
package kr.co.selritra.selritra_en;

import android.graphics.drawable.Drawable;

public class ScheduleAdapterItem {
    private Drawable img_res;

    public Drawable getImg_res() {
        return img_res;
    }

    public void setImg_res(Drawable img_res) {
        this.img_res = img_res;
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

    private String title;

    private String title_orign;

    public ScheduleAdapterItem( Drawable img_res, String title, String title_orign) {
        this.img_res = img_res;
        this.title = title;
        this.title_orign = title_orign;
    }
}
