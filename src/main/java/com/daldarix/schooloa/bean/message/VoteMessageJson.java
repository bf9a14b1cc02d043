/*
 * Holds a vote's title, options text, other-options text and vote ID as plain strings, all public
 * and also reachable through getters and setters.
 */
package com.daldarix.schooloa.bean.message;

public class VoteMessageJson {
    public String title ;
    public String options ;
    public String optionsOther ;
    public String voteID;

    /**
     * Sets all four fields at once; the id argument becomes voteID. No other constructor is
     * declared, so new VoteMessageJson always takes these four arguments.
     */
    public VoteMessageJson(final String title , final String options , final String optionsOther , final String id){
        this.title = title;
        this.options = options;
        this.optionsOther = optionsOther;
        this.voteID = id;
    }

    public String getOptions() {
        return options;
    }

    public String getOptionsOther() {
        return optionsOther;
    }

    public String getTitle() {
        return title;
    }

    public String getVoteID() {
        return voteID;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setOptionsOther(String optionsOther) {
        this.optionsOther = optionsOther;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteID(String voteID) {
        this.voteID = voteID;
    }
}
