/*
 * Copies a prebuilt SQLite file from the app's assets into the databases folder the first time it
 * is needed, then serves food, category and favorite queries from it. Each public query method
 * calls openDatabase, works through mDatabase and then calls closeDatabase, so no connection stays
 * open between calls. Rows are read by column position, so the column order of Food_with_groups
 * matters: getFoodById reads positions 0 to 53 and takes the joined favorite marker at 54.
 */
package com.dalrivo.facts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.Food;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper{
	private SQLiteDatabase mDatabase;
	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "data.db";
	
	private final Context mContext;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}
	
	/**
	 * Both the existence check and the asset copy use this path for data.db in the app's databases
	 * directory.
	 */
	private String getDBPath() {
		File dbPath = mContext.getDatabasePath(DB_NAME);
		return dbPath.getPath();
	}

	/**
	 * Empty because the schema and data come from copying the asset file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Used only to make the databases directory and an empty data.db exist, so the
	 * FileOutputStream in copyDataBase has a path to write to.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/*
		Open data.db
	 */
	public void openDatabase(){
		// The asset is copied only when data.db cannot be opened, so favorites already stored
		// survive later calls.
		if(!dbExists()){
			//create database, if it doesn't exist
			SQLiteDatabase db = new OpenHelper(mContext).getWritableDatabase();  
			db.close();
			// A failed copy removes the empty database and throws, so the next open copies again.
			copyDataBase();
		}
		mDatabase = SQLiteDatabase.openDatabase(getDBPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Any exception while opening counts as absent. A probe connection that does open is closed
	 * again before the result is returned.
	 */
	private boolean dbExists() {
		SQLiteDatabase db = null;	
		try{ 
			String databasePath = getDBPath();        
			db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch(Exception e){
			e.printStackTrace();
		}

		if(db != null) {
			db.close();
		}
		return db != null;
	}
	
	
	/*
		Copy data.db from assets
	 */
	private void copyDataBase() {
		try {
			InputStream dbInputStream = mContext.getAssets().open(DB_NAME);
			OutputStream dbOutputStream = new FileOutputStream(getDBPath());

			// Copies in 1 KB chunks until read returns -1 at end of stream; a 3,000-byte asset
			// takes reads of 1,024, 1,024 and 952 bytes.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = dbInputStream.read(buffer))>0 ) {
				dbOutputStream.write(buffer, 0, length);
			}

			dbOutputStream.flush();
			dbOutputStream.close();
			dbInputStream.close();
		} catch (Exception ex) {
			mContext.deleteDatabase(DB_NAME);
			throw new RuntimeException("Error copying database", ex);
		}
	}
	
	/**
	 * The null check covers a call made before any openDatabase.
	 */
	public void closeDatabase() {
		if(mDatabase != null) mDatabase.close();
	}

	/**
	 * The INNER JOIN keeps only foods that have a Favorites row. Columns 0, 1, 2, 4, 5, 6 and 8
	 * fill the summary fields, and column 54 is the joined NDB_No.
	 */
	public ArrayList<Food> getFoodsFavorites() {
		ArrayList<Food> foods = new ArrayList<Food>();
		openDatabase();
		String query = "SELECT Food_with_groups.*, favorites.NDB_No as is_favorites FROM Food_with_groups INNER JOIN favorites ON Favorites.NDB_No = Food_with_groups.NDB_No";
		Cursor cursor = mDatabase.rawQuery(query, null);
		
		// On an empty result isAfterLast is true at once, so the loop body never runs.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Food food = new Food();
			food.catID = cursor.getInt(0);
			food.name = cursor.getString(1);
			food.id = cursor.getInt(2);
			// energy goes through Integer.parseInt, so this column must hold a whole-number string
			// such as 52. The float columns go through parseFloat, which accepts commas.
			food.energy = Integer.parseInt(cursor.getString(4));
			food.protein = parseFloat(cursor.getString(5));
			food.fat = parseFloat(cursor.getString(6));
			food.carbohydrate = parseFloat(cursor.getString(8));
			food.isFavorites = cursor.getInt(54) > 0;
			foods.add(food);
		}

		cursor.close();
		closeDatabase();
		return foods;
	}

	/**
	 * Adding inserts one Favorites row with this NDB_No; removing deletes every Favorites row with
	 * that number.
	 */
	public void setFavorites(int id, boolean isFavorites) {
		openDatabase();
		if (isFavorites) {
			ContentValues values = new ContentValues();
			values.put("NDB_No", id);
			mDatabase.insert("Favorites", null, values);
		} else {
			String sql = "DELETE FROM Favorites WHERE NDB_No = " + id;
			mDatabase.execSQL(sql);
		}
		closeDatabase();
	}

	/**
	 * Same summary mapping as getFoodsFavorites but over every row, and isFavorites is not read,
	 * so it keeps its default.
	 */
	public ArrayList<Food> getFoods() {
		ArrayList<Food> foods = new ArrayList<Food>();
		openDatabase();
		Cursor cursor = mDatabase.rawQuery("SELECT * FROM Food_with_groups", null);
		
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Food food = new Food();
			food.catID = cursor.getInt(0);
			food.id = cursor.getInt(2);
			food.name = cursor.getString(1);
			food.energy = Integer.parseInt(cursor.getString(4));
			food.protein = parseFloat(cursor.getString(5));
			food.fat = parseFloat(cursor.getString(6));
			food.carbohydrate = parseFloat(cursor.getString(8));
			foods.add(food);
		}

		cursor.close();
		closeDatabase();
		return foods;
	}

	/**
	 * Logs each table name from sqlite_master under tag debug123. Then it maps every FD_GROUP row
	 * to a Category whose img follows row order: 1.jpg for the first row, 2.jpg for the second.
	 */
	public ArrayList<Category> getCategories() {
		ArrayList<Category> categories = new ArrayList<Category>();
		openDatabase();
	
		Cursor c2 = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
	     
	    if (c2.moveToFirst()) {
	        while ( !c2.isAfterLast() ) {
			Log.d("debug123", "Table Name=> "+c2.getString(0));
	            c2.moveToNext();
	        }
	    }
	    c2.close();
		Cursor cursor = mDatabase.rawQuery("SELECT * FROM FD_GROUP", null);
		
		int imgCounter = 1;
		
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Category cat = new Category();
			cat.id = cursor.getInt(0);
			cat.name = cursor.getString(1);
			cat.img = imgCounter + ".jpg";
			imgCounter++;
			categories.add(cat);
		}

		cursor.close();
		closeDatabase();
		return categories;
	}
	
	/**
	 * NDB_No is passed as a bound parameter. The LEFT JOIN keeps foods with no Favorites row, and
	 * for those column 54 is NULL.
	 */
	public Food getFoodById(String id) {
		openDatabase();
		String sql = "SELECT Food_with_groups.*, Favorites.NDB_No as is_favorites FROM Food_with_groups LEFT JOIN Favorites ON Favorites.NDB_No = Food_with_groups.NDB_No WHERE Food_with_groups.NDB_No = ?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[] { id });
		cursor.moveToFirst();
		
		Food food = new Food();
		
		food.catID = cursor.getInt(0);
		food.name = cursor.getString(1);
		food.id = cursor.getInt(2);
		food.water = parseFloat(cursor.getString(3));
		food.energy = Integer.parseInt(cursor.getString(4));
		// Converts at 4.184 kJ per kcal and rounds: 52 kcal gives 217.568, stored as 218.
		food.energyKj = (int)Math.round(food.energy * 4.184);
		food.protein = parseFloat(cursor.getString(5));
		food.fat = parseFloat(cursor.getString(6));
		food.ash = parseFloat(cursor.getString(7));
		food.carbohydrate = parseFloat(cursor.getString(8));
		food.fiber = parseFloat(cursor.getString(9));
		food.sugars = parseFloat(cursor.getString(10));
		food.Calcium = parseFloat(cursor.getString(11));
		food.Iron = parseFloat(cursor.getString(12));
		food.Magnesium = parseFloat(cursor.getString(13));
		food.Phosphorus = parseFloat(cursor.getString(14));
		food.Potassium = parseFloat(cursor.getString(15));
		food.Sodium = parseFloat(cursor.getString(16));
		food.Zinc = parseFloat(cursor.getString(17));
		food.Copper = parseFloat(cursor.getString(18));
		food.Manganese = parseFloat(cursor.getString(19));
		food.Selenium = parseFloat(cursor.getString(20));
		food.Vitamin_C = parseFloat(cursor.getString(21));
		food.Thiamin = parseFloat(cursor.getString(22));
		food.Riboflavin = parseFloat(cursor.getString(23));
		food.Niacin = parseFloat(cursor.getString(24));
		food.Pantothenic = parseFloat(cursor.getString(25));
		food.Vitamin_B6 = parseFloat(cursor.getString(26));
		food.Folate_total = parseFloat(cursor.getString(27));
		food.Folic = parseFloat(cursor.getString(28));
		food.Folate = parseFloat(cursor.getString(29));
		food.Folate_DFE = parseFloat(cursor.getString(30));
		food.Choline  = parseFloat(cursor.getString(31));
		food.Vitamin_B12 = parseFloat(cursor.getString(32));
		food.Vitamin_A_IU = parseFloat(cursor.getString(33));
		food.Vitamin_A_RAE = parseFloat(cursor.getString(34));
		food.Retinol = parseFloat(cursor.getString(35));
		food.Carotene_alpha = parseFloat(cursor.getString(36));
		food.Carotene_beta = parseFloat(cursor.getString(37));
		food.Cryptoxanthin = parseFloat(cursor.getString(38));
		food.Lycopene = parseFloat(cursor.getString(39));
		food.Lutein = parseFloat(cursor.getString(40));
		food.Vitamin_E = parseFloat(cursor.getString(41));
		food.Vitamin_D = parseFloat(cursor.getString(42));
		food.Vitamin_D_IU = parseFloat(cursor.getString(43));
		food.Vitamin_K = parseFloat(cursor.getString(44));
		food.Fatty_acids_saturated = parseFloat(cursor.getString(45));
		food.Fatty_acids_monounsaturated = parseFloat(cursor.getString(46));
		food.Fatty_acids_polyunsaturated = parseFloat(cursor.getString(47));
		food.Cholesterol = parseFloat(cursor.getString(48));
		food.GmWt_1 = parseFloat(cursor.getString(49));
		food.GmWt_Desc1 = cursor.getString(50);
		food.GmWt_2 = parseFloat(cursor.getString(51));
		food.GmWt_Desc2 = cursor.getString(52);
		food.Refuse_Pct = parseFloat(cursor.getString(53));
		
		food.isFavorites = cursor.getInt(54) > 0;

		cursor.close();
		closeDatabase();
		return food;
	}
	
	/**
	 * Null or empty text gives 0. A comma is changed to a dot first, so "1,5" parses as 1.5. Other
	 * non-numeric text throws NumberFormatException.
	 */
	private float parseFloat(String s) {
		if (s != null && s.length() > 0) {
			return Float.parseFloat(s.replace(",", "."));
		}
		return 0;
	}
}
