/*
 * Holds one news item: a title, an image string, the details text and a date kept as a
 * preformatted string, with a public int seen counter that stays 0 unless a caller sets it.
 */
package com.evtarix.app.hafrelbatn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class newsModel {
    public String img, newsDetails, title;
    String convertedDate;
    public int seen;

    public newsModel(String title, String img, String newsDetails, String convertedDate) {
        this.title = title;
        this.img = img;
        this.newsDetails = newsDetails;
        this.convertedDate = convertedDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNewsDetails(String newsDetails) {
        this.newsDetails = newsDetails;
    }

    /**
     * Locale.ENGLISH keeps the digits Western whatever the device locale, and the result replaces
     * whatever date string the constructor stored.
     */
    public void setDate(Date date) {
        // The same yyyy-MM-dd form that the news list keeps of publishDate.
        this.convertedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return convertedDate;
    }

    public String getNewsDetails() {
        return newsDetails;
    }

    public String getImg() {
        return img;
    }

}
