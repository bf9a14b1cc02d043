/*
 * Read-only pair of accessors for an attachment's name and URL.
 */
package com.daldarix.schooloa.bean.impls;

public interface IAttach {
    String getAttName();

    String getAttUrl();
}
