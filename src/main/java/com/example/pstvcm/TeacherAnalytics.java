/*
 * Holds one question's performance figures for the top-questions list: a title and four figures,
 * all kept as the text read from the server's JSON so they can be shown without conversion. The
 * analytics screen builds each instance with the empty constructor and the setters, and the list
 * adapter reads it back through the getters.
 */
package com.example.pstvcm;

public class TeacherAnalytics {
    public String title;
    public String views;
    public String downloads;
    public String sales;
    /**
     * Holds the bare amount with no currency; the adapter appends "FCFA" when it shows the value.
     */
    public String earnings;

    public TeacherAnalytics() {
    }

    public TeacherAnalytics(
            String title,
            String views,
            String downloads,
            String sales,
            String earnings
    ) {
        this.title = title;
        this.views = views;
        this.downloads = downloads;
        this.sales = sales;
        this.earnings = earnings;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getSales() {
        return sales;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }
}
