/*
 * An SQLite helper for the database "appyet.db", version 1, with two tables, Module and Widget.
 * Modules are inserted from metadata with database-assigned ids and read back either all ordered
 * by id or one by id. Widgets are stored keyed by widget id, and a later save replaces an earlier
 * one. Both module queries share one private reader that maps each row to a Module.
 */
package com.appyet.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.appyet.metadata.MetadataModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the modules and the home-screen widgets in SQLite.
 */
public class Repository extends SQLiteOpenHelper {

    public Repository(Context context) {
        super(context, "appyet.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ModuleId as INTEGER PRIMARY KEY is the row id, so inserts that leave it out get the next
        // id.
        db.execSQL("CREATE TABLE Module (ModuleId INTEGER PRIMARY KEY, Guid TEXT, Name TEXT, Layout TEXT)");
        db.execSQL("CREATE TABLE Widget (WidgetId INTEGER PRIMARY KEY, ModuleId INTEGER, Position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveModule(MetadataModule module) {
        ContentValues values = new ContentValues();
        values.put("Guid", module.Guid);
        values.put("Name", module.Name);
        values.put("Layout", module.Layout);
        // insertOrThrow raises SQLException on failure instead of returning -1.
        getWritableDatabase().insertOrThrow("Module", null, values);
    }

    public void saveWidget(Widget widget) {
        ContentValues values = new ContentValues();
        values.put("WidgetId", widget.widgetId);
        values.put("ModuleId", widget.moduleId);
        values.put("Position", widget.position);
        // CONFLICT_REPLACE swaps out an existing row with the same WidgetId, so configuring a
        // widget again keeps a single row.
        getWritableDatabase().insertWithOnConflict("Widget", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Widget getWidget(long widgetId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT ModuleId, Position FROM Widget WHERE WidgetId = ?",
                new String[]{String.valueOf(widgetId)})) {
            // No row for the id gives null, which callers must check.
            if (!c.moveToFirst()) {
                return null;
            }
            Widget widget = new Widget();
            widget.widgetId = widgetId;
            // A NULL column reads as 0 through getLong.
            widget.moduleId = c.getLong(0);
            widget.position = c.getLong(1);
            return widget;
        }
    }

    public Module getModule(long moduleId) {
        // The id is bound as a parameter, not pasted into the SQL.
        List<Module> modules = getModules("WHERE ModuleId = ?", String.valueOf(moduleId));
        // The primary key allows at most one match.
        return modules.isEmpty() ? null : modules.get(0);
    }

    public List<Module> getModules() {
        return getModules("ORDER BY ModuleId");
    }

    private List<Module> getModules(String clause, String... args) {
        List<Module> modules = new ArrayList<>();
        // clause is appended as raw SQL, so only the fixed strings in this class are passed;
        // values go through args.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT ModuleId, Guid, Name, Layout FROM Module " + clause, args)) {
            while (c.moveToNext()) {
                Module module = new Module();
                module.moduleId = c.getLong(0);
                module.guid = c.getString(1);
                module.name = c.getString(2);
                module.layout = c.getString(3);
                modules.add(module);
            }
        }
        return modules;
    }
}
