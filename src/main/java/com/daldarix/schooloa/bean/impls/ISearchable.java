/*
 * Serializable interface with one method, canSearchText, which each implementer supplies.
 */
package com.daldarix.schooloa.bean.impls;

import java.io.Serializable;

public interface ISearchable extends Serializable {
    String canSearchText();
}
