/*
 * Key that matches blocks by id alone: equals and hashCode ignore owner, so one mutable key can
 * serve repeated lookups.
 */
package unnamed;

public final class BlockKey {
   public final ClientContext owner;
   public int id;

   public BlockKey(ClientContext owner, int id) {
      this.owner = owner;
      this.id = id;
   }

   public int hashCode() {
      return this.id;
   }

   public boolean equals(Object o) {
      return (o == null) ? false : ((!(o instanceof BlockKey)) ? false : this.id == ((BlockKey) o).id);
   }
}
