/*
 * Persists the game's level progress and a capped high-score table in a local SQLite database
 * through Android's SQLiteOpenHelper. Callers must call openDatabase first: it obtains the
 * writable handle kept in mSQLiteDatabase, which every query and write method reads, and then runs
 * both seeding steps. Seeding inserts rows only when onCreate, or onUpgrade which calls it, ran
 * during that getWritableDatabase call, because onCreate clears the two flags that gate it. Level
 * rows are looked up and updated by their LEVEL column, and the score table is held to totalTop
 * rows by overwriting the lowest score.
 */
package com.bravalix.brickclassic.brickgame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper{

	private static final String NAME_DB = "brickgame.db";
	private static final int VERSION = 1;
	
	/**
	 * Size of the high-score table; checkIsInsert caps the table at this many rows and
	 * addDataDefault_SCORE seeds this many, so it must not exceed the ten default names or seeding
	 * indexes past the list.
	 */
	public static int totalTop=10;
	
	
	private SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * Gates level seeding; it starts true and only onCreate clears it, so rows are added only for
	 * a database created in this instance.
	 */
	boolean isAddDataDefault=true;
	public final String TABLE_ITEMLEVEL = "TABLE_ITEMLEVEL", ID = "ID", LEVEL ="LEVEL",STAR ="STAR",ISLOCK="ISLOCK";
	int totalItemLevel=24;
	
	public final String TABLE_SCORE = "TABLE_SCORE", IDSCORE="ID", NAME = "NAME", SCORE = "SCORE";
	/**
	 * Gates score seeding the same way, except that addDataDefault_SCORE sets it back to true once
	 * it has seeded.
	 */
	public boolean addDataDefault = true;
	public Database(Context context) {
		super(context, NAME_DB, null, VERSION);
		
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String qr = "CREATE TABLE " + TABLE_SCORE + " ( " 
				+ IDSCORE + " INTEGER PRIMARY KEY ,"
				+ NAME + " TEXT NOT NULL," 
				+ SCORE + " INTEGER NOT NULL" 
				+ ")";
		db.execSQL(qr);
		
		String qrDataItemLevel = 
				"CREATE TABLE " + TABLE_ITEMLEVEL + " ( "
				+ ID + " INTEGER PRIMARY KEY ,"
				+ LEVEL + " INTEGER NOT NULL,"
				+ STAR + " INTEGER NOT NULL,"
				+ ISLOCK + " INTEGER NOT NULL" 
				+ ");";
		
		db.execSQL(qrDataItemLevel);
	
		isAddDataDefault=false;
		addDataDefault=false;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping both tables discards all progress and scores; onCreate then rebuilds them and
		// re-arms the seeding flags for openDatabase.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMLEVEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORE);
		
		onCreate(db);
		Log.e("", "Database onUpgrade");
	}
	public void openDatabase() {
		// getWritableDatabase runs onCreate or onUpgrade first when needed, and that decides
		// whether the two seeding calls below insert anything.
		mSQLiteDatabase = getWritableDatabase();
		addDataDefault();
		addDataDefault_SCORE();
	}
	public void addDataDefault()
	{
		if(isAddDataDefault==false)
		{
			// Level 1 gets lock value 1 and every later level gets 0, all with zero stars; with
			// totalItemLevel 24 the loop adds levels 2 through 24.
			DataItemLevel mDataItemLevel= new DataItemLevel(1,0,1);
			addItemLevel(mDataItemLevel);
			for(int i=1;i<totalItemLevel;i++)
			{
				mDataItemLevel= new DataItemLevel(i+1,0,0);
				addItemLevel(mDataItemLevel);
			}
		}
	}
	public void closeDatabase() {
		close();
	}

	public void execSQL(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}

	/**
	 * Thin wrapper over SQLiteDatabase.query; like execSQL it needs openDatabase to have set
	 * mSQLiteDatabase, otherwise it throws a NullPointerException.
	 */
	public Cursor getCursorQuery(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return mSQLiteDatabase.query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}

	//========================DATABASE ITEM LEVEL=========================//

	public void addItemLevel(DataItemLevel mDataItemLevel)
	{
		// Writes are skipped without error when the handle is closed, for example after
		// closeDatabase.
		if (mSQLiteDatabase.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(LEVEL, mDataItemLevel.getLevel());
			cv.put(STAR, mDataItemLevel.getStar());
			cv.put(ISLOCK, mDataItemLevel.getLock());

			mSQLiteDatabase.insert(TABLE_ITEMLEVEL, null, cv);
			
		}
	}
	public void updateItemLevel(DataItemLevel mDataItemLevel)
	{
		if (mSQLiteDatabase.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(STAR, mDataItemLevel.getStar());
			cv.put(ISLOCK, mDataItemLevel.getLock());
			// Rows are matched by LEVEL rather than ID, with the level number concatenated into
			// the WHERE clause; only star and lock change.
			mSQLiteDatabase.update(TABLE_ITEMLEVEL, cv, LEVEL+"=" + mDataItemLevel.getLevel(), null);
		}
	}
	public ArrayList<DataItemLevel> getListItemLevel() {
		ArrayList<DataItemLevel> listData = new ArrayList<DataItemLevel>();
		if (mSQLiteDatabase.isOpen()) {

			// Ordered by LEVEL so the list runs from level 1 upward; an empty list comes back when
			// the handle is closed.
			Cursor mCursor = getCursorQuery(TABLE_ITEMLEVEL, null, null, null, null,
					null, LEVEL);
			while (mCursor.moveToNext()) {
				
				int level = mCursor.getInt(mCursor.getColumnIndex(LEVEL));
				int star = mCursor.getInt(mCursor.getColumnIndex(STAR));
				int islock = mCursor.getInt(mCursor.getColumnIndex(ISLOCK));
				listData.add(new DataItemLevel(level, star, islock));
			}
			mCursor.close();
		}
		return listData;
	}

	public DataItemLevel getDataItemLevelByLevel(int keyLevel) {
		DataItemLevel mDataItemLevel = null;
		if (mSQLiteDatabase.isOpen()) {

			Cursor mCursor = getCursorQuery(TABLE_ITEMLEVEL, null, LEVEL+"=" + keyLevel,
					null, null, null, LEVEL);
			// If several rows share the level, the last one read wins; null is returned when none
			// match or the handle is closed.
			while (mCursor.moveToNext()) {
				int level = mCursor.getInt(mCursor.getColumnIndex(LEVEL));
				int star = mCursor.getInt(mCursor.getColumnIndex(STAR));
				int islock = mCursor.getInt(mCursor.getColumnIndex(ISLOCK));
				mDataItemLevel = new DataItemLevel(level, star, islock);
			}
			mCursor.close();
		}
		return mDataItemLevel;
	}
	
	public void logList()
	{
		ArrayList<DataItemLevel> listData=getListItemLevel();
		for(int i=0;i<listData.size();i++)
		{
			DataItemLevel mDataItemLevel=listData.get(i);
			Log.e("", "Level "+mDataItemLevel.getLevel()+" - Star = "+mDataItemLevel.getStar()+" - IsLock = "+mDataItemLevel.getLock());
		}
	}
	
	
	
	//===========================SCORE=========================
	public void addHighScore(Score mScore) {
		if (mSQLiteDatabase.isOpen()) {
			// -10 means the table has room, so a new row is inserted; a real id means the lowest
			// entry is overwritten in place; -1 means the score is too low.
			int id=checkIsInsert(mScore);
			if(id==-10)
			{
				ContentValues cv = new ContentValues();
				cv.put(NAME, mScore.getName());
				cv.put(SCORE, mScore.getScore());
				mSQLiteDatabase.insert(TABLE_SCORE, null, cv);
			}else
			{
				// For -1 the update matches no row, because auto-assigned row ids are positive, so
				// nothing changes.
				updateSCORE(mScore,id);
			}
			
		}
	}
	private void updateSCORE(Score mScore,int id) {
		if (mSQLiteDatabase.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(NAME, mScore.getName());
			cv.put(SCORE, mScore.getScore());
			mSQLiteDatabase.update(TABLE_SCORE, cv, IDSCORE+"=" + id, null);
		}
	}
	/**
	 * @return
	 * id of min item.-10 neu co the them
	 */
	public int checkIsInsert(Score mScore)
	{
		// Sorted by SCORE descending, so moveToLast lands on the lowest stored score; with ten
		// rows scoring 200 to 2000, a new 250 returns the id of the 200 row, while a new 200
		// returns -1 because ties do not qualify.
		if (mSQLiteDatabase.isOpen()) 
		{
			Cursor mCursor = getCursorQuery(TABLE_SCORE, null, null,
					null, null, null, SCORE+" DESC");
			if (mCursor.getCount() < totalTop) 
			{
				mCursor.close();
				return -10;
			}
			mCursor.moveToLast();
			int score = mCursor.getInt(mCursor.getColumnIndex(SCORE));
			int i = mCursor.getInt(mCursor.getColumnIndex(IDSCORE));
			mCursor.close();
			if (mScore.getScore() > score) {
				 return i;
			}
		}
		return -1;
	}
	public ArrayList<Score> getListHighScore() {
		ArrayList<Score> listData = new ArrayList<Score>();
		if (mSQLiteDatabase.isOpen()) {

			// Highest score first; the row id is not carried into the returned Score objects.
			Cursor mCursor = getCursorQuery(TABLE_SCORE, null, null,
					null, null, null, SCORE+" DESC");
			while (mCursor.moveToNext()) {
				int score = mCursor.getInt(mCursor.getColumnIndex(SCORE));
				String name=mCursor.getString(mCursor.getColumnIndex(NAME));
				listData.add(new Score(name, score));
			}
			mCursor.close();
		}
		return listData;
	}
	public void addDataDefault_SCORE() 
	{
		if (addDataDefault==false) 
		{
			// Set before inserting so that further openDatabase calls on the same instance do not
			// seed again.
			addDataDefault=true;
			ArrayList<String> mNameDefault = new ArrayList<String>();
			mNameDefault.add("Michael Martin");
			mNameDefault.add("Madison Evans");
			mNameDefault.add("Roronoa Zoro");
			mNameDefault.add("Eva Valikie");
			mNameDefault.add("Martha Cami");
			mNameDefault.add("Sophie Ryna");
			mNameDefault.add("Wade Justin");
			mNameDefault.add("Victor Bob");
			mNameDefault.add("Donald Bob");
			mNameDefault.add("Emily Lalle");
			for (int i = 0; i < totalTop; i++) {
				// Scores are (i+1)*200, from 200 for the first name up to 2000 for the tenth; each
				// goes through addHighScore, so the cap still applies.
				Score mClassScore = new Score(mNameDefault.get(i), (i+1)*100*2);
				addHighScore(mClassScore);
			}
		}
	}
	
	public void logHighScore() {
		ArrayList<Score> listData = getListHighScore();
		for (int i = 0; i < listData.size(); i++) {
			Score mClassScore = listData.get(i);
			Log.e("logHighScore",
					"Name "+mClassScore.getName()+" ----- score" + "" + " = " + mClassScore.getScore());
		}
	}
	
	
}
