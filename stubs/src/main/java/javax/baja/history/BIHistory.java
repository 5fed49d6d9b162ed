// Stand-in for Niagara's BIHistory: only what vykonPro calls.
package javax.baja.history;

import javax.baja.sys.BAbsTime;

/** A history: its config and its records in time order. */
public interface BIHistory
{
  BHistoryId getId();
  BHistoryConfig getConfig();
  /** The last record's timestamp; BAbsTime.NULL when there is none. */
  BAbsTime getLastTimestamp();
  /** Stores a copy of the record, in time order. */
  void append(BHistoryRecord record);
  int getRecordCount();
  /** The records, oldest first. */
  BHistoryRecord[] getRecords();
}
