// Stand-in for Niagara's BAlarmSourceInfo: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * The alarm settings of an alarm source: its alarm class, the source name (formatted against the source component
 * that holds this struct), the message text (kept as its pattern, formatted later against the record) and extra
 * alarm data (metaData).
 */
public class BAlarmSourceInfo extends BStruct
{
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public static final Property sourceName = newProperty(0, BFormat.make("%parent.displayName%"), null);
  public static final Property toOffnormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property metaData = newProperty(0, BFacets.NULL, null);

  public String getAlarmClass() { return getString(alarmClass); }
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public BFacets getMetaData() { return (BFacets)get(metaData); }

  /** The alarm data of a new record in the state (offnormal and alert both take toOffnormalText). */
  public BFacets makeAlarmData(BSourceState state)
  {
    BComplex owner = getParent() == null ? this : getParent();
    // The state is ignored: all records take toOffnormalText, though Niagara's class also has
    // toFaultText and toNormalText.
    BFacets data = BFacets.make("sourceName", BString.make(getSourceName().format(owner)),
      "msgText", BString.make(getToOffnormalText().getFormat()));
    return BFacets.make(data, getMetaData());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceInfo.class);
}
