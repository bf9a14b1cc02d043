// Stand-in for DBFlow's QueryBuilder (obfuscated com.raizlabs.android.dbflow.e.c_2): quoting of
// column and table names.
package com.raizlabs.android.dbflow.e;

public class c_2 {

    /**
     * Puts the name in backticks unless it already is: "_id" and "`_id`" both give "`_id`".
     */
    public static String b(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
