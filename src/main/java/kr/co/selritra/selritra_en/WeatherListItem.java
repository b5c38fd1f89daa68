package kr.co.selritra.selritra_en;

/**
 * One day of the forecast: its date, high and low, and the icon of its condition.
 */
public class WeatherListItem {
    private String date;
    private String high;
    private int img;
    private String low;

    public WeatherListItem(String date, String high, int img, String low) {
        this.date = date;
        this.high = high;
        this.img = img;
        this.low = low;
    }

    public String getDate() {
        return date;
    }

    public String getHigh() {
        return high;
    }

    public int getImg() {
        return img;
    }

    public String getLow() {
        return low;
    }
}
