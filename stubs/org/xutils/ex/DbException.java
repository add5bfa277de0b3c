// A small replacement for the xUtils library's database exception (org.xutils.ex.DbException), written for this app.
package org.xutils.ex;

/**
 * Thrown by DbManager and selector operations when a database operation fails.
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
