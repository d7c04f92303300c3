package com.example.pstvcm;

/**
 * One sale in the teacher's earnings list: the paper, its price, the commission and the
 * teacher's share.
 */
public class TeacherEarning {

    public String title;
    /**
     * The amounts are strings, used as given. Nothing here works out teacherAmount from amount and
     * commission.
     */
    public String amount;
    public String commission;
    public String teacherAmount;
    public String date;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getTeacherAmount() {
        return teacherAmount;
    }

    public String getDate() {
        return date;
    }
}
