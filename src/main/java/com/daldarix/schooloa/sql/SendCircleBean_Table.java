/*
 * Maps SendCircleBean objects to and from the `SendCircleBean` SQLite table. The static column
 * properties describe its eight columns. The bind methods copy bean fields into ContentValues or
 * numbered statement slots, and loadFromCursor copies a row back into a bean. `_id`
 * autoincrements, so there are two write forms: the full statement and ContentValues include
 * `_id`, while the insert query and bindToInsertValues leave it out for SQLite to assign, after
 * which updateAutoIncrement stores the new id on the bean. exists and getPrimaryConditionClause
 * find a row by `_id` alone.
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

public final class SendCircleBean_Table extends i<SendCircleBean> {
   public static final c_2 _id;
   public static final d_2<String> text;
   public static final d_2<String> imgs;
   public static final d_2<String> imgsInfo;
   public static final d_2<String> campusId;
   public static final d_2<String> activityId;
   public static final c_2 upLoadedStatus;
   public static final d_2<String> userId;
   /**
    * Holds the columns in the same order as the CREATE TABLE and the compiled INSERT column list.
    */
   public static final b_2[] ALL_COLUMN_PROPERTIES;

   static {
      _id = new c_2(SendCircleBean.class, "_id");
      text = new d_2(SendCircleBean.class, "text");
      imgs = new d_2(SendCircleBean.class, "imgs");
      imgsInfo = new d_2(SendCircleBean.class, "imgsInfo");
      campusId = new d_2(SendCircleBean.class, "campusId");
      activityId = new d_2(SendCircleBean.class, "activityId");
      upLoadedStatus = new c_2(SendCircleBean.class, "upLoadedStatus");
      userId = new d_2(SendCircleBean.class, "userId");
      ALL_COLUMN_PROPERTIES = new b_2[]{_id, text, imgs, imgsInfo, campusId, activityId, upLoadedStatus, userId};
   }

   public SendCircleBean_Table(com.raizlabs.android.dbflow.config.d_2 holder, com.raizlabs.android.dbflow.config.c_2 definition) {
      super(definition);
   }

   /**
    * Adds `_id` to the seven columns that bindToInsertValues writes, so the result names an
    * existing row by its key. The keys carry backticks to match the quoted column names.
    */
   public final void bindToContentValues(ContentValues values, SendCircleBean bean) {
      values.put("`_id`", bean._id);
      this.bindToInsertValues(values, bean);
   }

   /**
    * Fills slots start+1 to start+7 in the column order of the insert query. Each string field
    * switches to the one-argument call when it is null, while upLoadedStatus has no null branch.
    * With start 0 the slots are 1 to 7, matching the seven placeholders of
    * getInsertStatementQuery. bindToStatement passes 1, so they become 2 to 8.
    */
   public final void bindToInsertStatement(f statement, SendCircleBean bean, int start) {
      if(bean.text != null) {
         statement.a(start + 1, bean.text);
      } else {
         statement.a(start + 1);
      }

      if(bean.imgs != null) {
         statement.a(start + 2, bean.imgs);
      } else {
         statement.a(start + 2);
      }

      if(bean.imgsInfo != null) {
         statement.a(start + 3, bean.imgsInfo);
      } else {
         statement.a(start + 3);
      }

      if(bean.campusId != null) {
         statement.a(start + 4, bean.campusId);
      } else {
         statement.a(start + 4);
      }

      if(bean.activityId != null) {
         statement.a(start + 5, bean.activityId);
      } else {
         statement.a(start + 5);
      }

      statement.a(start + 6, bean.upLoadedStatus);
      if(bean.userId != null) {
         statement.a(start + 7, bean.userId);
      } else {
         statement.a(start + 7);
      }

   }

   /**
    * Writes the seven non-key columns. A null field is put as an explicit null entry rather than
    * left out, so every key is present in values.
    */
   public final void bindToInsertValues(ContentValues values, SendCircleBean bean) {
      ContentValues target = values;
      String value;
      if(bean.text != null) {
         value = bean.text;
      } else {
         value = null;
      }

      target.put("`text`", value);
      target = values;
      if(bean.imgs != null) {
         value = bean.imgs;
      } else {
         value = null;
      }

      target.put("`imgs`", value);
      target = values;
      if(bean.imgsInfo != null) {
         value = bean.imgsInfo;
      } else {
         value = null;
      }

      target.put("`imgsInfo`", value);
      target = values;
      if(bean.campusId != null) {
         value = bean.campusId;
      } else {
         value = null;
      }

      target.put("`campusId`", value);
      target = values;
      if(bean.activityId != null) {
         value = bean.activityId;
      } else {
         value = null;
      }

      target.put("`activityId`", value);
      values.put("`upLoadedStatus`", bean.upLoadedStatus);
      target = values;
      if(bean.userId != null) {
         value = bean.userId;
      } else {
         value = null;
      }

      target.put("`userId`", value);
   }

   /**
    * Puts `_id` in slot 1 and shifts the other columns to slots 2 through 8, matching the eight
    * placeholders of getCompiledStatementQuery.
    */
   public final void bindToStatement(f statement, SendCircleBean bean) {
      statement.a(1, bean._id);
      this.bindToInsertStatement(statement, bean, 1);
   }

   /**
    * A bean whose _id is 0 or negative is reported as missing without touching the database.
    * Otherwise the chained call on database with the `_id` condition decides the result.
    */
   public final boolean exists(SendCircleBean bean, g database) {
      boolean found;
      if(bean._id > 0 && o.b().a(SendCircleBean.class).a(this.getPrimaryConditionClause(bean)).c(database)) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   public final b_2[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   public final String getAutoIncrementingColumnName() {
      return "_id";
   }

   public final Number getAutoIncrementingId(SendCircleBean bean) {
      return bean._id;
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `SendCircleBean`(`_id`,`text`,`imgs`,`imgsInfo`,`campusId`,`activityId`,`upLoadedStatus`,`userId`) VALUES (?,?,?,?,?,?,?,?)";
   }

   public final String getCreationQuery() {
      // Because `_id` is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite hands out increasing ids. No
      // column is NOT NULL, which fits the null branches in the bind methods.
      return "CREATE TABLE IF NOT EXISTS `SendCircleBean`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`text` TEXT,`imgs` TEXT,`imgsInfo` TEXT,`campusId` TEXT,`activityId` TEXT,`upLoadedStatus` INTEGER,`userId` TEXT);";
   }

   /**
    * Leaves out `_id` so SQLite generates it.
    */
   public final String getInsertStatementQuery() {
      return "INSERT INTO `SendCircleBean`(`text`,`imgs`,`imgsInfo`,`campusId`,`activityId`,`upLoadedStatus`,`userId`) VALUES (?,?,?,?,?,?,?)";
   }

   public final Class<SendCircleBean> getModelClass() {
      return SendCircleBean.class;
   }

   public final e getPrimaryConditionClause(SendCircleBean bean) {
      e clause = e.h();
      clause.a(_id.b(bean._id));
      return clause;
   }

   /**
    * The name goes through a helper before matching, and the result must equal one of the
    * backtick-quoted names such as `text`. Any other string, including a column of another table,
    * throws IllegalArgumentException.
    */
   public final a_2 getProperty(String columnName) {
      a_2 property;
      switch(com.raizlabs.android.dbflow.e.c_2.b(columnName)) {
      case "`_id`":
         property = _id;
         break;
      case "`text`":
         property = text;
         break;
      case "`imgs`":
         property = imgs;
         break;
      case "`imgsInfo`":
         property = imgsInfo;
         break;
      case "`campusId`":
         property = campusId;
         break;
      case "`activityId`":
         property = activityId;
         break;
      case "`upLoadedStatus`":
         property = upLoadedStatus;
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
      return "`SendCircleBean`";
   }

   /**
    * Looks up each column by its unquoted name. A column absent from the cursor (index -1) or
    * holding SQL NULL resets the field to 0 or null, so a projection that omits columns overwrites
    * earlier values with these defaults.
    */
   public final void loadFromCursor(Cursor cursor, SendCircleBean bean) {
      int index = cursor.getColumnIndex("_id");
      if(index != -1 && !cursor.isNull(index)) {
         bean._id = cursor.getInt(index);
      } else {
         bean._id = 0;
      }

      index = cursor.getColumnIndex("text");
      if(index != -1 && !cursor.isNull(index)) {
         bean.text = cursor.getString(index);
      } else {
         bean.text = null;
      }

      index = cursor.getColumnIndex("imgs");
      if(index != -1 && !cursor.isNull(index)) {
         bean.imgs = cursor.getString(index);
      } else {
         bean.imgs = null;
      }

      index = cursor.getColumnIndex("imgsInfo");
      if(index != -1 && !cursor.isNull(index)) {
         bean.imgsInfo = cursor.getString(index);
      } else {
         bean.imgsInfo = null;
      }

      index = cursor.getColumnIndex("campusId");
      if(index != -1 && !cursor.isNull(index)) {
         bean.campusId = cursor.getString(index);
      } else {
         bean.campusId = null;
      }

      index = cursor.getColumnIndex("activityId");
      if(index != -1 && !cursor.isNull(index)) {
         bean.activityId = cursor.getString(index);
      } else {
         bean.activityId = null;
      }

      index = cursor.getColumnIndex("upLoadedStatus");
      if(index != -1 && !cursor.isNull(index)) {
         bean.upLoadedStatus = cursor.getInt(index);
      } else {
         bean.upLoadedStatus = 0;
      }

      index = cursor.getColumnIndex("userId");
      if(index != -1 && !cursor.isNull(index)) {
         bean.userId = cursor.getString(index);
      } else {
         bean.userId = null;
      }

   }

   public final SendCircleBean newInstance() {
      return new SendCircleBean();
   }

   /**
    * intValue keeps only the low 32 bits of id, so a row id above Integer.MAX_VALUE would be
    * stored on the bean as a different number.
    */
   public final void updateAutoIncrement(SendCircleBean bean, Number id) {
      bean._id = id.intValue();
   }
}
