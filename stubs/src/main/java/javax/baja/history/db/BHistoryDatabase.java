// Stand-in for Niagara's BHistoryDatabase: only what vykonPro calls.
package javax.baja.history.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BIHistory;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's histories, in memory, by id. Each keeps a copy of its config and copies of its records, in time order. */
public class BHistoryDatabase extends BObject
{
  public boolean exists(BHistoryId id) { return histories.containsKey(id.encodeToString()); }

  public BIHistory getHistory(BHistoryId id) { return histories.get(id.encodeToString()); }

  public BIHistory createHistory(BHistoryConfig config)
  {
    if (!config.getId().isValid()) throw new BajaRuntimeException("Invalid history id " + config.getId());
    if (exists(config.getId())) throw new BajaRuntimeException("History exists: " + config.getId());
    History h = new History((BHistoryConfig)config.newCopy(), new ArrayList<>());
    histories.put(config.getId().encodeToString(), h);
    return h;
  }

  /** Gives the history of the config's id a copy of the config. */
  public void reconfigureHistory(BHistoryConfig config)
  {
    History h = histories.get(config.getId().encodeToString());
    if (h == null) throw new BajaRuntimeException("No history " + config.getId());
    h.config = (BHistoryConfig)config.newCopy();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryDatabase.class);

  private final Map<String, History> histories = new LinkedHashMap<>();

  /** A history in memory; a query answers one too, holding only the records it selected. */
  public static final class History extends BObject implements BIHistory, BITable<BHistoryRecord>
  {
    public History(BHistoryConfig config, List<BHistoryRecord> records) { this.config = config; this.records = records; }

    public BHistoryId getId() { return config.getId(); }
    public BHistoryConfig getConfig() { return config; }
    public int getRecordCount() { return records.size(); }
    public BHistoryRecord[] getRecords() { return records.toArray(new BHistoryRecord[0]); }

    public BAbsTime getLastTimestamp() { return records.isEmpty() ? BAbsTime.NULL : records.get(records.size() - 1).getTimestamp(); }

    public void append(BHistoryRecord record)
    {
      BHistoryRecord copy = (BHistoryRecord)record.newCopy();
      int at = records.size();
      while (at > 0 && records.get(at - 1).getTimestamp().isAfter(copy.getTimestamp())) at--;
      records.add(at, copy);
    }

    /** As a table: a column a field of the record type (timestamp first), a row a record. */
    public ColumnList getColumns()
    {
      BHistoryRecord r = records.isEmpty() ? config.makeRecord() : records.get(0);
      List<Column> list = new ArrayList<>();
      for (Property p : r.getPropertiesArray()) list.add(new Column(p.getName(), r.get(p).getType(), r.getSlotFacets(p)));
      return new ColumnList(list);
    }
    public int size() { return records.size(); }
    public TableCursor<BHistoryRecord> cursor()
    {
      return new TableCursor<BHistoryRecord>()
      {
        public boolean next() { return ++row < records.size(); }
        public BHistoryRecord get() { return records.get(row); }
        public Object cell(Column c) { return records.get(row).get(c.getName()); }
        public void close() {}
        private int row = -1;
      };
    }

    public String toString() { return "history:" + getId(); }

    BHistoryConfig config;
    private final List<BHistoryRecord> records;
  }
}
