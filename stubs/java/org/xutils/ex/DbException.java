/*
 * The project's stand-in for xUtils3's org.xutils.ex.DbException (xUtils3 is not served by any
 * registry): what a failed database call of DbManager throws.
 */
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
