/*
 * Builds and fills a local SQLite database of services, their names, requisites, parent
 * requisites, service-requisite links and steps from CSV files in the app's assets. The Android
 * SQLiteOpenHelper machinery calls onCreate the first time the database is opened, and onCreate
 * creates all six tables before filling each one with its own fillData method. Each fill method
 * builds a Helper over the name.csv asset, passes it the stream of its table's CSV, and inserts
 * one row per parsed item. onUpgrade drops every table and calls onCreate again, so the stored
 * data always reflects the current asset files.
 */
package ru.norvolin.iac.govermentservices.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.items.org_registration.ParentRequisiteItem;
import ru.norvolin.iac.govermentservices.items.org_registration.RegOrgNameItem;
import ru.norvolin.iac.govermentservices.items.org_registration.RequisiteItem;
import ru.norvolin.iac.govermentservices.items.org_registration.ServiceItem;
import ru.norvolin.iac.govermentservices.items.org_registration.ServiceRequisiteItem;
import ru.norvolin.iac.govermentservices.items.org_registration.StepItem;

public class RegOrgDB extends SQLiteOpenHelper implements BaseColumns {

	private static final String TAG = RegOrgDB.class.getName();

	/**
	 * Kept from the constructor argument and used only to reach the AssetManager when the fill
	 * methods open the CSV files.
	 */
	private final Context applicationContext;

	private static final String DATABASE_NAME = "regorg_database.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
	 * throws away all rows and reloads everything from the assets.
	 */
	private static final int DATABASE_VERSION = 6;

	public static final String SERV_TABLE_NAME = "service_table";

	/**
	 * SQLite column names ignore case, so "_ID" also answers to the "_id" name from BaseColumns
	 * that cursor-based adapters look for.
	 */
	public static final String SERV_ID = "_ID";
	public static final String SERV_TITLE = "title";
	public static final String SERV_PARENT_ID = "parentId";

	private static final String SQL_DELETE_SERV =
			"DROP TABLE IF EXISTS " + SERV_TABLE_NAME;

	/**
	 * The id is a plain INTEGER PRIMARY KEY, so it is an alias of the rowid, and fillDataServ
	 * fills it with the ids from service.csv rather than letting SQLite number the rows.
	 */
	private static final String SQL_CREATE_SERV =
			"CREATE TABLE " + SERV_TABLE_NAME + " (" +
					SERV_ID + " INTEGER PRIMARY KEY," +
					SERV_TITLE + " VARCHAR(255)," +
					SERV_PARENT_ID + " INTEGER" +
					");";

	public static final String NAME_TABLE_NAME = "name_table";

	public static final String NAME_ID = "_ID";
	public static final String NAME_NID = "nid";
	public static final String NAME_TITLE = "title";
	public static final String NAME_DESC = "description";
	public static final String NAME_TITLE_EN = "title_en";
	public static final String NAME_DESC_EN = "description_en";

	private static final String SQL_DELETE_NAME =
			"DROP TABLE IF EXISTS " + NAME_TABLE_NAME;

	/**
	 * Here the primary key is AUTOINCREMENT and the item's own id goes into the text column nid
	 * instead, so two CSV rows with the same id both end up stored.
	 */
	private static final String SQL_CREATE_NAME =
			"CREATE TABLE " + NAME_TABLE_NAME + " (" +
					NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					NAME_NID + " VARCHAR(255)," +
					NAME_TITLE + " VARCHAR(255)," +
					NAME_DESC + " VARCHAR(255)," +
					NAME_TITLE_EN + " VARCHAR(255)," +
					NAME_DESC_EN + " VARCHAR(255)" +
					");";

	public static final String REQ_TABLE_NAME = "req_table";

	public static final String REQ_ID = "_ID";
	public static final String REQ_TITLE = "title";
	public static final String REQ_TYPE = "type";

	private static final String SQL_DELETE_REQ =
			"DROP TABLE IF EXISTS " + REQ_TABLE_NAME;

	/**
	 * As in the service table, the primary key is filled explicitly from requisite.csv.
	 */
	private static final String SQL_CREATE_REQ =
			"CREATE TABLE " + REQ_TABLE_NAME + " (" +
					REQ_ID + " INTEGER PRIMARY KEY," +
					REQ_TITLE + " VARCHAR(255)," +
					REQ_TYPE  + " VARCHAR(255)" +
					");";

	//PArentREQuisite
	public static final String PREQ_TABLE_NAME = "parent_req_table";

	public static final String PREQ_ID = "_ID";
	public static final String PREQ_PARENT_ID = "parentId";
	public static final String PREQ_REQ_ID = "req_id";


	private static final String SQL_DELETE_PREQ =
			"DROP TABLE IF EXISTS " + PREQ_TABLE_NAME;

	/**
	 * The row id is generated, and each row pairs a requisite id with the parentId read from
	 * parentrequisite.csv.
	 */
	private static final String SQL_CREATE_PREQ =
			"CREATE TABLE " + PREQ_TABLE_NAME + " (" +
					PREQ_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					PREQ_PARENT_ID + " INTEGER," +
					PREQ_REQ_ID + " INTEGER" +
					");";

	public static final String STEP_TABLE_NAME = "step_table";

	public static final String STEP_ID = "_ID";
	public static final String STEP_SERV_ID = "serv_id";
	public static final String STEP_STEP_ID = "step_id";
	public static final String STEP_TITLE = "title";

	private static final String SQL_DELETE_STEP =
			"DROP TABLE IF EXISTS " + STEP_TABLE_NAME;

	/**
	 * Each row ties a step number (step_id) to a service (serv_id) and gives it a title; the own
	 * _ID is generated.
	 */
	private static final String SQL_CREATE_STEP =
			"CREATE TABLE " + STEP_TABLE_NAME + " (" +
					STEP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					STEP_SERV_ID + " INTEGER," +
					STEP_STEP_ID + " INTEGER," +
					STEP_TITLE + " VARCHAR(255)" +
					");";


	//ServiceRequisite
	public static final String SERV_REQ_TABLE_NAME = "serv_req_table";

	public static final String SERV_REQ_ID = "_ID";
	public static final String SERV_REQ_SERV_ID = "serv_id";
	public static final String SERV_REQ_REQ_ID = "req_id";
	public static final String SERV_REQ_GR_ID = "gr_id";
	public static final String SERV_REQ_STEP = "step";
	public static final String SERV_REQ_PREQ_ID = "preq_id";

	private static final String SQL_DELETE_SERV_REQ =
			"DROP TABLE IF EXISTS " + SERV_REQ_TABLE_NAME;

	/**
	 * Links services to requisites, together with group id, step and parent requisite id; every
	 * value is copied from one ServiceRequisiteItem.
	 */
	private static final String SQL_CREATE_SERV_REQ =
			"CREATE TABLE " + SERV_REQ_TABLE_NAME + " (" +
					SERV_REQ_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					SERV_REQ_SERV_ID + " INTEGER," +
					SERV_REQ_REQ_ID + " INTEGER," +
					SERV_REQ_GR_ID + " INTEGER," +
					SERV_REQ_STEP + " INTEGER," +
					SERV_REQ_PREQ_ID + " INTEGER" +
					");";

	/**
	 * Passing a null CursorFactory selects the default cursors. The database file is not touched
	 * here; onCreate or onUpgrade runs only on the first getReadableDatabase or
	 * getWritableDatabase call.
	 */
	public RegOrgDB(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.applicationContext = context;
	}

	/*
	 * (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// All tables are created before any fill step runs, so every insert finds its table
		// present.
		db.execSQL(SQL_CREATE_SERV);

		db.execSQL(SQL_CREATE_NAME);
		db.execSQL(SQL_CREATE_REQ);
		db.execSQL(SQL_CREATE_PREQ);

		db.execSQL(SQL_CREATE_SERV_REQ);
		db.execSQL(SQL_CREATE_STEP);

		// Each fill method catches its own IOException, so a missing asset leaves only that table
		// empty. A ParserConfigurationException or SAXException instead ends the whole chain here
		// and skips the later tables. onCreate still returns normally, so the database counts as
		// created at the current version and is not filled again until the version changes.
		try {
			fillDataServ(db);
			fillDataName(db);
			fillDataReq(db);
			fillDataPReq(db);
			fillDataServReq(db);
			fillDataStep(db);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs a warning, under the literal tag "LOG_TAG", that the upgrade from oldVersion to
		// newVersion erases all old data.
		Log.w("LOG_TAG",
				"Обновление базы данных с версии " + oldVersion
						+ " до версии " + newVersion
						+ ", которое удалит все старые данные");
		// IF EXISTS lets the drops succeed even when an earlier create failed. The result is the
		// same for any oldVersion, because the tables are rebuilt from the assets by onCreate.
		db.execSQL(SQL_DELETE_SERV);
		db.execSQL(SQL_DELETE_NAME);
		db.execSQL(SQL_DELETE_REQ);
		db.execSQL(SQL_DELETE_PREQ);
		db.execSQL(SQL_DELETE_SERV_REQ);
		db.execSQL(SQL_DELETE_STEP);
		onCreate(db);
	}

	//набивалово таблицы Услуг
	private void fillDataServ(SQLiteDatabase db) throws ParserConfigurationException, SAXException{

		// The flag is used only for the closing log line; it becomes true once the loop finishes
		// without an IOException.
		boolean status = false;
		try {

			//парсим
			Helper help = new Helper(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));
			// The streams are opened with ACCESS_STREAMING. regServList reads service.csv through
			// the Helper that was built over name.csv.
			ArrayList<ServiceItem> itemsList = help.regServList(applicationContext.getAssets().open("regorg/service.csv", AssetManager.ACCESS_STREAMING));

			for(int i=0;i<itemsList.size();i++){
				ContentValues cv = new ContentValues();

				// When a CSV id repeats, insert reports the conflict and returns -1 rather than
				// throwing, so the loop keeps going and only the first row with that id is kept.
				cv.put(SERV_ID, itemsList.get(i).getId());
				cv.put(SERV_TITLE, itemsList.get(i).getTitle());
				cv.put(SERV_PARENT_ID, itemsList.get(i).getParentId());


				// SERV_TITLE is the nullColumnHack, which SQLite uses only when the values are
				// empty; here three columns are always set.
				db.insert(SERV_TABLE_NAME, RegOrgDB.SERV_TITLE, cv);

			}
			status = true;
		} catch (IOException e) {
			Log.e(TAG, "Error", e);
			status = false;
		}
		// The status log is written whether or not parsing succeeded.
		Log.i("fillDataServ", "Filling data to table Service have status " + status);
	}

	//набивалово таблицы Наименований услуг
	private void fillDataName(SQLiteDatabase db) throws ParserConfigurationException, SAXException{

		boolean status = false;
		try {

			//парсим
			Helper help = new Helper(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));
			ArrayList<RegOrgNameItem> itemsList = help.regNamesList(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));

			for(int i=0;i<itemsList.size();i++){
				ContentValues cv = new ContentValues();


				// Because _ID is AUTOINCREMENT, rows get keys 1, 2, 3 in list order, for example,
				// while the parsed id is kept in nid.
				cv.put(NAME_NID, itemsList.get(i).getId());
				cv.put(NAME_TITLE, itemsList.get(i).getTitle());
				cv.put(NAME_DESC, itemsList.get(i).getDescription());
				cv.put(NAME_TITLE_EN, itemsList.get(i).getTitleEn());
				cv.put(NAME_DESC_EN, itemsList.get(i).getDescriptionEn());


				db.insert(NAME_TABLE_NAME, RegOrgDB.NAME_TITLE, cv);

			}
			status = true;
		} catch (IOException e) {
			Log.e(TAG, "Error", e);
			status = false;
		}
		Log.i("fillDataName", "Filling data to table Name have status " + status);
	}


	private void fillDataReq(SQLiteDatabase db) throws ParserConfigurationException, SAXException{

		boolean status = false;
		try {

			//парсим
			Helper help = new Helper(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));
			// Same pattern as fillDataServ: a Helper over name.csv, with requisite.csv parsed into
			// RequisiteItem objects.
			ArrayList<RequisiteItem> itemsList = help.regReqList(applicationContext.getAssets().open("regorg/requisite.csv", AssetManager.ACCESS_STREAMING));

			for(int i=0;i<itemsList.size();i++){
				ContentValues cv = new ContentValues();

				// The explicit REQ_ID keeps the CSV ids as primary keys, so a repeated id rejects
				// the later row.
				cv.put(REQ_ID, itemsList.get(i).getId());
				cv.put(REQ_TITLE, itemsList.get(i).getTitle());
				cv.put(REQ_TYPE, itemsList.get(i).getType());


				db.insert(REQ_TABLE_NAME, RegOrgDB.REQ_TITLE, cv);

			}
			status = true;
		} catch (IOException e) {
			Log.e(TAG, "Error", e);
			status = false;
		}
		Log.i("fillDataReq", "Filling data to table Req have status " + status);
	}

	private void fillDataPReq(SQLiteDatabase db) throws ParserConfigurationException, SAXException{

		boolean status = false;
		try {

			//парсим
			Helper help = new Helper(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));
			ArrayList<ParentRequisiteItem> itemsList = help.regParentReqList(applicationContext.getAssets().open("regorg/parentrequisite.csv", AssetManager.ACCESS_STREAMING));

			for(int i=0;i<itemsList.size();i++){
				ContentValues cv = new ContentValues();

				// The item's getId is stored as the requisite id, and its getParentId goes into
				// the parentId column.
				cv.put(PREQ_REQ_ID, itemsList.get(i).getId());
				Log.i(PREQ_REQ_ID, "" + itemsList.get(i).getId());
				cv.put(PREQ_PARENT_ID, itemsList.get(i).getParentId());
				Log.i(PREQ_PARENT_ID, "" + itemsList.get(i).getParentId());

				db.insert(PREQ_TABLE_NAME, RegOrgDB.PREQ_REQ_ID, cv);

			}
			status = true;
		} catch (IOException e) {
			Log.e(TAG, "Error", e);
			status = false;
		}
		Log.i("fillDataPReq", "Filling data to table " + RegOrgDB.PREQ_TABLE_NAME + " have status " + status);
	}


	private void fillDataServReq(SQLiteDatabase db) throws ParserConfigurationException, SAXException{

		boolean status = false;
		try {

			//парсим
			Helper help = new Helper(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));
			ArrayList<ServiceRequisiteItem> itemsList = help.regServReqList(applicationContext.getAssets().open("regorg/service_requisite.csv", AssetManager.ACCESS_STREAMING));

			for(int i=0;i<itemsList.size();i++){
				ContentValues cv = new ContentValues();

				// The item's getId is stored in serv_id. The table's own _ID is generated, so
				// several rows for one service can coexist.
				cv.put(SERV_REQ_SERV_ID, itemsList.get(i).getId());
				cv.put(SERV_REQ_REQ_ID, itemsList.get(i).getReqId());
				cv.put(SERV_REQ_GR_ID, itemsList.get(i).getGroupId());
				cv.put(SERV_REQ_STEP, itemsList.get(i).getStep());
				cv.put(SERV_REQ_PREQ_ID, itemsList.get(i).getParentReqId());


				db.insert(SERV_REQ_TABLE_NAME, RegOrgDB.SERV_REQ_SERV_ID, cv);

			}
			status = true;
		} catch (IOException e) {
			Log.e(TAG, "Error", e);
			status = false;
		}
		Log.i("fillDataServReq", "Filling data to table " + RegOrgDB.SERV_REQ_TABLE_NAME + " have status " + status);
	}

	private void fillDataStep(SQLiteDatabase db) throws ParserConfigurationException, SAXException{

		boolean status = false;
		try {

			//парсим
			Helper help = new Helper(applicationContext.getAssets().open("regorg/name.csv", AssetManager.ACCESS_STREAMING));
			ArrayList<StepItem> itemsList = help.regServStepList(applicationContext.getAssets().open("regorg/step.csv", AssetManager.ACCESS_STREAMING));

			for(int i=0;i<itemsList.size();i++){
				ContentValues cv = new ContentValues();

				// The item's getId is the service id, and getStep gives the step number stored in
				// step_id.
				cv.put(STEP_SERV_ID, itemsList.get(i).getId());
				cv.put(STEP_STEP_ID, itemsList.get(i).getStep());
				cv.put(STEP_TITLE, itemsList.get(i).getTitle());


				// STEP_SERV_ID serves only as the nullColumnHack; the values are never empty here.
				db.insert(STEP_TABLE_NAME, RegOrgDB.STEP_SERV_ID, cv);

			}
			status = true;
		} catch (IOException e) {
			Log.e(TAG, "Error", e);
			status = false;
		}
		Log.i("fillDataStep", "Filling data to table " + RegOrgDB.STEP_TABLE_NAME + " have status " + status);
	}
}
