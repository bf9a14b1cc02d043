/*
 * Common getter view of a vote, implemented by ClassVoteListJson.ListBean and
 * VoteDetialJson.DetailBean; time getters return formatted strings, not raw timestamps.
 */
package com.daldarix.schooloa.bean.message;

import java.util.List;

public interface IVote {
    String getBy_the_time() ;

    String getCreateTime() ;

    String getIsAnonymous() ;

    String getIsVote() ;

    List<String> getMyVoteOption();

    List<IOption> getOptions();

    String getState();

    String getTitle();

    IVoteUser getUser();

    String getVoteID();

    int getVoteNum();

    String getVoteType();

    int getVoteUserNum();
}
