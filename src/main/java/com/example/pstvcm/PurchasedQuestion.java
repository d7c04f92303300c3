/*
 * Public-field record for one purchased question, read directly by PurchasedQuestionAdapter.
 */
package com.example.pstvcm;

public class PurchasedQuestion {

    public String id;
    public String title;
    public String subject;
    public String purchasedDate;
    public String coverImage;
    public String questionPdf;
    public String answerPdf;

}
