package databaseimpl;

import database.Database;

/** The item ItemRegistry creates for a number. */
public class DefaultDatabase implements Database {

    private final int id;

    public DefaultDatabase(int id) {
        this.id = id;
    }

    @Override
    public int getTableCount() {
        return id;
    }
}
