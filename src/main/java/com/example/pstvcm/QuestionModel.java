package com.example.pstvcm;

/**
 * The question papers that the marketplace lists.
 */
public class QuestionModel {

    /** One published paper, in the fields that upload_question.php stores. */
    public static class Question {
        /**
         * These are public mutable fields with no constructor, so each stays null until set. The
         * price is a string.
         */
        public String id;
        public String title;
        public String subject;
        public String className;
        public String examType;
        public String year;
        public String school;
        public String price;
        public String coverImage;
        public String questionPdf;
        public String answerPdf;
    }
}
