// Stand-in for Niagara's BQL result tables: only what vykonPro calls.
package com.tridium.bql;

import java.util.ArrayList;
import java.util.List;
import javax.baja.collection.BIList;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a BQL query answers: rows, each the object it stands for (a component, a history or alarm record) and its
 * cells, one a column. As a BIList it is the rows' objects in order. A query over another table reads its rows and
 * cells, so a history or alarm ord that answers one of these can be queried in turn.
 */
public final class BBqlTable extends BObject implements BITable<BObject>, BIList
{
  public BBqlTable(ColumnList columns, List<? extends BObject> rows, List<Object[]> cells)
  {
    this.columns = columns;
    this.rows = new ArrayList<>(rows);
    this.cells = new ArrayList<>(cells);
  }

  public ColumnList getColumns() { return columns; }
  public int size() { return rows.size(); }
  public void list(Object[] into) { for (int i = 0; i < rows.size(); i++) into[i] = rows.get(i); }

  public TableCursor<BObject> cursor()
  {
    return new TableCursor<BObject>()
    {
      public boolean next() { return ++row < rows.size(); }
      public BObject get() { return rows.get(row); }
      public Object cell(Column c)
      {
        for (int i = 0; i < columns.size(); i++) if (columns.get(i) == c || columns.get(i).getName().equals(c.getName())) return cells.get(row)[i];
        throw new IllegalArgumentException("No column " + c);
      }
      public void close() {}
      private int row = -1;
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlTable.class);

  private final ColumnList columns;
  private final List<BObject> rows;
  private final List<Object[]> cells;
}
