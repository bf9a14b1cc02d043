package com.daldarix.schooloa.bean.message;

/**
 * Result of creating a vote: the new vote's id inside the status, code and msg envelope.
 */
public class CreateVoteJson {

    int code;
    private String msg;
    private int status;
    private String voteID;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getVoteID() {
        return voteID;
    }
}
