// Stand-in for Niagara's TableCursor: only what vykonPro calls.
package javax.baja.collection;

/** Walks a table's rows: next() moves to the next row, get() is its object, cell(column) one of its values. */
public interface TableCursor<T> extends AutoCloseable
{
  boolean next();
  T get();
  Object cell(Column column);
  /** The row's value in the column (as cell). */
  default Object get(Column column) { return cell(column); }
  void close();
}
