package com.daldarix.schooloa.bean.impls;

/**
 * getHandleStatus is an int while isCheck is a boolean; no status values are defined here.
 */
public interface IApply {

    /**
     * @return used as item id
     */
    String getProcessID();

    int getHandleStatus();

    /**
     *
     * @return 当前的审批人
     */
    String getHandler();

    String getProcessName();

    String getCampusName();

    String getDate();

    String getDeptment();

    boolean isCheck();
}
