// Stand-in for Niagara's BITable: only what vykonPro calls.
package javax.baja.collection;

/** Rows with named, typed columns; T is the type of the object each row stands for. */
public interface BITable<T>
{
  ColumnList getColumns();
  TableCursor<T> cursor();
  int size();
}
