package kr.co.selritra.selritra_en;

/**
 * One emergency card: MertoCard's picture, name and text, the name read as the title.
 */
public class UrgenceCardItem extends MertoCard {

    public UrgenceCardItem(int img, String title, String content) {
        super(img, title, content);
    }

    public String getTitle() {
        return getName();
    }
}
