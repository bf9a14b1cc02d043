package com.daldarix.schooloa.bean.impls;

public interface ITitleWithSubTileWithDate {

    /**
     * @return title
     */
    String getTitle();

    /**
     * @return date
     */
    String getDate();

    /**
     * @return also as id of list
     */
    String getId();

    String getCurrentStatus();

    String getFinalStatus();

    String getStatusNum();

    String getVerifyPeople();

    /**
     * Verify type is an int, while the status fields above are all Strings.
     */
    int getVerifyType();
}
