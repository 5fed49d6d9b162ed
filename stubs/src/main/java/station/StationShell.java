// The station shell: the stand-in Niagara station's start. It reads a station script and prints what it did.
package station;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BServiceContainer;
import javax.baja.util.BThreadPoolWorker;

/**
 * Runs a station script: one command a line, # comments. Each command is echoed behind "> ", then what it prints;
 * after each command the station's workers are drained, so the output is deterministic.
 */
public class StationShell
{
  public static void main(String[] args) throws Exception
  {
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    try (Reader in = args.length > 0 && !args[0].equals("-") ? new FileReader(args[0]) : new InputStreamReader(System.in))
    {
      new StationShell(System.out).run(in);
    }
  }

  public StationShell(PrintStream out) { this.out = out; }

  public void run(Reader script) throws Exception
  {
    Clock.reset(BAbsTime.decode("2024-01-01T00:00:00Z").getMillis());
    BufferedReader r = new BufferedReader(script);
    for (String line = r.readLine(); line != null; line = r.readLine())
    {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      out.println("> " + line);
      try
      {
        command(tokens(line));
      }
      catch (Exception e)
      {
        Throwable t = e;
        while (t.getCause() != null && t.getMessage() == null) t = t.getCause();
        out.println("ERROR: " + t);
      }
      drain();
    }
    if (station != null && running) station.stopStation();
  }

  void command(List<String> t) throws Exception
  {
    String cmd = t.get(0);
    switch (cmd)
    {
      case "station": name = t.get(1); break;
      case "time": Clock.reset(BAbsTime.decode(t.get(1)).getMillis()); break;
      case "add": add(t); break;
      case "set": setFromText(component(t.get(1)), t.get(2), t.get(3)); break;
      case "link":
        component(t.get(3)).add(null, new BLink(component(t.get(1)), t.get(2), t.get(4)));
        break;
      case "invoke": invoke(t); break;
      case "start": station().startStation(); running = true; break;
      case "advance": Clock.advance(BRelTime.decode(t.get(1)).getMillis(), this::drain); out.println("time " + Clock.time()); break;
      case "print": print(t); break;
      default: throw new IllegalArgumentException("Unknown command " + cmd);
    }
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  private void add(List<String> t) throws Exception
  {
    String path = t.get(1);
    int slash = path.lastIndexOf('/');
    BComponent parent = component(path.substring(0, slash));
    BValue v = (BValue)Sys.getType(t.get(2)).getInstance();
    for (String pair : t.subList(3, t.size()))
    {
      int eq = pair.indexOf('=');
      setFromText((BComplex)v, pair.substring(0, eq), pair.substring(eq + 1));
    }
    parent.add(path.substring(slash + 1), v);
  }

  private void invoke(List<String> t) throws Exception
  {
    BComponent c = component(t.get(1));
    Action a = c.getAction(t.get(2));
    if (a == null) throw new IllegalArgumentException("No action " + t.get(2) + " on " + t.get(1));
    BValue arg = null;
    if (t.size() > 3) arg = fromText(a.getParameterDefault(), t.get(3));
    BValue result = c.invoke(a, arg, null);
    if (result != null) out.println(result.toString(null));
  }

  private void print(List<String> t)
  {
    BComponent c = component(t.get(1));
    if (t.size() > 2)
    {
      String[] path = t.get(2).split("\\.");
      BComplex owner = c;
      for (int i = 0; i < path.length - 1; i++) owner = (BComplex)owner.get(path[i]);
      Property p = owner.getProperty(path[path.length - 1]);
      if (p == null) throw new IllegalArgumentException("No slot " + t.get(2) + " on " + t.get(1));
      out.println(t.get(2) + " = " + text(owner, p));
      if (owner.get(p) instanceof BEnum) out.println("  range = " + ((BEnum)owner.get(p)).getRange().toString(null));
      return;
    }
    out.println(c.getSlotPath().getBody() + " (" + c.getType() + ")");
    for (Property p : c.getPropertiesArray())
      if (!(c.get(p) instanceof BLink)) out.println("  " + p.getName() + " = " + text(c, p));
  }

  private static String text(BComplex owner, Property p)
  {
    BValue v = owner.get(p);
    if (v instanceof BComponent) return "(" + v.getType() + ")";
    return v.toString(new BasicContext(null, owner.getSlotFacets(p)));
  }

  /** Sets a property, dotted into structs, from its text form. */
  static void setFromText(BComplex c, String slot, String text) throws Exception
  {
    String[] path = slot.split("\\.");
    for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i]);
    Property p = c.getProperty(path[path.length - 1]);
    if (p == null) throw new IllegalArgumentException("No property " + slot + " on " + c.getType());
    c.set(p, fromText(c.get(p), text));
  }

  /** A value of the same type as the given one, decoded from text; a struct from slot=value pairs. */
  static BValue fromText(BValue like, String text) throws Exception
  {
    if (like instanceof BStatusValue)
    {
      BStatusValue v = (BStatusValue)like.newCopy();
      v.decode(text);
      return v;
    }
    if (like instanceof BSimple) return (BValue)((BSimple)like).decodeFromString(text);
    if (like instanceof BComplex)
    {
      BComplex v = (BComplex)like.newCopy();
      for (String pair : text.trim().split("\\s+"))
        if (pair.indexOf('=') > 0) setFromText(v, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
      return v;
    }
    throw new IllegalArgumentException("Cannot set a " + (like == null ? "null" : like.getType().toString()) + " from text");
  }

  private BComponent component(String path)
  {
    BComponent root = station();
    if (path.isEmpty() || path.equals("/")) return root;
    return (BComponent)BOrd.make("slot:" + path).get(root);
  }

  private BStation station()
  {
    if (station == null)
    {
      station = new BStation(name);
      station.add("Services", new BServiceContainer());
      station.get("Services").asComponent().add("AlarmService", new BAlarmService());
      station.mount();
    }
    return station;
  }

  /** Runs the work posted to each worker of the station, until none is left. */
  private void drain()
  {
    if (station == null) return;
    for (BThreadPoolWorker w : workers(station, new ArrayList<>())) w.getWorker().run();
  }

  private static List<BThreadPoolWorker> workers(BComplex c, List<BThreadPoolWorker> list)
  {
    for (BValue v : c.getChildren(BValue.class))
    {
      if (v instanceof BThreadPoolWorker) list.add((BThreadPoolWorker)v);
      if (v instanceof BComplex) workers((BComplex)v, list);
    }
    return list;
  }

  /** Splits a line at spaces; double quotes keep spaces in one token. */
  static List<String> tokens(String line)
  {
    List<String> list = new ArrayList<>();
    StringBuilder sb = new StringBuilder();
    boolean quoted = false, any = false;
    for (char ch : line.toCharArray())
    {
      if (ch == '"') { quoted = !quoted; any = true; }
      else if (ch == ' ' && !quoted) { if (any) list.add(sb.toString()); sb.setLength(0); any = false; }
      else { sb.append(ch); any = true; }
    }
    if (any) list.add(sb.toString());
    return list;
  }

  private final PrintStream out;
  private String name = "demo";
  private BStation station;
  private boolean running;
}
