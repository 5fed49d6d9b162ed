// Stand-in for Niagara's BAbstractService: only what vykonPro calls.
package javax.baja.sys;

/** A station service: found by Sys.getService through its service types, started before other components. */
public abstract class BAbstractService extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean isDisabled() { return !getEnabled(); }

  public abstract Type[] getServiceTypes();
  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}
}
