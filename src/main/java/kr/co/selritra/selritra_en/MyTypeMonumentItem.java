package kr.co.selritra.selritra_en;

/**
 * One picture card of a chooser list (Type_Monument, HotelView).
 */
public class MyTypeMonumentItem {
    private int img;

    public MyTypeMonumentItem(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }
}
