// Stand-in for Niagara's BOrdList: only what vykonPro calls.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A list of ords; text form the ords joined by newlines. */
public final class BOrdList extends BSimple
{
  public static final BOrdList NULL = new BOrdList(new BOrd[0]);
  public static final BOrdList DEFAULT = NULL;

  public static BOrdList make(BOrd ord) { return ord == null || ord.isNull() ? NULL : new BOrdList(new BOrd[] { ord }); }
  public static BOrdList make(BOrd[] ords) { return new BOrdList(ords.clone()); }
  private BOrdList(BOrd[] ords) { this.ords = ords; }

  public int size() { return ords.length; }
  public BOrd get(int i) { return ords[i]; }

  public String encodeToString()
  {
    List<String> list = new ArrayList<>();
    for (BOrd o : ords) list.add(o.encodeToString());
    return String.join("\n", list);
  }
  public BObject decodeFromString(String s)
  {
    List<BOrd> list = new ArrayList<>();
    for (String line : s.split("\n")) if (!line.trim().isEmpty()) list.add(BOrd.make(line));
    return list.isEmpty() ? NULL : new BOrdList(list.toArray(new BOrd[0]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdList.class);

  private final BOrd[] ords;
}
