// Part of the DBFlow stand-in (com.raizlabs.android.dbflow, not served here): a piece of a WHERE
// clause, written with ? placeholders and its values added to the argument list.
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public interface SQLOperator {

    void appendTo(StringBuilder sql, List<String> args);
}
