// Stand-in for Niagara's BWeeklySchedule: only what vykonPro calls.
package javax.baja.schedule;

import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A weekly schedule: its out slot (declared by each kind of schedule) feeds the points it controls; its week holds a
 * daily schedule a weekday; its facets tell how its values show.
 */
public abstract class BWeeklySchedule extends BAbstractSchedule
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  public static final Property week = newProperty(0, new BWeekSchedule(), null);
  public BWeekSchedule getWeek() { return (BWeekSchedule)get(week); }
  public void setWeek(BWeekSchedule v) { set(week, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
