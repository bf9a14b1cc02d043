/*
 * Pairs an option's text with its integer optionNo; both fields are public, so the getters and
 * setters are optional ways in.
 */
package com.daldarix.schooloa.bean.message;

public class VoteOptionBean {
    public String optionContent;
    public int optionNo;
    public String getOptionContent() {
        return optionContent;
    }

    public int getOptionNo() {
        return optionNo;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionNo(int optionNo) {
        this.optionNo = optionNo;
    }
}
