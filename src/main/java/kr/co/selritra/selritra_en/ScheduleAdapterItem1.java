/*
 * Holds the five values of one planned place. The constructor sets them once and there are no
 * setters, so an item does not change after it is built. Each getter returns its value as given,
 * null included.
 */
package kr.co.selritra.selritra_en;

/**
 * One planned place of a day: its picture, name, original name, price and time.
 */
public class ScheduleAdapterItem1 {
    private int img_res;
    private String title;
    private String title_orign;
    /**
     * Price and time are kept as text and never parsed.
     */
    private String prix;
    private String time;

    public ScheduleAdapterItem1(int img_res, String title, String title_orign, String prix, String time) {
        this.img_res = img_res;
        this.title = title;
        this.title_orign = title_orign;
        this.prix = prix;
        this.time = time;
    }

    public int getImg_res() {
        return img_res;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_orign() {
        return title_orign;
    }

    public String getPrix() {
        return prix;
    }

    public String getTime() {
        return time;
    }
}
