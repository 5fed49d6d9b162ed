// Stand-in for Niagara's BAlarmService: only what vykonPro and the shell call.
package javax.baja.alarm;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * The station's alarm service: it stores each record it is handed in its alarm database and routes it to the alarm
 * class of that name among its descendants (else to defaultAlarmClass); routeAlarm(record) is that entry. ackAlarm(uuid) hands the record to its
 * source's ackAlarm, as the alarm console does; addNote("uuid text") appends the text, stamped with the time to the
 * minute, to the record's notes and routes the update.
 */
public class BAlarmService extends BAbstractService
{
  public static final Property defaultAlarmClass = newProperty(0, new BAlarmClass(), null);
  public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);
  public static final Action ackAlarm = newAction(0, BUuid.DEFAULT, null);
  public static final Action addNote = newAction(0, BString.DEFAULT, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public BAlarmDatabase getAlarmDb() { return db; }

  /** Stores the record (a new one gets its uuid) and routes it to its alarm class. */
  public void routeAlarm(BAlarmRecord record) { invoke(routeAlarm, record, null); }

  public void doRouteAlarm(BAlarmRecord record)
  {
    try (AlarmDbConnection c = db.getDbConnection(null)) { c.update(record); }
    getAlarmClass(record.getAlarmClass()).routeAlarm(record);
  }

  /** The alarm class of that name, else the default one. */
  public BAlarmClass getAlarmClass(String name)
  {
    BAlarmClass c = find(this, name);
    return c != null ? c : (BAlarmClass)get(defaultAlarmClass);
  }

  private static BAlarmClass find(BComponent parent, String name)
  {
    for (BComponent k : parent.getChildren(BComponent.class))
    {
      if (k instanceof BAlarmClass && k.getName().equals(name)) return (BAlarmClass)k;
      BAlarmClass c = find(k, name);
      if (c != null) return c;
    }
    return null;
  }

  public BBoolean doAckAlarm(BUuid uuid)
  {
    BAlarmRecord r = db.getDbConnection(null).getRecord(uuid);
    BObject source = r.getSource().get();
    if (!(source instanceof BIAlarmSource)) throw new BajaRuntimeException("Not an alarm source: " + r.getSource());
    return ((BIAlarmSource)source).ackAlarm(r);
  }

  public void doAddNote(BString note)
  {
    String s = note.getString().trim();
    int space = s.indexOf(' ');
    if (space < 0) throw new BajaRuntimeException("addNote takes \"uuid text\"");
    BAlarmRecord r = db.getDbConnection(null).getRecord((BUuid)BUuid.DEFAULT.decodeFromString(s.substring(0, space)));
    BAbsTime now = Clock.time();
    BObject old = r.getAlarmFacet("notes");
    String notes = (old == null ? "" : old + "\n") + s.substring(space + 1).trim()
      + " (" + now.toString(BFacets.make(BFacets.SHOW_SECONDS, BBoolean.FALSE)) + ")";
    r.setAlarmData(BFacets.make(r.getAlarmData(), BFacets.make("notes", BString.make(notes))));
    r.setLastUpdate(now);
    routeAlarm(r);
  }

  private final BAlarmDatabase db = new BAlarmDatabase();
}
