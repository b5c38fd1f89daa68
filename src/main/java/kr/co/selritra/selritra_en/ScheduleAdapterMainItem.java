/*
 * Plain value holder for one schedule card: two ints and two strings, set together by the
 * constructor and read by ScheduleAdapterMain through its getters. The setters change one field in
 * place with no checks.
 */
package kr.co.selritra.selritra_en;

public class ScheduleAdapterMainItem {
    private int  title_num;
    private String schedule_content;
    private String schedule_date;
    private int schedule_num;

    /**
     * Arguments are stored as given; null strings are kept and reach TextView.setText in the
     * adapter.
     */
    public ScheduleAdapterMainItem(int  title_num, String schedule_content, String schedule_date, int schedule_num) {
        this.title_num = title_num;
        this.schedule_content = schedule_content;
        this.schedule_date = schedule_date;
        this.schedule_num = schedule_num;
    }

    public int getTitle_num() {
        return title_num;
    }

    public void setTitle_num(int title_num) {
        this.title_num = title_num;
    }

    public String getSchedule_content() {
        return schedule_content;
    }

    public void setSchedule_content(String schedule_content) {
        this.schedule_content = schedule_content;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public int getSchedule_num() {
        return schedule_num;
    }

    public void setSchedule_num(int schedule_num) {
        this.schedule_num = schedule_num;
    }
}
