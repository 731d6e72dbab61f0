/*
 * Stores thumbnail bytes in a SQLite table named thumbnail, one row per key with a BLOB column.
 * Inserts and deletes use statements compiled on first use and kept for reuse, with fresh bindings
 * on each call, while reads run a new query each time. The schema is version 1 and onUpgrade does
 * nothing.
 */
package hyn.com.amazingcalc.thumbnail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class ThumbnailDatabase extends SQLiteOpenHelper {
    private SQLiteStatement insertStatement = null;
    private SQLiteStatement deleteStatement = null;
    private SQLiteStatement selectStatement = null;

    public ThumbnailDatabase(Context context) {
        super(context, "amazing", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the VARCHAR(16) length, so longer paths are kept whole as keys.
        db.execSQL("CREATE TABLE " + "thumbnail" + " ( key VARCHAR(16) primary key not null, thumbnail BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void put(String path, byte[] thumbnail) {
        if (insertStatement == null) {
            // INSERT OR REPLACE means a second put for the same key overwrites the earlier blob
            // instead of failing on the primary key.
            insertStatement = getWritableDatabase().compileStatement("INSERT OR REPLACE INTO " + "thumbnail" +
                    "( key,thumbnail) VALUES (?,?)");
        }
        insertStatement.bindString(1, path);
        insertStatement.bindBlob(2, thumbnail);
        insertStatement.executeInsert();
    }

    public void remove(String path){
        if (deleteStatement == null) {
            deleteStatement = getWritableDatabase().compileStatement("DELETE FROM " + "thumbnail" +
                    " WHERE key = ?");
        }
        deleteStatement.bindString(1, path);
        deleteStatement.execute();
    }

    public byte[] get(String key) {
        String sql = String.format("select %s from %s where %s=?", "thumbnail", "thumbnail", "key");
        Cursor cursor = null;
        byte[] result = null;
        // String.valueOf turns a null key into the text "null", which is then looked up like any
        // other key.
        cursor = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(key)});
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst()) {
            result = cursor.getBlob(cursor.getColumnIndex("thumbnail"));
        }
        if (cursor != null) {
            cursor.close();
        }
        // Stays null when no row matches.
        return result;
    }
}
