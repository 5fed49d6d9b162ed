// Stand-in for Niagara's AlarmDbConnection: only what vykonPro calls.
package javax.baja.alarm;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.util.BUuid;

/** A session on the alarm database: read a record by uuid, store one. */
public class AlarmDbConnection implements AutoCloseable
{
  AlarmDbConnection(BAlarmDatabase db) { this.db = db; }

  /** A copy of the stored record. */
  public BAlarmRecord getRecord(BUuid uuid)
  {
    BAlarmRecord r = db.records.get(uuid);
    if (r == null) throw new BajaRuntimeException("No alarm record " + uuid);
    return (BAlarmRecord)r.newCopy();
  }

  /** Stores a copy of the record under its uuid; a record without one gets the next uuid first. */
  public void update(BAlarmRecord record)
  {
    if (record.getUuid().isNull()) record.setUuid(db.nextUuid());
    db.records.put(record.getUuid(), (BAlarmRecord)record.newCopy());
  }

  /**
   * Does nothing here; Niagara's connection frees its database resources.
   */
  public void close() {}

  private final BAlarmDatabase db;
}
