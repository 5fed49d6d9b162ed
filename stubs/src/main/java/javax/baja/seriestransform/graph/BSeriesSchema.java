// Stand-in for Niagara's BSeriesSchema: only what vykonPro calls.
package javax.baja.seriestransform.graph;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The columns of a series: each a name and a value type; text form "name module:Type, name module:Type". */
public final class BSeriesSchema extends BSimple
{
  public static final BSeriesSchema DEFAULT = new BSeriesSchema(new ArrayList<>());

  /** A schema from column names and their value types, in order. */
  public static BSeriesSchema make(List<String> names, List<Type> types)
  {
    List<String[]> cols = new ArrayList<>();
    for (int i = 0; i < names.size(); i++) cols.add(new String[] { names.get(i), types.get(i).toString() });
    return cols.isEmpty() ? DEFAULT : new BSeriesSchema(cols);
  }
  private BSeriesSchema(List<String[]> columns) { this.columns = columns; }

  public int getColumnCount() { return columns.size(); }
  public String getColumnName(int i) { return columns.get(i)[0]; }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (String[] c : columns) sb.append(sb.length() > 0 ? ", " : "").append(c[0]).append(' ').append(c[1]);
    return sb.toString();
  }
  public BObject decodeFromString(String s)
  {
    List<String[]> cols = new ArrayList<>();
    for (String c : s.split(","))
    {
      String[] p = c.trim().split("\\s+");
      if (p.length == 2) cols.add(p);
      else if (!c.trim().isEmpty()) throw new IllegalArgumentException("Not a column (name module:Type): " + c.trim());
    }
    return cols.isEmpty() ? DEFAULT : new BSeriesSchema(cols);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSeriesSchema.class);

  private final List<String[]> columns;
}
