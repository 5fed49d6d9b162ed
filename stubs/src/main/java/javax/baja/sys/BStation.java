// Stand-in for Niagara's BStation: only what vykonPro calls.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

/**
 * The station: the root component. Its start runs serviceStarted() of every service, then started() top-down, then
 * atSteadyState() on each component.
 */
public class BStation extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStation.class);

  public BStation() {}
  public BStation(String name) { stationName = name; }

  public String getStationName() { return stationName; }
  /** The station's own context; it carries no facets in the stand-in. */
  public Context getSysInfo() { return new BasicContext(); }

  /** Makes this the station that Sys answers. */
  public void mount() { Sys.station = this; Sys.steadyState = false; }

  public void startStation()
  {
    for (BComponent c : all(this, new ArrayList<>()))
      if (c instanceof BAbstractService) guard(c, () -> ((BAbstractService)c).serviceStarted());
    startTree(this);
    Sys.steadyState = true;
    for (BComponent c : all(this, new ArrayList<>())) guard(c, c::atSteadyState);
  }

  public void stopStation()
  {
    stopTree(this);
    for (BComponent c : all(this, new ArrayList<>()))
      if (c instanceof BAbstractService) guard(c, () -> ((BAbstractService)c).serviceStopped());
    Sys.steadyState = false;
  }

  static List<BComponent> all(BComponent c, List<BComponent> list)
  {
    list.add(c);
    for (BComponent k : c.getChildren(BComponent.class)) all(k, list);
    return list;
  }

  /** Starts a tree that lives outside the station, such as the Workbench shell and its widgets. */
  public static void startDetached(BComponent root) { startTree(root); }

  static void startTree(BComponent c)
  {
    c.running = true;
    guard(c, c::started);
    for (BLink l : c.getLinks()) if (l.source != null && l.source.running) l.activatePropagate();
    for (BLink l : new ArrayList<>(c.knobs)) if (l.getTargetComponent().running) l.activatePropagate();
    for (BComponent k : c.getChildren(BComponent.class)) startTree(k);
    guard(c, c::descendantsStarted);
  }

  static void stopTree(BComponent c)
  {
    for (BComponent k : c.getChildren(BComponent.class)) stopTree(k);
    guard(c, c::stopped);
    c.running = false;
  }

  interface Callback { void run() throws Exception; }

  /** A failing callback is printed and the station goes on, as a real station logs it. */
  static void guard(BComponent c, Callback cb)
  {
    try { cb.run(); }
    catch (Exception e) { System.out.println("ERROR " + c.getSlotPath() + ": " + e); }
  }

  private String stationName = "station";
}
