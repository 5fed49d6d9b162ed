// Stand-in for Niagara's BAlarmDatabase: only what vykonPro calls.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.tridium.bql.BBqlTable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/** The alarm service's records, in memory, in the order they were first stored; uuids are numbered from 1. */
public class BAlarmDatabase extends BObject
{
  public AlarmDbConnection getDbConnection(Context cx) { return new AlarmDbConnection(this); }

  /** Copies of the records, oldest first. */
  public List<BAlarmRecord> getRecords()
  {
    List<BAlarmRecord> list = new ArrayList<>();
    for (BAlarmRecord r : records.values()) list.add((BAlarmRecord)r.newCopy());
    return list;
  }

  /** What alarm:/ answers: the station's alarm records as a table, one column a record property. */
  public static BBqlTable resolve(String body)
  {
    BAlarmDatabase db = ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb();
    List<Column> columns = new ArrayList<>();
    for (Property p : new BAlarmRecord().getPropertiesArray()) columns.add(new Column(p.getName(), p.getDefaultValue().getType(), null));
    List<Object[]> cells = new ArrayList<>();
    List<BAlarmRecord> rows = db.getRecords();
    for (BAlarmRecord r : rows)
    {
      Object[] row = new Object[columns.size()];
      for (int i = 0; i < row.length; i++) row[i] = r.get(columns.get(i).getName());
      cells.add(row);
    }
    return new BBqlTable(new ColumnList(columns), rows, cells);
  }

  /**
   * Uuids count up here; Niagara gives new records random uuids.
   */
  BUuid nextUuid() { return BUuid.make(new UUID(0, ++count)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDatabase.class);

  final Map<BUuid, BAlarmRecord> records = new LinkedHashMap<>();
  private long count;
}
