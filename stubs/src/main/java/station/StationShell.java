// The station shell: the stand-in Niagara station's start. It reads a station script and prints what it did.
package station;

import com.tridium.platform.tcpip.BTcpIpPlatformService;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import javax.baja.alarm.BAlarmService;
import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.BFoxService;
import com.tridium.workbench.px.BWbPxView;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.util.IdentityHashMap;
import java.util.Map;
import javax.baja.agent.AgentList;
import javax.baja.gx.Graphics;
import javax.baja.ui.BBinding;
import javax.baja.ui.MouseCursor;
import javax.baja.util.BFolder;
import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import java.util.stream.Stream;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.tag.Relation;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.util.BServiceContainer;
import javax.baja.util.BThreadPoolWorker;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import javax.baja.web.BWebService;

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
    BNiagaraWbShell.noneCurrent();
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
      printWorkbenches();
    }
    if (station != null && running) station.stopStation();
    if (station != null) webService().stopServing();
    deleteHome();
  }

  void command(List<String> t) throws Exception
  {
    String cmd = t.get(0);
    switch (cmd)
    {
      case "station": name = t.get(1); break;
      case "time": Clock.reset(BAbsTime.decode(t.get(1)).getMillis()); break;
      case "add": add(t); break;
      case "set":
        if (t.size() > 4) setTyped(component(t.get(1)), t.get(2), t.get(3), t.get(4));
        else setFromText(t.get(1).startsWith("/") ? component(t.get(1)) : typeInto(widget(t.get(1))), t.get(2), t.get(3));
        break;
      case "link":
        component(t.get(3)).add(null, new BLink(component(t.get(1)), t.get(2), t.get(4)));
        break;
      case "invoke": invoke(t); break;
      case "start": station().startStation(); running = true; break;
      case "advance": Clock.advance(BRelTime.decode(t.get(1)).getMillis(), this::drain); out.println("time " + Clock.time()); break;
      case "print": print(t); break;
      case "view": view(t); break;
      case "mouse": mouse(t); break;
      case "export": export(t); break;
      case "hx": hx(t); break;
      case "bql": bql(String.join(" ", t.subList(1, t.size()))); break;
      case "user": user(t); break;
      case "web": web(t); break;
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
    Property frozen = parent.getProperty(path.substring(slash + 1));
    if (frozen != null && frozen.isFrozen()) parent.set(frozen, v);
    else parent.add(path.substring(slash + 1), v);
  }

  private void invoke(List<String> t) throws Exception
  {
    BComponent c = component(t.get(1));
    Action a = c.getAction(t.get(2));
    if (a == null) throw new IllegalArgumentException("No action " + t.get(2) + " on " + t.get(1));
    BValue arg = null;
    if (t.size() > 3) arg = fromText(c.getActionParameterDefault(a), t.get(3));
    BNiagaraWbShell wb = BNiagaraWbShell.current();
    BValue result = c.invoke(a, arg, wb == null ? null : new BasicContext(new BUser(wb.getUser())));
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
      BObject facetRange = owner.getSlotFacets(p) == null ? null : owner.getSlotFacets(p).get(BFacets.RANGE);
      if (owner.get(p) instanceof BEnum) out.println("  range = " + (facetRange != null ? facetRange : ((BEnum)owner.get(p)).getRange()).toString(null));
      return;
    }
    out.println(c.getSlotPath().getBody() + " (" + c.getType() + ")");
    for (Property p : c.getPropertiesArray())
      if (!(c.get(p) instanceof BLink)) out.println("  " + p.getName() + " = " + text(c, p));
    for (BTagDictionary d : dictionaries(station(), new ArrayList<>()))
    {
      for (Tag tag : d.getImpliedTags(c)) out.println("  tag " + tag.getId() + " = " + tag.getValue());
      for (Relation r : d.getImpliedRelations(c))
        out.println("  relation " + r.getId() + (r.isInbound() ? " <- " : " -> ") + ((BComponent)r.getEndpoint()).getSlotPath().getBody());
    }
  }

  /** Logs a user in to the station from a Workbench of their own (made current), or makes their Workbench current. */
  private void user(List<String> t)
  {
    String name = t.get(1);
    for (BNiagaraWbShell wb : workbenches) if (wb.getUser().equals(name)) { wb.makeCurrent(); return; }
    BFoxService fox;
    try { fox = (BFoxService)Sys.getService(BFoxService.TYPE); }
    catch (ServiceNotFoundException e) { station().get("Services").asComponent().add("FoxService", fox = new BFoxService()); }
    BNiagaraWbShell wb = new BNiagaraWbShell(name, BOrd.make(t.size() > 2 ? t.get(2) : "station:|slot:/"));
    fox.add(null, new BFoxServerConnection(wb.getSession()));
    workbenches.add(wb);
    BStation.startDetached(wb);
    wb.makeCurrent();
  }

  /** Prints what each Workbench was asked to show, behind its user's name. */
  private void printWorkbenches()
  {
    for (BNiagaraWbShell wb : workbenches) for (String line : wb.takeLog()) out.println(wb.getUser() + ": " + line);
  }

////////////////////////////////////////////////////////////////
// Workbench
////////////////////////////////////////////////////////////////

  /** view PATH [TYPE]: opens the view or field editor registered on the value's type, loads it, dumps the widgets; view alone dumps again. */
  private void view(List<String> t) throws Exception
  {
    if (t.size() == 2 && isPx(value(t.get(1))))
    {
      pxView((BComponent)value(t.get(1)));
      return;
    }
    if (t.size() > 1)
    {
      BValue v = value(t.get(1));
      BWidget w = (BWidget)agent(v, t.size() > 2 ? t.get(2) : null, "a view", BWbComponentView.class, BWbEditor.class).getInstance();
      lastPress = null;
      workbench().open(w, v, v instanceof BComponent ? ((BComponent)v).getNavOrd()
        : BOrd.make(((BComponent)((BComplex)v).getParent()).getNavOrd() + "/" + ((BComplex)v).getName()));
    }
    printLog();
    List<String> lines = new ArrayList<>();
    workbench().dump(lines, "", "");
    for (String line : lines) out.println(line);
  }

  /** mouse WIDGET ID [X Y]: sends a mouse event (AWT id; 500 is a whole click: press, release, click) to a widget of the open view. */
  private void mouse(List<String> t) throws Exception
  {
    boolean px = t.get(1).startsWith("/");
    BWidget w = px ? pxShown(pxShow((BComponent)value(t.get(1))), (BWidget)value(t.get(1))) : widget(t.get(1));
    int id = Integer.parseInt(t.get(2));
    double x = t.size() > 4 ? Double.parseDouble(t.get(3)) : 0, y = t.size() > 4 ? Double.parseDouble(t.get(4)) : 0;
    int clicks = 0;
    if (id == BMouseEvent.MOUSE_CLICKED || id == BMouseEvent.MOUSE_PRESSED)
    {
      String press = System.identityHashCode(w) + " " + x + " " + y;
      pressCount = press.equals(lastPress) ? pressCount + 1 : 1;
      lastPress = press;
      clicks = pressCount;
    }
    int count = clicks;
    BNiagaraWbShell.Work send = () ->
    {
      if (id == BMouseEvent.MOUSE_CLICKED)
        for (int each : new int[] { BMouseEvent.MOUSE_PRESSED, BMouseEvent.MOUSE_RELEASED }) w.mouseEvent(new BMouseEvent(each, x, y, count));
      w.mouseEvent(new BMouseEvent(id, x, y, count));
    };
    MouseCursor cursor = w.getMouseCursor();
    if (px) pxWorkbench().run(send);
    else send.run();
    if (px && w.getMouseCursor() != cursor) out.println("cursor " + w.getMouseCursor());
    printLog();
  }

  /** export PATH TYPE FILE: runs an exporter agent of the value's type to a file, then reads the PDF back. */
  private void export(List<String> t) throws Exception
  {
    BValue v = value(t.get(1));
    BPdfExporter exporter = (BPdfExporter)agent(v, t.get(2), "an exporter", BPdfExporter.class).getInstance();
    File file = new File(t.get(3));
    if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(file)) { exporter.export(new PdfOp(v, os)); }
    try (PDDocument pdf = Loader.loadPDF(file))
    {
      PDRectangle box = pdf.getPage(0).getMediaBox();
      out.println("exported " + t.get(3) + ": " + pdf.getNumberOfPages() + " page(s) " + (int)box.getWidth() + "x" + (int)box.getHeight());
    }
  }

  /** The agent on the value's type of one of the classes: the one named, else the first registered. */
  private static Type agent(BValue v, String spec, String kindName, Class<?>... kinds)
  {
    for (Class<?> kind : kinds)
      for (Type a : Sys.getAgents(v.getType()))
        if (kind.isAssignableFrom(a.getTypeClass()) && (spec == null || a.toString().equals(spec))) return a;
    throw new IllegalArgumentException((spec == null ? "No " + kindName.substring(kindName.indexOf(' ') + 1) : spec + " is not " + kindName) + " on " + v.getType());
  }

  private BValue value(String path)
  {
    return path.equals("/") ? station() : (BValue)BOrd.make("slot:" + path).get(station());
  }

  /** A widget of the open view by its path in the dump, or the end of it. */
  private BWidget widget(String path)
  {
    List<String> found = new ArrayList<>();
    List<BWidget> widgets = new ArrayList<>();
    widgets(workbench(), "", found, widgets);
    BWidget w = null;
    List<String> matches = new ArrayList<>();
    for (int i = 0; i < found.size(); i++)
      if (found.get(i).equals(path) || found.get(i).endsWith("/" + path)) { matches.add(found.get(i)); w = widgets.get(i); }
    if (matches.size() != 1) throw new IllegalArgumentException((matches.isEmpty() ? "No widget " : "Ambiguous widget ") + path + " " + matches);
    return w;
  }

  private static void widgets(BWidget w, String path, List<String> paths, List<BWidget> list)
  {
    for (Property p : w.getPropertiesArray())
    {
      if (!(w.get(p) instanceof BWidget)) continue;
      String sub = path.isEmpty() ? p.getName() : path + "/" + p.getName();
      paths.add(sub);
      list.add((BWidget)w.get(p));
      widgets((BWidget)w.get(p), sub, paths, list);
    }
  }

  /** Typing goes into a field editor unless it is read-only. */
  private static BComplex typeInto(BWidget w)
  {
    if (w instanceof BWbFieldEditor && ((BWbFieldEditor)w).isReadonly()) throw new IllegalArgumentException("The editor is read-only");
    return w;
  }

  private BWbShell workbench()
  {
    if (BNiagaraWbShell.current() != null) return BNiagaraWbShell.current();
    if (workbench == null)
    {
      workbench = new BWbShell();
      BStation.startDetached(workbench);
    }
    return workbench;
  }

  private void printLog()
  {
    if (workbench != null) for (String line : workbench.takeLog()) out.println(line);
    printWorkbenches();
  }

////////////////////////////////////////////////////////////////
// Px pages
////////////////////////////////////////////////////////////////

  /** A px widget in the station, or a folder of them (a px page). */
  private static boolean isPx(BValue v)
  {
    return v instanceof BWidget && ((BWidget)v).isMounted() || v instanceof BFolder && ((BFolder)v).getChildren(BWidget.class).length > 0;
  }

  /** The Workbench px pages show in: the current user's. */
  private static BNiagaraWbShell pxWorkbench()
  {
    if (BNiagaraWbShell.current() == null) throw new IllegalArgumentException("No Workbench: log in first (user NAME)");
    return BNiagaraWbShell.current();
  }

  /** The current Workbench, showing the page of a px widget (or the page itself). */
  private static BNiagaraWbShell pxShow(BComponent c)
  {
    BNiagaraWbShell wb = pxWorkbench();
    BComponent page = c;
    while (page instanceof BWidget) page = page.getParentComponent();
    if (!page.getNavOrd().equals(wb.getActiveOrd())) wb.show(page);
    return wb;
  }

  /** A px widget as the Workbench shows it: the px view's own copy of a widget that runs in Workbench only. */
  private static BWidget pxShown(BNiagaraWbShell wb, BWidget w)
  {
    return wb.getActiveView() instanceof BWbPxView ? ((BWbPxView)wb.getActiveView()).shown(w) : w;
  }

  /** Shows the page of a px widget (or the page itself) in the current Workbench, then dumps its widgets. */
  private void pxView(BComponent c) throws Exception
  {
    BNiagaraWbShell wb = pxShow(c);
    List<String> lines = new ArrayList<>();
    wb.run(() ->
    {
      for (BWidget w : c instanceof BWidget ? new BWidget[] { (BWidget)c } : c.getChildren(BWidget.class))
        pxDump(pxShown(wb, w), w.getSlotPath().getBody(), "", lines);
    });
    printLog();
    for (String line : lines) out.println(line);
  }

  /**
   * One widget and its child widgets: its bindings put their values on it, the Workbench animates it (ten frames a
   * second of the clock since it was last shown), lays it out and paints it. Prints what it shows, what each binding
   * put on it, what it painted where, and its agents.
   */
  private void pxDump(BWidget w, String path, String indent, List<String> lines)
  {
    List<String> put = new ArrayList<>();
    for (BBinding b : w.getBindings())
    {
      put.add(indent + "  binding " + b.getName() + " (" + b.getType() + ") " + b.getOrd());
      for (Property p : b.updateWidget()) put.add(indent + "    " + p.getName() + " = " + text(w, p));
    }
    long now = Clock.millis();
    Long last = animated.put(w, now);
    for (long frame = last == null ? now : last; frame + 100 <= now; frame += 100) w.animate();
    w.relayoutSync();
    Graphics g = new Graphics();
    w.paint(g);
    String shown = w.getDumpText();
    String[] more = shown == null ? new String[0] : shown.split("\n", -1);
    if (more.length > 1) shown = more[0].isEmpty() ? null : more[0];
    lines.add(indent + path + " (" + w.getType() + ") " + (long)w.getWidth() + "x" + (long)w.getHeight() + (shown == null ? "" : " " + shown));
    for (int i = 1; i < more.length; i++) lines.add(indent + "  " + more[i]);
    lines.addAll(put);
    for (String op : g.getOps()) lines.add(indent + "  " + op);
    AgentList agents = w.getAgents(null);
    if (agents.size() > 0) lines.add(indent + "  agents " + agents);
    for (Property p : w.getPropertiesArray())
      if (w.get(p) instanceof BWidget) pxDump((BWidget)w.get(p), path + "/" + p.getName(), indent + "  ", lines);
  }

  /** Resolves the ord against the station and prints a table (header, then a line a row), a list of components, or a value. */
  private void bql(String ord)
  {
    BObject result = BOrd.make(ord).get(station());
    if (!(result instanceof BITable))
    {
      out.println(result instanceof BComponent ? ((BComponent)result).getSlotPath().getBody() : result.toString(null));
      return;
    }
    ColumnList cols = ((BITable<?>)result).getColumns();
    List<String> cells = new ArrayList<>();
    for (int i = 0; i < cols.size(); i++) cells.add(cols.get(i).getDisplayName(null));
    if (!cells.isEmpty()) out.println(String.join(" | ", cells));
    try (TableCursor<?> c = ((BITable<?>)result).cursor())
    {
      while (c.next())
      {
        cells.clear();
        for (int i = 0; i < cols.size(); i++)
        {
          Object v = c.cell(cols.get(i));
          cells.add(v instanceof BObject ? ((BObject)v).toString(new BasicContext(null, cols.get(i).getFacets())) : String.valueOf(v));
        }
        Object row = c.get();
        if (cols.size() > 0) out.println(String.join(" | ", cells));
        else out.println(row instanceof BComponent ? ((BComponent)row).getSlotPath().getBody() + " (" + ((BComponent)row).getType() + ")" : String.valueOf(row));
      }
    }
    out.println("(" + ((BITable<?>)result).size() + " rows)");
  }

  private static List<BTagDictionary> dictionaries(BComponent c, List<BTagDictionary> list)
  {
    for (BComponent k : c.getChildren(BComponent.class))
    {
      if (k instanceof BTagDictionary) list.add((BTagDictionary)k);
      dictionaries(k, list);
    }
    return list;
  }

  /** Serves the station's servlets on 127.0.0.1:PORT until the script ends. */
  private void web(List<String> t) throws Exception
  {
    out.println("serving http://127.0.0.1:" + webService().serve(Integer.parseInt(t.get(1))) + "/");
  }

  private BWebService webService() { return (BWebService)station().get("Services").asComponent().get("WebService"); }

  private static String text(BComplex owner, Property p)
  {
    BValue v = owner.get(p);
    if (v instanceof BComponent) return "(" + v.getType() + ")";
    return v.toString(new BasicContext(null, owner.getSlotFacets(p)));
  }

  /** Sets a property, dotted into structs, to a value of the given type decoded from text (for a slot that holds any simple). */
  static void setTyped(BComplex c, String slot, String text, String type) throws Exception
  {
    String[] path = slot.split("\\.");
    for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i]);
    Property p = c.getProperty(path[path.length - 1]);
    if (p == null) throw new IllegalArgumentException("No property " + slot + " on " + c.getType());
    c.set(p, fromText((BValue)Sys.getType(type).getInstance(), text));
  }

  /** Sets a property, dotted into structs, from its text form. */
  static void setFromText(BComplex c, String slot, String text) throws Exception
  {
    String[] path = slot.split("\\.");
    for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i]);
    Property p = c.getProperty(path[path.length - 1]);
    if (p == null) throw new IllegalArgumentException("No property " + slot + " on " + c.getType());
    BValue like = c.get(p);
    BObject range = c.getSlotFacets(p) == null ? null : c.getSlotFacets(p).get(BFacets.RANGE);
    if (like instanceof BDynamicEnum && range instanceof BEnumRange) like = BDynamicEnum.make(((BEnum)like).getOrdinal(), (BEnumRange)range);
    c.set(p, fromText(like, text));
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
      for (String pair : text.trim().split("\\s+(?=[\\w.]+=)"))
        if (pair.indexOf('=') > 0) setFromText(v, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
      return v;
    }
    throw new IllegalArgumentException("Cannot set a " + (like == null ? "null" : like.getType().toString()) + " from text");
  }

////////////////////////////////////////////////////////////////
// Hx
////////////////////////////////////////////////////////////////

  /**
   * hx PATH [TYPE] [user=PATH] [press N | release N | fire ID] [NAME=VALUE ...]: the hx agent (TYPE, or the first one
   * registered on the component's type) writes the component's HTML, then its update script; with a mouse press or
   * release of button N it handles the event, with fire it processes the posted form (NAME=VALUE under its path) for
   * the command ID. A binding's op sits two levels under its widget's op.
   */
  private void hx(List<String> t) throws Exception
  {
    BComponent c = component(t.get(1));
    javax.baja.hx.BHxView agent = null;
    javax.baja.user.BUser user = null;
    javax.baja.ui.event.BInputEvent event = null;
    String fire = null;
    java.util.Map<String, String> form = new java.util.LinkedHashMap<>();
    for (int i = 2; i < t.size(); i++)
    {
      String a = t.get(i);
      if (a.equals("press") || a.equals("release"))
        event = new BMouseEvent(a.equals("press") ? BMouseEvent.MOUSE_PRESSED : BMouseEvent.MOUSE_RELEASED, 0, 0, 1, Integer.parseInt(t.get(++i)));
      else if (a.equals("fire")) fire = t.get(++i);
      else if (a.startsWith("user=")) user = (javax.baja.user.BUser)component(a.substring(5));
      else if (a.indexOf('=') > 0) form.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
      else agent = hxAgent(Sys.getType(a));
    }
    if (agent == null)
      for (Type a : Sys.getAgents(c.getType())) if (javax.baja.hx.BHxView.class.isAssignableFrom(a.getTypeClass())) { agent = hxAgent(a); break; }
    if (agent == null) throw new IllegalArgumentException("No hx agent on " + c.getType());

    java.io.StringWriter text = new java.io.StringWriter();
    javax.baja.io.HtmlWriter w = new javax.baja.io.HtmlWriter(text);
    BasicContext cx = new BasicContext(user);
    javax.baja.hx.HxOp op;
    BComponent shown = c;
    if (c instanceof javax.baja.ui.BBinding)
    {
      shown = c.getParentComponent();
      javax.baja.hx.HxOp widgetOp = new javax.baja.hx.HxOp(shown.getName(), new javax.baja.naming.OrdTarget(shown.getNavOrd(), shown), w, cx, null);
      op = widgetOp.make(new javax.baja.naming.OrdTarget(widgetOp, c)).make(c.getName(), new javax.baja.naming.OrdTarget(widgetOp, c));
    }
    else op = new javax.baja.hx.HxOp(c.getName(), new javax.baja.naming.OrdTarget(c.getNavOrd(), c), w, cx, null);
    for (java.util.Map.Entry<String, String> e : form.entrySet()) op.setFormValue(op.scope(e.getKey()), e.getValue());

    if (agent instanceof javax.baja.hx.px.BHxPxWidget) javax.baja.hx.px.BHxPxWidget.writeWidget((javax.baja.hx.px.BHxPxWidget)agent, op);
    else agent.write(op);
    hxPrint("write", text);
    for (String s : op.getStyleSheets()) out.println("stylesheet: " + s);
    for (String s : op.getOnload()) out.println("onload: " + s);
    int width = 0, height = 0;
    if (shown instanceof BWidget)
    {
      ((BWidget)shown).relayoutSync();
      width = (int)((BWidget)shown).getWidth();
      height = (int)((BWidget)shown).getHeight();
    }
    agent.update(width, height, true, op);
    hxPrint("update", text);
    if (event != null) { agent.handle(event, op); hxPrint("handle", text); }
    if (fire != null)
    {
      op.setFormValue(op.scope(javax.baja.hx.BHxView.EVENT), fire);
      if (!agent.process(op)) out.println("no command " + fire);
      hxPrint("handle", text);
    }
  }

  private static javax.baja.hx.BHxView hxAgent(Type type) throws Exception
  {
    try { return (javax.baja.hx.BHxView)type.getTypeClass().getField("INSTANCE").get(null); }
    catch (NoSuchFieldException e) { return (javax.baja.hx.BHxView)type.getInstance(); }
  }

  /** Prints what the agent wrote since the last print, behind its phase; nothing when it wrote nothing. */
  private void hxPrint(String phase, java.io.StringWriter text)
  {
    String s = text.toString();
    text.getBuffer().setLength(0);
    if (!s.isEmpty()) out.println(phase + ": " + s.trim());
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
      ((BComponent)station.get("Services")).add("HistoryService", new javax.baja.history.BHistoryService());
      station.get("Services").asComponent().add("WebService", new BWebService());
      station.get("Services").asComponent().add("TcpIpService", new BTcpIpPlatformService());
      station.get("Services").asComponent().add("AlarmService", new BAlarmService());
      Sys.setStationHome(home());
      station.mount();
    }
    return station;
  }

  /** The station's home folder: the station.home setting, else a new temp folder (deleted when the script ends). */
  private File home()
  {
    String setting = System.getProperty("station.home");
    if (setting != null && !setting.isEmpty()) return new File(setting);
    try { return tempHome = Files.createTempDirectory("station-" + name).toFile(); }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  private void deleteHome() throws IOException
  {
    if (tempHome == null) return;
    try (Stream<Path> paths = Files.walk(tempHome.toPath()))
    {
      for (Path p : paths.sorted(Comparator.reverseOrder()).toArray(Path[]::new)) Files.delete(p);
    }
    tempHome = null;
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

  /** Splits a line at spaces; double quotes keep spaces in one token; \n in a token is a line break. */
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
    list.replaceAll(w -> w.replace("\\n", "\n"));
    return list;
  }

  private final PrintStream out;
  private String name = "demo";
  private BStation station;
  private final List<BNiagaraWbShell> workbenches = new ArrayList<>();
  private boolean running;
  private BWbShell workbench;
  private final Map<BWidget, Long> animated = new IdentityHashMap<>();
  private String lastPress;
  private int pressCount;
  private File tempHome;
}
