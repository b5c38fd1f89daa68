/*
 * Holds the image resource id, content, two names and URL for one fete list row, with a getter and
 * setter for each field and no title fields.
 */
package kr.co.selritra.selritra_en;

public class FeteListViewItem {
    /**
     * Int image id, spelled fate_img here and in its accessors, unlike the fete_ fields.
     */
    int fate_img;
    String fete_content;
    String fete_name, fete_name_ang;
    String fete_url;

    /**
     * Takes the image id first, while FeteCardItem's constructor puts content first; the four
     * strings follow as content, name, name_ang and url.
     */
    public FeteListViewItem(int fate_img, String fete_content, String fete_name, String fete_name_ang, String fete_url) {
        this.fate_img = fate_img;
        this.fete_content = fete_content;
        this.fete_name = fete_name;
        this.fete_name_ang = fete_name_ang;
        this.fete_url = fete_url;
    }

    public int getFate_img() {
        return fate_img;
    }

    public void setFate_img(int fate_img) {
        this.fate_img = fate_img;
    }

    public String getFete_content() {
        return fete_content;
    }

    public void setFete_content(String fete_content) {
        this.fete_content = fete_content;
    }

    public String getFete_name() {
        return fete_name;
    }

    public void setFete_name(String fete_name) {
        this.fete_name = fete_name;
    }

    public String getFete_name_ang() {
        return fete_name_ang;
    }

    public void setFete_name_ang(String fete_name_ang) {
        this.fete_name_ang = fete_name_ang;
    }

    public String getFete_url() {
        return fete_url;
    }

    public void setFete_url(String fete_url) {
        this.fete_url = fete_url;
    }

}
