package kr.co.selritra.selritra_en;

/**
 * One place of a category list: Album2 under the names that the list fragments use.
 */
public class MonumentItem extends Album2 {

    public MonumentItem(String name, String title_orign, int img, String title_id) {
        super(img, name, title_orign, title_id);
    }

    public String getName() {
        return getTitle();
    }
}
