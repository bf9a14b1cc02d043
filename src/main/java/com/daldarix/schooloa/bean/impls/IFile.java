/*
 * The same two accessors as IAttach, attachment URL and name, in reverse order.
 */
package com.daldarix.schooloa.bean.impls;

public interface IFile {
    String getAttUrl();

    String getAttName();
}
