// Stand-in for Niagara's ColumnList: only what vykonPro calls.
package javax.baja.collection;

import java.util.List;

/** The columns of a table, in order. */
public class ColumnList
{
  public ColumnList(List<Column> columns) { this.columns = List.copyOf(columns); }

  public int size() { return columns.size(); }
  public Column get(int index) { return columns.get(index); }
  /** The column of that name, or null. */
  public Column get(String name)
  {
    for (Column c : columns) if (c.getName().equals(name)) return c;
    return null;
  }

  private final List<Column> columns;
}
