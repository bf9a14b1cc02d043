/*
 * Maps UpLoadFileBean objects to and from the `UpLoadFileBean` SQLite table, whose key is the text
 * column `path` rather than a generated id. The static properties name the five columns. The bind
 * methods copy fields into ContentValues or numbered statement slots, and loadFromCursor rebuilds
 * a bean from a row. Because no column is generated, the full and insert forms match: both queries
 * list all five columns, and bindToContentValues simply delegates to bindToInsertValues.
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

public final class UpLoadFileBean_Table extends i<UpLoadFileBean> {
   public static final d_2<String> path;
   public static final d_2<String> md5;
   public static final d_2<String> userId;
   public static final d_2<String> campusId;
   public static final d_2<String> httpUrl;
   public static final b_2[] ALL_COLUMN_PROPERTIES;

   static {
      path = new d_2(UpLoadFileBean.class, "path");
      md5 = new d_2(UpLoadFileBean.class, "md5");
      userId = new d_2(UpLoadFileBean.class, "userId");
      campusId = new d_2(UpLoadFileBean.class, "campusId");
      httpUrl = new d_2(UpLoadFileBean.class, "httpUrl");
      ALL_COLUMN_PROPERTIES = new b_2[]{path, md5, userId, campusId, httpUrl};
   }

   public UpLoadFileBean_Table(com.raizlabs.android.dbflow.config.d_2 holder, c_2 definition) {
      super(definition);
   }

   public final void bindToContentValues(ContentValues values, UpLoadFileBean bean) {
      this.bindToInsertValues(values, bean);
   }

   /**
    * Fills slots start+1 to start+5 in the order path, md5, userId, campusId, httpUrl. A null
    * field takes the one-argument call instead of the value.
    */
   public final void bindToInsertStatement(f statement, UpLoadFileBean bean, int start) {
      if(bean.path != null) {
         statement.a(start + 1, bean.path);
      } else {
         statement.a(start + 1);
      }

      if(bean.md5 != null) {
         statement.a(start + 2, bean.md5);
      } else {
         statement.a(start + 2);
      }

      if(bean.userId != null) {
         statement.a(start + 3, bean.userId);
      } else {
         statement.a(start + 3);
      }

      if(bean.campusId != null) {
         statement.a(start + 4, bean.campusId);
      } else {
         statement.a(start + 4);
      }

      if(bean.httpUrl != null) {
         statement.a(start + 5, bean.httpUrl);
      } else {
         statement.a(start + 5);
      }

   }

   /**
    * Writes all five columns. A null field becomes an explicit null entry rather than a missing
    * key.
    */
   public final void bindToInsertValues(ContentValues values, UpLoadFileBean bean) {
      ContentValues target = values;
      String value;
      if(bean.path != null) {
         value = bean.path;
      } else {
         value = null;
      }

      target.put("`path`", value);
      target = values;
      if(bean.md5 != null) {
         value = bean.md5;
      } else {
         value = null;
      }

      target.put("`md5`", value);
      target = values;
      if(bean.userId != null) {
         value = bean.userId;
      } else {
         value = null;
      }

      target.put("`userId`", value);
      target = values;
      if(bean.campusId != null) {
         value = bean.campusId;
      } else {
         value = null;
      }

      target.put("`campusId`", value);
      if(bean.httpUrl != null) {
         value = bean.httpUrl;
      } else {
         value = null;
      }

      values.put("`httpUrl`", value);
   }

   /**
    * Uses start 0, so path lands in slot 1 and httpUrl in slot 5, matching the five placeholders
    * of both INSERT queries.
    */
   public final void bindToStatement(f statement, UpLoadFileBean bean) {
      this.bindToInsertStatement(statement, bean, 0);
   }

   /**
    * There is no pre-check on the key here, so the result always comes from the chained call on
    * database with the `path` condition.
    */
   public final boolean exists(UpLoadFileBean bean, g database) {
      boolean found;
      if(o.b().a(UpLoadFileBean.class).a(this.getPrimaryConditionClause(bean)).c(database)) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   public final b_2[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `UpLoadFileBean`(`path`,`md5`,`userId`,`campusId`,`httpUrl`) VALUES (?,?,?,?,?)";
   }

   /**
    * `path` is the declared primary key, so inserting a second record with a stored path conflicts
    * with the existing row. Every column is TEXT with no NOT NULL constraint.
    */
   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `UpLoadFileBean`(`path` TEXT,`md5` TEXT,`userId` TEXT,`campusId` TEXT,`httpUrl` TEXT, PRIMARY KEY(`path`));";
   }

   public final String getInsertStatementQuery() {
      return "INSERT INTO `UpLoadFileBean`(`path`,`md5`,`userId`,`campusId`,`httpUrl`) VALUES (?,?,?,?,?)";
   }

   public final Class<UpLoadFileBean> getModelClass() {
      return UpLoadFileBean.class;
   }

   /**
    * Finds a row by path alone; md5 and the other fields play no part in matching.
    */
   public final e getPrimaryConditionClause(UpLoadFileBean bean) {
      e clause = e.h();
      clause.a(path.b(bean.path));
      return clause;
   }

   /**
    * The name goes through a helper first and must then equal a backtick-quoted column name such
    * as `md5`. Anything else throws IllegalArgumentException.
    */
   public final a_2 getProperty(String columnName) {
      d_2<String> property;
      switch(com.raizlabs.android.dbflow.e.c_2.b(columnName)) {
      case "`campusId`":
         property = campusId;
         break;
      case "`httpUrl`":
         property = httpUrl;
         break;
      case "`md5`":
         property = md5;
         break;
      case "`path`":
         property = path;
         break;
      case "`userId`":
         property = userId;
         break;
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }

      return property;
   }

   public final String getTableName() {
      return "`UpLoadFileBean`";
   }

   /**
    * Reads each column by its unquoted name. A column missing from the cursor or holding NULL sets
    * the field to null, so a partial projection clears the fields it leaves out.
    */
   public final void loadFromCursor(Cursor cursor, UpLoadFileBean bean) {
      int index = cursor.getColumnIndex("path");
      if(index != -1 && !cursor.isNull(index)) {
         bean.path = cursor.getString(index);
      } else {
         bean.path = null;
      }

      index = cursor.getColumnIndex("md5");
      if(index != -1 && !cursor.isNull(index)) {
         bean.md5 = cursor.getString(index);
      } else {
         bean.md5 = null;
      }

      index = cursor.getColumnIndex("userId");
      if(index != -1 && !cursor.isNull(index)) {
         bean.userId = cursor.getString(index);
      } else {
         bean.userId = null;
      }

      index = cursor.getColumnIndex("campusId");
      if(index != -1 && !cursor.isNull(index)) {
         bean.campusId = cursor.getString(index);
      } else {
         bean.campusId = null;
      }

      index = cursor.getColumnIndex("httpUrl");
      if(index != -1 && !cursor.isNull(index)) {
         bean.httpUrl = cursor.getString(index);
      } else {
         bean.httpUrl = null;
      }

   }

   public final UpLoadFileBean newInstance() {
      return new UpLoadFileBean();
   }
}
