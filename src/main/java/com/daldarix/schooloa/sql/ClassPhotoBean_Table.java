/*
 * Maps ClassPhotoBean to the SQLite table `ClassPhotoBean`. It provides column properties for
 * queries, the CREATE statement, binding of fields to statements and ContentValues, and loading
 * from a Cursor. Because _id is AUTOINCREMENT, plain inserts leave it out and updateAutoIncrement
 * writes the generated key back into the model. The compiled query and bindToStatement include
 * _id. exists and getPrimaryConditionClause use _id as the only key.
 */
package com.daldarix.schooloa.sql;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.i;

public final class ClassPhotoBean_Table extends i<ClassPhotoBean> {
    /**
     * Integer property for the primary key; the other six columns are String properties.
     */
    public static final c_2 _id = new c_2(ClassPhotoBean.class, "_id");

    public static final d_2<String> campus_id = new d_2<String>(ClassPhotoBean.class, "campus_id");

    public static final d_2<String> class_id = new d_2<String>(ClassPhotoBean.class, "class_id");

    public static final d_2<String> ablum_id = new d_2<String>(ClassPhotoBean.class, "ablum_id");

    public static final d_2<String> user_id = new d_2<String>(ClassPhotoBean.class, "user_id");

    public static final d_2<String> picItemListJson = new d_2<String>(ClassPhotoBean.class, "picItemListJson");

    public static final d_2<String> isUploadFinish = new d_2<String>(ClassPhotoBean.class, "isUploadFinish");

    /**
     * The order matches the column order in the CREATE statement and the compiled insert query.
     */
    public static final b_2[] ALL_COLUMN_PROPERTIES = new b_2[]{_id, campus_id, class_id, ablum_id, user_id, picItemListJson, isUploadFinish};

    @Override
    public final Class<ClassPhotoBean> getModelClass() {
        return ClassPhotoBean.class;
    }

    @Override
    public final b_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final a_2 getProperty(String columnName) {
        // The cases are backtick-quoted names, so the argument is passed through c_2.b before
        // matching. A name matching none of the seven throws IllegalArgumentException.
        columnName = com.raizlabs.android.dbflow.e.c_2.b(columnName);
        switch (columnName) {
            case "`_id`": {
                return _id;
            }

            case "`campus_id`": {
                return campus_id;
            }

            case "`class_id`": {
                return class_id;
            }

            case "`ablum_id`": {
                return ablum_id;
            }

            case "`user_id`": {
                return user_id;
            }

            case "`picItemListJson`": {
                return picItemListJson;
            }

            case "`isUploadFinish`": {
                return isUploadFinish;
            }

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`ClassPhotoBean`";
    }

    public ClassPhotoBean_Table(com.raizlabs.android.dbflow.config.d_2 databaseDefinition, com.raizlabs.android.dbflow.config.c_2 holderDefinition) {
        super(holderDefinition);
    }

    /**
     * Stores the generated key in the model as an int via intValue().
     */
    @Override
    public final void updateAutoIncrement(ClassPhotoBean model, Number id) {
        // Writes the field directly, so exists and getPrimaryConditionClause see the new key
        // straight away.
        model._id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(ClassPhotoBean model) {
        return model._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ClassPhotoBean`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`campus_id` TEXT,`class_id` TEXT,`ablum_id` TEXT,`user_id` TEXT,`picItemListJson` TEXT,`isUploadFinish` TEXT);";
    }

    /**
     * Binds the six non-key fields to positions start+1 through start+6, and a null field gets the
     * one-argument a call in its slot. With start 0 this fills the six ? of
     * getInsertStatementQuery. With start 1, as bindToStatement passes, it fills positions 2 to 7
     * after _id.
     */
    @Override
    public final void bindToInsertStatement(f object, ClassPhotoBean model, int start) {
        if (model.campus_id != null) {
            object.a(1 + start, model.campus_id);
        } else {
            object.a(1 + start);
        }

        if (model.class_id != null) {
            object.a(2 + start, model.class_id);
        } else {
            object.a(2 + start);
        }

        if (model.ablum_id != null) {
            object.a(3 + start, model.ablum_id);
        } else {
            object.a(3 + start);
        }

        if (model.user_id != null) {
            object.a(4 + start, model.user_id);
        } else {
            object.a(4 + start);
        }

        if (model.picItemListJson != null) {
            object.a(5 + start, model.picItemListJson);
        } else {
            object.a(5 + start);
        }

        if (model.isUploadFinish != null) {
            object.a(6 + start, model.isUploadFinish);
        } else {
            object.a(6 + start);
        }

    }

    /**
     * Each ternary yields the field either way, so a null field is put as a null value under its
     * quoted column key.
     */
    public final void bindToInsertValues(ContentValues values, ClassPhotoBean model) {
        values.put("`campus_id`", model.campus_id != null ? model.campus_id : null);
        values.put("`class_id`", model.class_id != null ? model.class_id : null);
        values.put("`ablum_id`", model.ablum_id != null ? model.ablum_id : null);
        values.put("`user_id`", model.user_id != null ? model.user_id : null);
        values.put("`picItemListJson`", model.picItemListJson != null ? model.picItemListJson : null);
        values.put("`isUploadFinish`", model.isUploadFinish != null ? model.isUploadFinish : null);
    }

    /**
     * Puts _id first and then the six insert values, giving all seven columns.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ClassPhotoBean model) {
        values.put("`_id`", model._id);

        bindToInsertValues(values, model);
    }

    /**
     * Binds _id at position 1 and shifts the rest by one, matching the seven placeholders of
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(f object, ClassPhotoBean model) {
        object.a(1, model._id);

        bindToInsertStatement(object, model, 1);

    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ClassPhotoBean`(`campus_id`,`class_id`,`ablum_id`,`user_id`,`picItemListJson`,`isUploadFinish`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ClassPhotoBean`(`_id`,`campus_id`,`class_id`,`ablum_id`,`user_id`,`picItemListJson`,`isUploadFinish`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final ClassPhotoBean newInstance() {
        return new ClassPhotoBean();
    }

    /**
     * An _id of 0 or less counts as unsaved and returns false without running a query. Otherwise
     * the result comes from a query built from getPrimaryConditionClause and run with wrapper.
     */
    @Override
    public final boolean exists(ClassPhotoBean model, g wrapper) {
        return model._id > 0 && o.b().a(ClassPhotoBean.class).a(getPrimaryConditionClause(model)).c(wrapper);
    }

    /**
     * Looks up each column by name, so a model can load from a cursor that has only some of the
     * columns. A missing column or SQL NULL sets the default: 0 for _id, null for strings. Every
     * field is overwritten, so a reused model keeps nothing from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ClassPhotoBean model) {
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model._id = cursor.getInt(index_id);
        } else {
            model._id = 0;
        }

        int index_campus_id = cursor.getColumnIndex("campus_id");
        if (index_campus_id != -1 && !cursor.isNull(index_campus_id)) {
            model.campus_id = cursor.getString(index_campus_id);
        } else {
            model.campus_id = null;
        }

        int index_class_id = cursor.getColumnIndex("class_id");
        if (index_class_id != -1 && !cursor.isNull(index_class_id)) {
            model.class_id = cursor.getString(index_class_id);
        } else {
            model.class_id = null;
        }

        int index_ablum_id = cursor.getColumnIndex("ablum_id");
        if (index_ablum_id != -1 && !cursor.isNull(index_ablum_id)) {
            model.ablum_id = cursor.getString(index_ablum_id);
        } else {
            model.ablum_id = null;
        }

        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.user_id = cursor.getString(index_user_id);
        } else {
            model.user_id = null;
        }

        int index_picItemListJson = cursor.getColumnIndex("picItemListJson");
        if (index_picItemListJson != -1 && !cursor.isNull(index_picItemListJson)) {
            model.picItemListJson = cursor.getString(index_picItemListJson);
        } else {
            model.picItemListJson = null;
        }

        int index_isUploadFinish = cursor.getColumnIndex("isUploadFinish");
        if (index_isUploadFinish != -1 && !cursor.isNull(index_isUploadFinish)) {
            model.isUploadFinish = cursor.getString(index_isUploadFinish);
        } else {
            model.isUploadFinish = null;
        }

    }

    /**
     * The clause matches on _id alone. For example, a model with _id 5 yields a condition on `_id`
     * equal to 5.
     */
    @Override
    public final e getPrimaryConditionClause(ClassPhotoBean model) {
        e clause = e.h();
        clause.a(_id.b(model._id));
        return clause;
    }
}
