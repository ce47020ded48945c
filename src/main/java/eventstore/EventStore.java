package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import transport.EventContext;

/** The store of events waiting to be sent, grouped by their transport context. */
public final class EventStore extends SQLiteOpenHelper {

  /** A unit of work run against the store's database. */
  public interface DatabaseFunction<T, U> {
    U apply(T input);
  }

  public EventStore(Context context, String name) {
    // Schema version 1. onUpgrade is empty, so raising the version alone changes no tables.
    super(context, name, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // UNIQUE (backend_name, priority) keeps one row per context, which lets getContextId read a
    // single id.
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
        + " priority INTEGER NOT NULL, UNIQUE (backend_name, priority))");
    // Each event belongs to one context through context_id, and the schema asks for a context's
    // events to be deleted with it.
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
        + " REFERENCES transport_contexts (_id) ON DELETE CASCADE, payload BLOB)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public SQLiteDatabase getDatabase() {
    // Opens the database, or creates it and runs onCreate on first use.
    return getWritableDatabase();
  }

  /** The row id of the context, or null when the store does not know it. */
  public static Long getContextId(SQLiteDatabase db, EventContext context) {
    try (Cursor cursor = db.rawQuery(
        "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
        new String[] {context.backendName, String.valueOf(context.priority)})) {
      // Reads only the first row, and the unique constraint allows at most one.
      return cursor.moveToNext() ? cursor.getLong(0) : null;
    }
  }
}
