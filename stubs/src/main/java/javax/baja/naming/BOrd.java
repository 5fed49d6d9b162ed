// Stand-in for Niagara's BOrd: only what vykonPro calls.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import javax.baja.file.BDataFile;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object's address: queries scheme:body joined by |, resolved left to right against the station. station: and local: start at the station root, slot: walks slot names.
 */
public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String s) { return s == null || s.trim().isEmpty() || s.trim().equals("null") ? NULL : new BOrd(s.trim()); }
  public static BOrd make(BOrd base, String rel) { return make(base, make(rel)); }
  public static BOrd make(BOrd base, SlotPath rel) { return make(base, make(rel.toString())); }
  public static BOrd make(BOrd base, BOrd rel)
  {
    if (base == null || base.isNull()) return rel;
    if (rel == null || rel.isNull()) return base;
    return make(base.s + "|" + rel.s);
  }
  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return this == NULL || s.equals("null"); }
  public String[] getQueries() { return isNull() ? new String[0] : s.split("\\|"); }

  /** Drops what a later query replaces: a station: or local: restarts the path, and slot: paths join. */
  public BOrd normalize()
  {
    List<String> out = new ArrayList<>();
    for (String q : getQueries())
    {
      String scheme = q.contains(":") ? q.substring(0, q.indexOf(':')) : "";
      if (scheme.equals("local")) { out.clear(); continue; }
      if (scheme.equals("station")) out.clear();
      if (scheme.equals("slot") && !out.isEmpty() && out.get(out.size() - 1).startsWith("slot:") && !q.startsWith("slot:/"))
      {
        String prev = out.remove(out.size() - 1);
        q = q.equals("slot:") ? prev : prev + (prev.endsWith("/") ? "" : "/") + q.substring(5);
      }
      else if (scheme.equals("slot") && q.startsWith("slot:/")) out.removeIf(x -> x.startsWith("slot:"));
      out.add(q);
    }
    return make(String.join("|", out));
  }

  /** This ord without its session part; the stand-in's ords name no host or session, so it is this ord. */
  public BOrd relativizeToSession() { return this; }

  /** The session an object was resolved through: the one of the Workbench now running. */
  public static BISession toSession(BObject obj) { return com.tridium.fox.sys.BFoxSession.current(); }

  public OrdTarget resolve() { return resolve(null, null); }
  public OrdTarget resolve(BObject base) { return resolve(base, null); }
  public OrdTarget resolve(BObject base, Context cx)
  {
    if (isNull()) throw new UnresolvedException("null ord");
    BObject cur = base;
    for (String q : getQueries())
    {
      int colon = q.indexOf(':');
      if (colon < 0) throw new SyntaxException("Invalid ord " + s);
      cur = resolveQuery(q.substring(0, colon), q.substring(colon + 1), cur, this);
    }
    return new OrdTarget(this, cur);
  }
  public BObject get() { return resolve().get(); }
  public BObject get(BObject base) { return resolve(base).get(); }
  public BObject get(BObject base, Context cx) { return resolve(base, cx).get(); }

  /** Resolves one query against what the queries before it gave. */
  private static BObject resolveQuery(String scheme, String body, BObject base, BOrd ord)
  {
    switch (scheme)
    {
      case "local":
        // In this stub local: gives the station itself; in Niagara local: resolves to the local
        // host, and a following station: query gives its station.
        return Sys.getStation();
      case "station":
        return Sys.getStation();
      case "slot":
        BObject cur = body.startsWith("/") || !(base instanceof BComplex) ? Sys.getStation() : base;
        for (String name : new SlotPath(body).getNames())
        {
          if (name.equals("..")) { cur = ((BComplex)cur).getParent(); continue; }
          BValue v = cur instanceof BComplex ? ((BComplex)cur).get(SlotPath.unescape(name)) : null;
          if (v == null) v = cur instanceof BComplex ? ((BComplex)cur).get(name) : null;
          if (v == null) throw new UnresolvedException("Cannot resolve " + ord);
          cur = v;
        }
        return cur;
      case "history":
        return javax.baja.history.BHistoryScheme.resolve(body);
      case "bql":
        return com.tridium.bql.BqlQuery.resolve(body, base);
      case "alarm":
        return javax.baja.alarm.BAlarmDatabase.resolve(body);
      case "service":
        return Sys.getService(Sys.getType(body));
      case "file":
        return BDataFile.resolve(body);
      default:
        throw new UnresolvedException("Unknown scheme " + scheme + " in " + ord);
    }
  }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String s;
}
