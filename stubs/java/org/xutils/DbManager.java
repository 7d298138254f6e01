/*
 * The project's stand-in for xUtils3's org.xutils.DbManager (xUtils3 is not served by any
 * registry), on Android's own SQLite. Beans are mapped through @Table and @Column; a table is made
 * on the first save of its bean. Written from the app's ResourceDbManager and EmptyDbUpgradeListener.
 */
package org.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

public class DbManager {
    private final OpenHelper helper;
    private final boolean allowTransaction;
    /** The database being upgraded, while the upgrade listener runs. */
    private SQLiteDatabase upgrading;

    DbManager(Context context, DaoConfig config) {
        helper = new OpenHelper(context, config);
        allowTransaction = config.allowTransaction;
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<T>(this, entityType);
    }

    /** Inserts one row, creating the table first if needed; an id already stored fails. */
    public void save(Object entity) throws DbException {
        String table = tableName(entity.getClass());
        List<Field> fields = columns(entity.getClass());
        try {
            SQLiteDatabase db = database();
            if (allowTransaction) {
                db.beginTransaction();
            }
            try {
                db.execSQL(createSql(table, fields));
                ContentValues values = new ContentValues();
                Field generatedId = null;
                for (Field field : fields) {
                    Column column = field.getAnnotation(Column.class);
                    Object value = field.get(entity);
                    if (column.isId() && isAutoId(field.getType())
                            && (value == null || ((Number) value).longValue() == 0)) {
                        generatedId = field;
                    } else if (value == null) {
                        values.putNull(column.name());
                    } else if (value instanceof Boolean) {
                        values.put(column.name(), (Boolean) value);
                    } else if (value instanceof Number) {
                        values.put(column.name(), ((Number) value).longValue());
                    } else {
                        values.put(column.name(), value.toString());
                    }
                }
                long rowId = db.insertOrThrow(table, null, values);
                if (generatedId != null) {
                    Class<?> type = generatedId.getType();
                    generatedId.set(entity, type == int.class || type == Integer.class
                            ? Integer.valueOf((int) rowId) : Long.valueOf(rowId));
                }
                if (allowTransaction) {
                    db.setTransactionSuccessful();
                }
            } finally {
                if (allowTransaction) {
                    db.endTransaction();
                }
            }
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        String table = tableName(entityType);
        try {
            database().execSQL("DROP TABLE IF EXISTS " + quote(table));
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    /** The rows as new beans, or null when the table has not been made yet. */
    <T> List<T> findAll(Class<T> entityType, String where, String[] args, String orderBy)
            throws DbException {
        String table = tableName(entityType);
        List<Field> fields = columns(entityType);
        try {
            SQLiteDatabase db = database();
            Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[] {table});
            try {
                if (!tables.moveToFirst()) {
                    return null;
                }
            } finally {
                tables.close();
            }
            String sql = "SELECT * FROM " + quote(table)
                    + (where.length() > 0 ? " WHERE " + where : "")
                    + (orderBy.length() > 0 ? " ORDER BY " + orderBy : "");
            Cursor cursor = db.rawQuery(sql, args);
            try {
                Constructor<T> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                List<T> rows = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    T row = constructor.newInstance();
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(row, read(cursor, index, field.getType()));
                        }
                    }
                    rows.add(row);
                }
                return rows;
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private SQLiteDatabase database() {
        return upgrading != null ? upgrading : helper.getWritableDatabase();
    }

    private static String tableName(Class<?> entityType) throws DbException {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException("no @Table on " + entityType.getName(), null);
        }
        return table.name();
    }

    /** The @Column fields of the class and its superclasses. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = entityType; type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * This stub maps only String, int, long and boolean fields, and throws for any other type;
     * xUtils3 also converts types such as double, float and Date.
     */
    private static String createSql(String table, List<Field> fields) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Column column = field.getAnnotation(Column.class);
            Class<?> type = field.getType();
            sql.append(i > 0 ? ", " : "").append(quote(column.name()));
            if (type == String.class) {
                sql.append(" TEXT");
            } else if (isAutoId(type) || type == boolean.class || type == Boolean.class) {
                sql.append(" INTEGER");
            } else {
                throw new DbException("unsupported column type " + type.getName(), null);
            }
            if (column.isId()) {
                sql.append(isAutoId(type) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    private static boolean isAutoId(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getString(index);
    }

    /** Backticks always name a column, so an unknown name is an error, never a text value. */
    static String quote(String name) {
        return "`" + name + "`";
    }

    public static class DaoConfig {
        /** Unset, the database lives in memory only. */
        String dbName;
        int dbVersion = 1;
        boolean allowTransaction = true;
        DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        /** Each save runs in its own transaction when allowed. */
        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }
    }

    public interface DbUpgradeListener {
        /** Called when the stored database has an older version than the DaoConfig asks for. */
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    /** A query on one bean's table; values always go as SQL parameters. */
    public static final class Selector<T> {
        private final DbManager db;
        private final Class<T> entityType;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<String>();
        private final StringBuilder orderBy = new StringBuilder();

        Selector(DbManager db, Class<T> entityType) {
            this.db = db;
            this.entityType = entityType;
        }

        public Selector<T> where(String columnName, String op, Object value) {
            return and(columnName, op, value);
        }

        /** A null value with "=" matches NULL columns. */
        public Selector<T> and(String columnName, String op, Object value) {
            where.append(where.length() > 0 ? " AND " : "").append(quote(columnName)).append(' ');
            if (value == null) {
                where.append("=".equals(op) ? "IS NULL" : op + " NULL");
            } else {
                where.append(op).append(" ?");
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
            }
            return this;
        }

        public Selector<T> orderBy(String columnName, boolean desc) {
            orderBy.append(orderBy.length() > 0 ? ", " : "").append(quote(columnName)).append(desc ? " DESC" : "");
            return this;
        }

        public List<T> findAll() throws DbException {
            return db.findAll(entityType, where.toString(), args.toArray(new String[args.size()]), orderBy.toString());
        }
    }

    /** Makes no tables itself (save does); hands version upgrades to the DaoConfig's listener. */
    final class OpenHelper extends SQLiteOpenHelper {
        private final DbUpgradeListener listener;

        OpenHelper(Context context, DaoConfig config) {
            super(context, config.dbName, null, config.dbVersion);
            listener = config.dbUpgradeListener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (listener != null) {
                upgrading = db;
                try {
                    listener.onUpgrade(DbManager.this, oldVersion, newVersion);
                } finally {
                    upgrading = null;
                }
            }
        }
    }
}
