// Stand-in for Niagara's BListDropDown: only what vykonPro calls.
package javax.baja.ui;

import java.util.List;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;

/**
 * A drop-down list: shows the selected item. A press at Y picks the item drawn there in the dropped list (one
 * 20-pixel row an item).
 */
public class BListDropDown extends BWidget
{
  public static final double ROW_HEIGHT = 20;

  public BList getList() { return list; }
  public int getSelectedIndex() { return selected < list.getItemCount() ? selected : -1; }
  public void setSelectedIndex(int index) { selected = index; }

  public void mouseEvent(BMouseEvent event)
  {
    if (event.getId() != BMouseEvent.MOUSE_PRESSED || !getEnabled()) return;
    int row = (int)(event.getY() / ROW_HEIGHT);
    if (row >= 0 && row < list.getItemCount()) { selected = row; list.choose(row); }
  }

  /** Closes the dropped list; headless, nothing is shown. */
  public void closeDropDown() {}

  /** The items, the selected one in stars. */
  protected String dumpText()
  {
    List<String> t = list.texts();
    int i = getSelectedIndex();
    if (i >= 0) t.set(i, "*" + t.get(i) + "*");
    return String.join(" | ", t);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDown.class);

  private final BList list = new BList();
  private int selected = -1;
}
