package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.impls.IClass;

/**
 * The class whose photos were queued for upload.
 */
public class IClassHolder {
    public IClass iClass;

    public IClassHolder(IClass iClass) {
        this.iClass = iClass;
    }
}
