// Stand-in for Niagara's BPointExtension: only what vykonPro calls.
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A component under a control point that sees each execution of the point. */
public abstract class BPointExtension extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointExtension.class);

  public BControlPoint getParentPoint() { return (BControlPoint)getParent(); }
  public boolean isParentLegal(BComponent parent) { return parent instanceof BControlPoint; }
  public boolean requiresPointSubscription() { return false; }

  public void onExecute(BStatusValue out, Context cx) {}
}
