/*
 * Serializable student leave record: leave type, leave and return times, description, abnormal
 * condition and creation time, all as strings.
 */
package com.daldarix.schooloa.bean.impls;

import java.io.Serializable;

public interface ILeave extends Serializable {
    String getLeaveID();

    String getStudentID();

    String getStudentName();

    String getLeaveType();

    String getLeaveTime();

    String getDescribe();

    String getBackTime();

    String getAbnormalCondition();

    String getCreateTime();
}
