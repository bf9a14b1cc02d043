/*
 * Serializable pair of class ID and name, so implementers are marked for Java serialization.
 */
package com.daldarix.schooloa.bean.impls;

import java.io.Serializable;

public interface IClass extends Serializable {

    String getClassID();

    String getClassName();
}
