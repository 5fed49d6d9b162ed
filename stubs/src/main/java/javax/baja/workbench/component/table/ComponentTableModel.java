// Stand-in for Niagara's ComponentTableModel: only what vykonPro calls.
package javax.baja.workbench.component.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BNumber;
import javax.baja.sys.Property;
import javax.baja.ui.table.TableModel;

/** A table of components, a row each, a column each property column. */
public class ComponentTableModel extends TableModel
{
  /** A column of a component table. */
  public abstract static class Column
  {
    public abstract String getDisplayName();
    public abstract Object get(BComponent row);
  }

  /** The value of one property of each row. */
  public static class PropertyColumn extends Column
  {
    public PropertyColumn(Property property) { this.property = property; }

    public Property getProperty() { return property; }
    public String getDisplayName() { return property.getDefaultDisplayName(null); }
    public Object get(BComponent row) { return row.get(property); }

    private final Property property;
  }

  public void setColumns(Column[] columns) { this.columns = columns; }
  public Column[] getColumns() { return columns; }

  public BComponent[] getRows() { return rows.toArray(new BComponent[0]); }
  public BComponent getComponentAt(int row) { return row >= 0 && row < rows.size() ? rows.get(row) : null; }
  public void addRow(BComponent c) { rows.add(c); }
  public void addRows(BComponent[] list) { for (BComponent c : list) rows.add(c); }
  /** Removes the row of the component of that name. */
  public void removeRow(String name) { rows.removeIf(c -> name.equals(c.getName())); }

  public int getRowCount() { return rows.size(); }
  public int getColumnCount() { return columns.length; }
  public String getColumnName(int col) { return columns[col].getDisplayName(); }
  public Object getValueAt(int row, int col) { return columns[col].get(rows.get(row)); }

  /** Sorts the rows by a column's values: numbers by value, anything else by its text. */
  public void sortByColumn(int col, boolean ascending)
  {
    if (columns == null || col >= columns.length) return;
    Column c = columns[col];
    Comparator<BComponent> cmp = (a, b) -> compare(c.get(a), c.get(b));
    rows.sort(ascending ? cmp : cmp.reversed());
  }

  private static int compare(Object a, Object b)
  {
    Double x = number(a), y = number(b);
    if (x != null && y != null) return Double.compare(x, y);
    return String.valueOf(a).compareTo(String.valueOf(b));
  }

  private static Double number(Object o)
  {
    if (o instanceof BINumeric) return ((BINumeric)o).getNumeric();
    if (o instanceof BNumber) return ((BNumber)o).getDouble();
    return null;
  }

  private Column[] columns = new Column[0];
  private final List<BComponent> rows = new ArrayList<>();
}
