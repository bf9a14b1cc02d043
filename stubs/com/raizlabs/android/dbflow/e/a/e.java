// Stand-in for DBFlow's ConditionGroup (obfuscated com.raizlabs.android.dbflow.e.a.e): conditions
// joined with AND, as a table's primary key clause.
package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;
import java.util.List;

public class e implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    /**
     * A new, empty group.
     */
    public static e h() {
        return new e();
    }

    /**
     * Adds a condition with AND.
     */
    public e a(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append('(');
        for (int index = 0; index < conditions.size(); index++) {
            if (index > 0) {
                sql.append(" AND ");
            }
            conditions.get(index).appendTo(sql, args);
        }
        sql.append(')');
    }
}
