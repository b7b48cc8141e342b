package app.tabs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UnitsOpenHelper extends SQLiteOpenHelper {

	/**
	 * Opens the units database.
	 * 
	 * @param context
	 *            The context used to open or create the database.
	 */
	public UnitsOpenHelper(Context context) {
		// Version 1. Raising it runs onUpgrade, which drops the Units table and every stored row
		// with it.
		super(context, "unitslist.db_maps", null, 1);
	}

	/**
	 * This initializes the database.
	 * 
	 * @param db
	 *            The SQLiteDatabase that will be initialized.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet. This schema must stay identical to
		// the one in onUpgrade.
		db.execSQL("CREATE TABLE Units" + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "unitid INTEGER," 
				+ "unit_link VARCHAR," 
				+ "unit_link_site VARCHAR,"
				+ "unit_date TIMESTAMP,"
				+ "unit_subset VARCHAR,"
				+ "unit_name VARCHAR,"
				+ "unit_levels INTEGER )");
	}

	/**
	 * This resets the database.
	 * 
	 * @param db
	 *            The SQLiteDatabase that will be reset.
	 * @param oldVersion
	 *            The old version of the database.
	 *            The database will
	 *            reset if there is an update in the database
	 *            version.
	 * @param newVersion
	 *            The new version of the database.
	 *            The database will reset if there is an update
	 *            in the database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing rows are discarded rather than migrated, whatever the old version was.
		db.execSQL("DROP TABLE IF EXISTS Units");
		db.execSQL("CREATE TABLE Units" + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "unitid INTEGER," 
				+ "unit_link VARCHAR," 
				+ "unit_link_site VARCHAR,"
				+ "unit_date TIMESTAMP,"
				+ "unit_subset VARCHAR,"
				+ "unit_name VARCHAR,"
				+ "unit_levels INTEGER )");
	}
	
}
