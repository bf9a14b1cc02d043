/*
 * Read-only view of one vote option, implemented by both OptionsBean classes.
 */
package com.daldarix.schooloa.bean.message;

import java.util.List;

public interface IOption {
    String getOptionContent();

    String getOptionID();

    int getOptionNum();

    List<IVoteUser> getVoteUserList();

    boolean isCheck();
}
