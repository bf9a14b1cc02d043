/*
 * Accessors for a module entry: ID, name and an image string.
 */
package com.daldarix.schooloa.bean.impls;

public interface IProcess {

    String getModuleID();

    String getModuleName();

    String getModuleImg();
}
