/*
 * Wraps one SQLite database for the solitaire collection. open must be called first to get a
 * writable handle, the other methods then work on it, and close releases it. No tables are made
 * when the file is created; callers create the shared Datas table and the per-game tables on
 * demand. Rows are added through ContentValues, and rows matched on one column can be updated,
 * deleted or queried. Table and column names are joined into the SQL text, while matched values
 * are passed as bound arguments.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SolitaireDbAdapter {
    
    private static final String TAG = "SolitaireDbAdapter";
    private static final String DATABASE_NAME = "Solitaire_Db";
    
    /**
     * Raising this makes the helper call onUpgrade, which only logs, so existing tables and rows
     * stay as they were.
     */
    private static final int DATABASE_VERSION = 2;
    
    private DatabaseHelper mDbHelper;
	private SQLiteDatabase myDb;
	private final Context mCtx;

    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

		@Override
		public void onCreate(SQLiteDatabase database) {
			
			Log.w(TAG, "Creando base de datos: "+DATABASE_NAME);
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion);
		}

    }
    
    public SolitaireDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }
    
    /* Open the database, creating it if it does not exist
    -------------------------------------------------------------------*/  
    public SolitaireDbAdapter open() throws SQLException {    	
    	Log.w(TAG, "Abriendo base de datos: "+DATABASE_NAME+" en open de SolitaireDbAdapter" );   	
        mDbHelper = new DatabaseHelper(mCtx);
        // Creates the database file on first use. myDb stays null until this runs, so every method
        // below needs open to have been called.
        myDb = mDbHelper.getWritableDatabase();
        
        return this;
    }
    
    /* Close the database with help
    -----------------------------------------------------------------*/
    public void close() {
    	Log.w(TAG, "Cerrando base de datos: "+DATABASE_NAME+" en close de SolitaireDbAdapter");
        mDbHelper.close();
    }
    
    /* Create a solitaire table with the given name.
    -------------------------------------*/
    public void createSolitaireTable(String myTable) {
    	Log.w(TAG, "Creando tabla del solitario:"+myTable); 
         
    	// The table name is joined into the statement, so it must be a valid SQL identifier. The
    	// table gets an ID column and seven REC columns, all declared INT(3).
    	myDb.execSQL("CREATE TABLE IF NOT EXISTS "+myTable+" (ID INT(3), REC0 INT(3),REC1 INT(3), REC2 INT(3), REC3 INT(3), REC4 INT(3), REC5 INT(3), REC6 INT(3));"); 
    
    }
    
    
    
    /* Create Datas table 
    -------------------------------------*/
    public void createDatasTable() {
    	Log.w(TAG, "Creando tabla de datos de todos los solitarios");   
    	myDb.execSQL("CREATE TABLE IF NOT EXISTS Datas (ID INTEGER, NAME TEXT,PLAYING TEXT, FAVORITES TEXT, TURN INTEGER, RECMOVES INTEGER,PLAYED INTEGER, WON INTEGER, TOTALTIME INTEGER, INGAMETIME INTEGER,BESTTIME INTEGER);");     
    }
    
    /* Delete a table 
    -------------------------------------*/
    public void deleteTable(String myTable) {
    	Log.w(TAG, "Borrando tabla:" + myTable); 
    	myDb.execSQL("DROP TABLE IF EXISTS "+myTable);
    	
    }
    
    /* Create a register in the table. 
    -------------------------------------*/
    public void createMovRegister( 	String myTable,
									Integer ID,
    								Integer REC0,
    								Integer REC1,
									Integer REC2,
									Integer REC3,
									Integer REC4,
									Integer REC5,
									Integer REC6
								) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("ID", 			ID);
        initialValues.put("REC0", 			REC0);
        initialValues.put("REC1", 			REC1);
        initialValues.put("REC2", 			REC2);
        initialValues.put("REC3", 			REC3);
        initialValues.put("REC4", 			REC4);
        initialValues.put("REC5", 			REC5);
        initialValues.put("REC6", 			REC6);
        // A null Integer argument is stored as SQL NULL in its column.
        myDb.insert(myTable, null, initialValues);
    }
    
    public void beginTransaction(){
    	myDb.beginTransaction();
    }
    
    public void endTransaction(){
    	// Marks the transaction successful right before ending it, so everything since
    	// beginTransaction is committed. Each beginTransaction needs exactly one matching call
    	// here.
    	myDb.setTransactionSuccessful();
    	myDb.endTransaction();
    }
    
    public void replacePairRegister(String mytable, String celdaKey, String campoKey, String campo , String valor ){
    	
    	ContentValues update = new ContentValues();
        update.put(campo, 	valor);
        String[] args = {campoKey};
        // Sets column campo to valor in every row whose celdaKey column equals campoKey; nothing
        // is added when no row matches.
        myDb.update(mytable, update, celdaKey+"=?", args);    
    }
    
      
    
    /* Create a register in the table Datas 
    -------------------------------------*/
    public void createSolRegister(	int ID,
									String NAME,
    								String PLAYING,
    								String FAVORITES,
									int TURN,
									int RECMOVES,
									int PLAYED,
									int WON,
									long TOTALTIME,
									long INGAMETIME,
									long BESTTIME
								) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("ID", 			ID);
        initialValues.put("NAME", 			NAME);
        initialValues.put("PLAYING", 		PLAYING);
        initialValues.put("FAVORITES", 		FAVORITES);
        initialValues.put("TURN", 			TURN);
        initialValues.put("RECMOVES", 		RECMOVES);
        initialValues.put("PLAYED", 		PLAYED);
        initialValues.put("WON", 			WON);
        initialValues.put("TOTALTIME", 		TOTALTIME);
        initialValues.put("INGAMETIME", 	INGAMETIME);
        initialValues.put("BESTTIME", 		BESTTIME);
        
        myDb.insert("Datas", null, initialValues);
    }
    
    /* Delete all registers from the table 
    -------------------------------------*/
    public void deleteAllRegisters(String table) {
    	
    	// A null where clause deletes every row but keeps the table.
    	myDb.delete(table, null, null);
    }
    
    /* Delete a register in the table 
    -------------------------------------*/
    public void deleteRegister(String mytable,String campo,String valor) {
    	
    	myDb.delete(mytable,campo+"=?", new String[] {valor});  
    	
    }
    
    public Cursor fetchAllRegisters(String table) {
    	
        // Returns all columns of all rows in no set order; the caller owns the cursor and must
        // close it.
        return myDb.query(table, null, null, null, null, null, null);
    }
   
    
    /* Return cursor on the register.
    -------------------------------------*/
    public Cursor fetchRegister(String tabla, String keyColumn, String rowId) {
    	
        // Matches every row whose keyColumn equals rowId, which is bound as a text argument. The
        // cursor may therefore hold zero or several rows, and the caller closes it.
        Cursor mCursor =
                myDb.query(tabla, null, 
                		keyColumn + "=?",
                		new String[] {rowId}, 
                		null, null, null, null);
        
        return mCursor;
    }

}
