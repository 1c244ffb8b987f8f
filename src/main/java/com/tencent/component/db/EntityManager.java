/*
 * Maps one annotated entity class onto one SQLite table by reflection. The constructor scans the
 * class and its superclasses once, building parallel lists of fields and column names and noting
 * the key field. db() then creates the table from those lists on first use, and every query,
 * insert, update and delete goes through it. Reads copy cursor columns into new instances
 * according to field type, and writes go the other way through values().
 */
package com.tencent.component.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Id;
import com.tencent.component.db.annotation.Table;
import com.tencent.component.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the objects of one entity class in one table: the fields marked with {@link Column} and
 * {@link Id} are its columns, read and written by reflection.
 */
public class EntityManager<T> {
    private static final int ID_AUTO = 3;

    private final SQLiteOpenHelper helper;
    private final Class<T> entityClass;
    private final String table;
    /**
     * fields and columns are parallel lists: index i of one matches index i of the other.
     */
    private final List<Field> fields = new ArrayList<Field>();
    private final List<String> columns = new ArrayList<String>();
    private Field idField;
    private String idColumn;
    private boolean autoId;
    private boolean created;

    public EntityManager(SQLiteOpenHelper helper, Class<T> entityClass, String tableName) {
        this.helper = helper;
        this.entityClass = entityClass;
        Table t = entityClass.getAnnotation(Table.class);
        // A non-empty argument wins, then a non-empty @Table name, then the simple class name; a
        // class Clip with neither becomes table Clip.
        if (TextUtils.isEmpty(tableName)) {
            tableName = t != null && !TextUtils.isEmpty(t.name()) ? t.name() : entityClass.getSimpleName();
        }
        this.table = tableName;
        // Walks from the entity class up to, but not including, Object, so subclass fields come
        // before inherited ones in the column list.
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Id id = f.getAnnotation(Id.class);
                Column column = f.getAnnotation(Column.class);
                if (id == null && column == null) {
                    continue;
                }
                f.setAccessible(true);
                String name = column != null && !TextUtils.isEmpty(column.name()) ? column.name() : f.getName();
                if (id != null) {
                    idField = f;
                    idColumn = name;
                    autoId = id.strategy() == ID_AUTO;
                }
                fields.add(f);
                columns.add(name);
            }
        }
    }

    private synchronized SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The table is created once per manager. The flag is set only after execSQL returns, so a
        // failed CREATE is retried on the next call. IF NOT EXISTS leaves an existing table as it
        // is.
        if (!created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                // For example, an auto-key long field id and a String field name give CREATE TABLE
                // IF NOT EXISTS Clip (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT).
                sql.append(i > 0 ? ", " : "").append(columns.get(i)).append(' ').append(sqlType(f.getType()));
                if (f == idField) {
                    sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            created = true;
        }
        return db;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    public T findFirst(Selector selector) {
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll(Selector selector) {
        return query(selector, null);
    }

    private List<T> query(Selector selector, String limit) {
        List<T> result = new ArrayList<T>();
        // A null selector means no WHERE clause, so every row is returned; the null column list
        // selects all columns.
        Cursor cursor = db().query(table, null, selector != null ? selector.getWhereClause() : null,
                selector != null ? selector.getWhereArgs() : null, null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor reachable by reflection. A failure here surfaces
                // as IllegalStateException, and the finally block still closes the cursor.
                T entity = entityClass.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    read(cursor, cursor.getColumnIndex(columns.get(i)), entity, fields.get(i));
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void read(Cursor cursor, int index, Object entity, Field f) throws IllegalAccessException {
        // A column missing from the result (index -1) or holding NULL leaves the field at whatever
        // the constructor set.
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = f.getType();
        if (type == String.class) {
            f.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            f.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            f.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            f.set(entity, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            f.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            f.set(entity, cursor.getDouble(index));
        }
    }

    private ContentValues values(T entity, boolean withId) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                // Skipping the key lets SQLite assign it on insert and keeps update() from
                // rewriting it.
                if (f == idField && !withId) {
                    continue;
                }
                Object v = f.get(entity);
                String column = columns.get(i);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    // Other numbers, such as int or short, are widened to long; anything that is
                    // not a number, a boolean or null is stored as its String.valueOf text.
                    values.put(column, ((Number) v).longValue());
                } else {
                    values.put(column, String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private String idValue(T entity) {
        try {
            Object id = idField.get(entity);
            return id == null ? null : String.valueOf(id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Updates the row with the entity's key, or inserts a new one (filling in an assigned key). */
    public void saveOrUpdate(T entity) {
        // Without an @Id field there is no key, so every call inserts a new row.
        String id = idField != null ? idValue(entity) : null;
        // A null key, or 0 on an auto key, counts as new and goes straight to insert. Otherwise an
        // UPDATE by key is tried first, and the entity is inserted if that matches no row.
        boolean unsaved = id == null || (autoId && "0".equals(id));
        if (!unsaved && db().update(table, values(entity, true), idColumn + " = ?", new String[] {id}) > 0) {
            return;
        }
        // Example: an auto entity with id 0 is inserted without its key, SQLite returns row 7, and
        // 7 is written back into the id field, as a long for long fields and cast to int
        // otherwise. An insert that returns -1 leaves the field alone.
        long rowId = db().insert(table, null, values(entity, !autoId));
        if (autoId && rowId != -1) {
            try {
                idField.set(entity, idField.getType() == long.class || idField.getType() == Long.class
                        ? (Object) rowId : (Object) (int) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Writes only the given columns of the entity's row. */
    public void update(T entity, String[] updateColumns) {
        // Starts from all non-key values, so the key column cannot be changed here, and names that
        // are not mapped columns are ignored.
        ContentValues all = values(entity, false);
        ContentValues values = new ContentValues();
        for (String column : updateColumns) {
            if (all.containsKey(column)) {
                values.put(column, all.getAsString(column));
            }
        }
        // When none of the names match, no UPDATE is issued. Like delete, this needs an @Id field
        // and matches rows by the string form of the key.
        if (values.size() > 0) {
            db().update(table, values, idColumn + " = ?", new String[] {idValue(entity)});
        }
    }

    public void delete(T entity) {
        db().delete(table, idColumn + " = ?", new String[] {idValue(entity)});
    }
}
