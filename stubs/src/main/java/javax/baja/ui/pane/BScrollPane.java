// Stand-in for Niagara's BScrollPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

/** Shows one content widget with scroll bars. */
public class BScrollPane extends BWidget
{
  public static final Property vpolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);
  public void setVpolicy(BScrollBarPolicy v) { set(vpolicy, v, null); }
  public static final Property hpolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);
  public void setHpolicy(BScrollBarPolicy v) { set(hpolicy, v, null); }

  public BScrollPane() {}
  public BScrollPane(BWidget content) { setChild("content", content); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);
}
