/*
 * Plain holder for one list row: a day-count text, a name, a content text and an int image value,
 * each with a getter and a setter. None of the setters check their values.
 */
package kr.co.selritra.selritra_en;

//리스트 아이템 객체
public class ListViewData {

    String day_count;
    String name;
    String content;
    int imgName;

    /**
     * Leaves all three strings null and imgName at 0 until the setters are called.
     */
    public ListViewData() { }

    public ListViewData(String day_count, String name, String content, int imgName) {
        this.day_count = day_count;
        this.name = name;
        this.content = content;
        this.imgName = imgName;
    }

    public String getDay_count() {
        return day_count;
    }

    public String getContent() {
        return content;
    }

    public int getImgName() {return imgName;}

    public String getName() {return name;}

    public void setName(String name) {this.name = name;}

    public void setDay_count(String day_count) {
        this.day_count = day_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgName(int imgName) {this.imgName = imgName;}

}
