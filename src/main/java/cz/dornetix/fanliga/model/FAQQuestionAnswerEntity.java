/*
 * Plain mutable holder filled through setters. FAQExpandableListAdapter shows its question as a
 * child row; the grouping there comes from the adapter's map keys rather than from this object.
 */
package cz.dornetix.fanliga.model;

/**
 * One FAQ question with its answer and category.
 */
public class FAQQuestionAnswerEntity {

    private String mCategory;
    private String mQuestion;
    private String mAnswer;

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        this.mQuestion = question;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        this.mAnswer = answer;
    }
}
