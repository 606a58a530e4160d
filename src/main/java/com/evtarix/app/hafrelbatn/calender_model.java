/*
 * Holds one calendar entry: a title, a day and two calendar strings, set by the constructor and
 * changeable through setters.
 */
package com.evtarix.app.hafrelbatn;

public class calender_model {
    String headerTitle;
    String title;
    String day, calender2, calender1;

    /**
     * Arguments come as title, day, calender1, calender2, which differs from the order the fields
     * are declared in, so callers must follow this signature.
     */
    public calender_model(String title, String day, String calender1, String calender2) {
        this.title = title;
        this.day = day;
        this.calender1 = calender1;
        this.calender2 = calender2;
    }

    public String getTitle() {
        return title;
    }

    public String getCalender2() {
        return calender2;
    }

    public String getCalender1() {
        return calender1;
    }

    public String getDay(){
        return day ;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDay(String header) {
        this.day = header;
    }

    public void setCalender1(String calender1) {
        this.calender1 = calender1;
    }

    public void setCalender2(String calender2) {
        this.calender2 = calender2;
    }
}
