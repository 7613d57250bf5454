/*
 * Declares a source of a SQLite open helper through getDelegate.
 */
package app.work;

import sqlite.OpenHelper;

public interface Provider {
      OpenHelper getDelegate();
}
