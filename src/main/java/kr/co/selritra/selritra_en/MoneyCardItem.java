package kr.co.selritra.selritra_en;

/**
 * One euro note or coin: its warning text, face value in euros, value in dollars as shown,
 * picture and title.
 */
public class MoneyCardItem {
    private String attention;
    private double code;
    private String corrent;
    private int img;
    private String title;

    public MoneyCardItem(String attention, double code, String corrent, int img, String title) {
        this.attention = attention;
        this.code = code;
        this.corrent = corrent;
        this.img = img;
        this.title = title;
    }

    public String getAttention() {
        return attention;
    }

    public double getCode() {
        return code;
    }

    public String getCorrent() {
        return corrent;
    }

    public void setCorrent(String corrent) {
        this.corrent = corrent;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
