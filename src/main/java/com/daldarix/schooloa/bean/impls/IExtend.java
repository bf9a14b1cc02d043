/*
 * Accessors for one option: ID, name, an is-null int, an SQL type code and a list of type values.
 */
package com.daldarix.schooloa.bean.impls;

import java.util.List;

public interface IExtend {

    int getIsNull();

    String getOptionsID();

    String getOptionsName();

    int getSqlType();

    List<String> getTypeValue();
}
