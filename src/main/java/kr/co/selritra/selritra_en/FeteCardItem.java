/*
 * Holds the texts, image resource id and URL for one fete card, which FeteCardAdapter reads when
 * binding; every field has a plain getter and setter.
 */
package kr.co.selritra.selritra_en;

public class FeteCardItem {
    String fete_content;
    /**
     * Drawable resource id that the adapter passes to ImageView.setImageResource.
     */
    int fete_img;
    String fete_name, fete_name_ang;
    String fete_url, title,title_ang;

    public String getFete_content() {
        return fete_content;
    }

    public void setFete_content(String fete_content) {
        this.fete_content = fete_content;
    }

    public int getFete_img() {
        return fete_img;
    }

    public void setFete_img(int fete_img) {
        this.fete_img = fete_img;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_ang() {
        return title_ang;
    }

    public void setTitle_ang(String title_ang) {
        this.title_ang = title_ang;
    }

    /**
     * The argument order is content, image id, name, name_ang, url, title, title_ang. Every
     * argument except the image id is a String, so swapped strings still compile and then show in
     * the wrong views.
     */
    public FeteCardItem(String fete_content, int fete_img, String fete_name, String fete_name_ang, String fete_url, String title, String title_ang) {
        this.fete_content = fete_content;
        this.fete_img = fete_img;
        this.fete_name = fete_name;
        this.fete_name_ang = fete_name_ang;
        this.fete_url = fete_url;
        this.title = title;
        this.title_ang = title_ang;
    }
}
