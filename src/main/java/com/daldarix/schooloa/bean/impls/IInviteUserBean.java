/*
 * Teacher entry with two added booleans: whether it can be checked, and whether it is checked.
 */
package com.daldarix.schooloa.bean.impls;

public interface IInviteUserBean extends ITeacher {

    boolean checkable();

    boolean isChecked();
}
