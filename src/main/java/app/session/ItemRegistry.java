/*
 * Keeps one shared list of Database items and hands out one per id, creating and storing it on
 * first request.
 */
package app.session;

import database.Database;
import databaseimpl.DefaultDatabase;

import java.util.ArrayList;
import java.util.List;

public class ItemRegistry {
   private static ItemRegistry instance;
   private List<Database> items = new ArrayList();

   private ItemRegistry() {
   }

   public static ItemRegistry getInstance() {
      if(instance == null) {
         instance = new ItemRegistry();
      }

      return instance;
   }

   public Database createItem(int id) {
      DefaultDatabase item = new DefaultDatabase(id);
      items.add(item);
      return item;
   }

   public Database findItem(int id) {
      for (Database item : items) {
         // Matches by comparing the id with getTableCount() and returns the first hit in insertion
         // order.
         if (item != null && item.getTableCount() == id) {
            return item;
         }
      }
      return null;
   }

   public Database getOrCreateItem(int id) {
      // The lock makes find-then-create one step for callers of this method. createItem on its own
      // appends even when the id already exists.
      synchronized(this) {
         Database item = this.findItem(id);
         if(item != null) {
            return item;
         } else {
            item = this.createItem(id);
            return item;
         }
      }
   }
}
