// Stand-in for Niagara's BBinding: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Binds its parent widget to what an ord resolves to. */
public class BBinding extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public boolean isBound() { return !getOrd().isNull(); }
  public OrdTarget getTarget() { return getOrd().resolve(); }
  public BWidget getWidget() { return (BWidget)getParent(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinding.class);
}
