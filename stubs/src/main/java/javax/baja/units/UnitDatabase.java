// Stand-in for Niagara's UnitDatabase: only what vykonPro calls.
package javax.baja.units;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.sys.BajaRuntimeException;

/** The host's units by name, read from units/units.txt (name;symbol a line). */
public final class UnitDatabase
{
  private UnitDatabase() {}

  public static BUnit getUnit(String name)
  {
    BUnit u = units().get(name);
    if (u == null) throw new BajaRuntimeException("Unknown unit " + name);
    return u;
  }

  private static synchronized Map<String, BUnit> units()
  {
    if (units != null) return units;
    Map<String, BUnit> m = new LinkedHashMap<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(
      UnitDatabase.class.getClassLoader().getResourceAsStream("units/units.txt"), StandardCharsets.UTF_8)))
    {
      for (String line = r.readLine(); line != null; line = r.readLine())
      {
        int semi = line.indexOf(';');
        if (semi > 0) m.put(line.substring(0, semi), new BUnit(line.substring(0, semi), line.substring(semi + 1)));
      }
    }
    catch (Exception e) { throw new BajaRuntimeException("Cannot read the unit database: " + e, e); }
    units = m;
    return m;
  }

  private static Map<String, BUnit> units;
}
