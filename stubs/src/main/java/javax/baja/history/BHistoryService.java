// Stand-in for Niagara's BHistoryService: only what vykonPro calls.
package javax.baja.history;

import javax.baja.history.db.BHistoryDatabase;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's history service: it holds the local history database. */
public class BHistoryService extends BAbstractService
{
  public BHistoryDatabase getDatabase() { return database; }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryService.class);

  private final BHistoryDatabase database = new BHistoryDatabase();
}
