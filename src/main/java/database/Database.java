package database;

/** An item ItemRegistry keeps, known by its number. */
public interface Database {
    /** The number the item was created with. */
    int getTableCount();
}
