// Stand-in for Niagara's BList: only what vykonPro calls.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A list of items. */
public class BList extends BWidget
{
  public void addItem(Object item) { items.add(item); }
  public void removeAllItems() { items.clear(); }
  public int getItemCount() { return items.size(); }
  public Object getItem(int index) { return items.get(index); }

  protected String dumpText() { return String.join(" | ", texts()); }

  /** The items' text. */
  public List<String> texts()
  {
    List<String> list = new ArrayList<>();
    for (Object o : items) list.add(String.valueOf(o));
    return list;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  private final List<Object> items = new ArrayList<>();
}
