/*
 * Exposes a single token string. Where it comes from is up to each implementer.
 */
package com.daldarix.schooloa.bean.impls;

public interface IToken {
    String getToken();
}
