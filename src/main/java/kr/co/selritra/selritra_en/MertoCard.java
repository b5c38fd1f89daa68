package kr.co.selritra.selritra_en;

/**
 * One card of Transport's lists: a picture, a name and a short text.
 */
public class MertoCard {
    private int img;
    private String name;
    private String content;

    public MertoCard(int img, String name, String content) {
        this.img = img;
        this.name = name;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
