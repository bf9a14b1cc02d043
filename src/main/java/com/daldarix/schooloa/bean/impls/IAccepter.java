package com.daldarix.schooloa.bean.impls;

import java.io.Serializable;

/**
 * This extends Serializable, so implementing classes need serializable fields or serialization
 * fails at runtime.
 */
public interface IAccepter extends Serializable {

    /**
     * DynamicReceive ID , user ID
     *
     * @return id
     */
    String getReceiveID();

    /**
     * user id
     *
     * @return id
     */
    String getUserID();

    /**
     * name
     *
     * @return name
     */
    String getName();
}
