/*
 * Declares an abstract type that is both an OpenHelper and a Provider.
 */
package app.work;

import sqlite.OpenHelper;

public abstract class AbstractProvider implements OpenHelper, Provider {
}
