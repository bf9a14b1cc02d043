/*
 * Maps ContactDBBean to the table `ContactDBBean`, which has six TEXT columns with `id` as the
 * primary key. The model supplies id rather than the database generating it. As a result, the
 * insert and compiled queries are identical and binding always starts at the first placeholder.
 * exists and getPrimaryConditionClause identify a row by id. loadFromCursor fills a model from a
 * cursor row by column name.
 */
package com.daldarix.schooloa.sql;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.i;

public final class ContactDBBean_Table extends i<ContactDBBean> {
    public static final d_2<String> id = new d_2<String>(ContactDBBean.class, "id");

    public static final d_2<String> name = new d_2<String>(ContactDBBean.class, "name");

    public static final d_2<String> phone = new d_2<String>(ContactDBBean.class, "phone");

    public static final d_2<String> avatar = new d_2<String>(ContactDBBean.class, "avatar");

    public static final d_2<String> postion = new d_2<String>(ContactDBBean.class, "postion");

    public static final d_2<String> teachSubject = new d_2<String>(ContactDBBean.class, "teachSubject");

    /**
     * The order matches the column order in the CREATE statement and both insert queries.
     */
    public static final b_2[] ALL_COLUMN_PROPERTIES = new b_2[]{id, name, phone, avatar, postion, teachSubject};

    @Override
    public final Class<ContactDBBean> getModelClass() {
        return ContactDBBean.class;
    }

    @Override
    public final b_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final a_2 getProperty(String columnName) {
        // The cases are backtick-quoted names, so the argument is passed through c_2.b first. Any
        // name that matches none of the six throws IllegalArgumentException.
        columnName = com.raizlabs.android.dbflow.e.c_2.b(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }

            case "`name`": {
                return name;
            }

            case "`phone`": {
                return phone;
            }

            case "`avatar`": {
                return avatar;
            }

            case "`postion`": {
                return postion;
            }

            case "`teachSubject`": {
                return teachSubject;
            }

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`ContactDBBean`";
    }

    public ContactDBBean_Table(com.raizlabs.android.dbflow.config.d_2 databaseDefinition, c_2 holderDefinition) {
        super(holderDefinition);
    }

    @Override
    public final String getCreationQuery() {
        // id is a plain TEXT key with no AUTOINCREMENT, so every insert must carry the model's own
        // id.
        return "CREATE TABLE IF NOT EXISTS `ContactDBBean`(`id` TEXT,`name` TEXT,`phone` TEXT,`avatar` TEXT,`postion` TEXT,`teachSubject` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * Binds id, name, phone, avatar, postion and teachSubject to positions start+1 through
     * start+6, with the one-argument a call for any null field. bindToStatement passes start 0, so
     * id lands on placeholder 1.
     */
    @Override
    public final void bindToInsertStatement(f object, ContactDBBean model, int start) {
        if (model.id != null) {
            object.a(1 + start, model.id);
        } else {
            object.a(1 + start);
        }

        if (model.name != null) {
            object.a(2 + start, model.name);
        } else {
            object.a(2 + start);
        }

        if (model.phone != null) {
            object.a(3 + start, model.phone);
        } else {
            object.a(3 + start);
        }

        if (model.avatar != null) {
            object.a(4 + start, model.avatar);
        } else {
            object.a(4 + start);
        }

        if (model.postion != null) {
            object.a(5 + start, model.postion);
        } else {
            object.a(5 + start);
        }

        if (model.teachSubject != null) {
            object.a(6 + start, model.teachSubject);
        } else {
            object.a(6 + start);
        }

    }

    /**
     * Includes id, since the key is stored like any other field here. A null field is put as a
     * null value under its quoted key.
     */
    public final void bindToInsertValues(ContentValues values, ContactDBBean model) {
        values.put("`id`", model.id != null ? model.id : null);
        values.put("`name`", model.name != null ? model.name : null);
        values.put("`phone`", model.phone != null ? model.phone : null);
        values.put("`avatar`", model.avatar != null ? model.avatar : null);
        values.put("`postion`", model.postion != null ? model.postion : null);
        values.put("`teachSubject`", model.teachSubject != null ? model.teachSubject : null);
    }

    /**
     * Uses the insert values unchanged because there is no generated key to add.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ContactDBBean model) {
        bindToInsertValues(values, model);
    }

    /**
     * Start is 0 because the compiled query has the same six placeholders as the insert query.
     */
    public final void bindToStatement(f object, ContactDBBean model) {
        bindToInsertStatement(object, model, 0);

    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ContactDBBean`(`id`,`name`,`phone`,`avatar`,`postion`,`teachSubject`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Same text as getInsertStatementQuery because id is always written explicitly.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ContactDBBean`(`id`,`name`,`phone`,`avatar`,`postion`,`teachSubject`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final ContactDBBean newInstance() {
        return new ContactDBBean();
    }

    /**
     * Unlike ClassPhotoBean_Table, this does not check the key value before querying. The answer
     * always comes from a query built on getPrimaryConditionClause, even when id is null.
     */
    @Override
    public final boolean exists(ContactDBBean model, g wrapper) {
        return o.b().a(ContactDBBean.class).a(getPrimaryConditionClause(model)).c(wrapper);
    }

    /**
     * Looks up each field by column name. A missing column or SQL NULL sets that field to null, so
     * a reused model carries nothing over from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ContactDBBean model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getString(index_id);
        } else {
            model.id = null;
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.name = cursor.getString(index_name);
        } else {
            model.name = null;
        }

        int index_phone = cursor.getColumnIndex("phone");
        if (index_phone != -1 && !cursor.isNull(index_phone)) {
            model.phone = cursor.getString(index_phone);
        } else {
            model.phone = null;
        }

        int index_avatar = cursor.getColumnIndex("avatar");
        if (index_avatar != -1 && !cursor.isNull(index_avatar)) {
            model.avatar = cursor.getString(index_avatar);
        } else {
            model.avatar = null;
        }

        int index_postion = cursor.getColumnIndex("postion");
        if (index_postion != -1 && !cursor.isNull(index_postion)) {
            model.postion = cursor.getString(index_postion);
        } else {
            model.postion = null;
        }

        int index_teachSubject = cursor.getColumnIndex("teachSubject");
        if (index_teachSubject != -1 && !cursor.isNull(index_teachSubject)) {
            model.teachSubject = cursor.getString(index_teachSubject);
        } else {
            model.teachSubject = null;
        }

    }

    /**
     * The row is identified by id only. Two models with the same id map to the same row whatever
     * their other fields hold.
     */
    @Override
    public final e getPrimaryConditionClause(ContactDBBean model) {
        e clause = e.h();
        clause.a(id.b(model.id));
        return clause;
    }
}
