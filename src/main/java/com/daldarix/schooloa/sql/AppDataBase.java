/*
 * Holds the database name and schema version as constants.
 */
package com.daldarix.schooloa.sql;

/**
 * The app's database.
 */
public class AppDataBase {

  public static final String NAME = "AppDatabase";

  public static final int VERSION = 6;

}
