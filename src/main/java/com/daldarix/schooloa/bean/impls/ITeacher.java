/*
 * User info extended with position, teaching subject and phone, each as a string.
 */
package com.daldarix.schooloa.bean.impls;

public interface ITeacher extends UserInfoBean {

    String getPosition();

    String getTeachSubject();

    String getPhone();
}
