package com.solnevio.sdk.bean;

/**
 * A question sent to customer service; isAnser is 1 once customer has answered it.
 */
public class AnswerBean {
    private String question;
    private String answer;
    private String customer;
    private String createTime;
    /**
     * Only 1 counts as answered. AnswerAdapter shows the answer and customer only then.
     */
    private int isAnser;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsAnser() {
        return isAnser;
    }
}
