// Stand-in for Niagara's Sys: only what vykonPro calls.
package javax.baja.sys;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The registry of modules and types, and the running station. Modules are the NAME/module-include.xml files beside
 * this class and on the class path: each type element names a type of that module (name, class) and its agent elements the types it is an
 * agent on.
 */
public final class Sys
{
  private Sys() {}

  public static Type loadType(Class<?> cls)
  {
    Type t = TYPES.get(cls);
    if (t != null) return t;
    registry();
    String[] spec = BY_CLASS.get(cls.getName());
    // A class that no module-include.xml declares still gets a type here, where Niagara loads only
    // the types its modules declare: the module comes from moduleOf and the name is the simple
    // name without a leading B, so BFoo in com.valdalia.x gives x:Foo.
    if (spec == null) spec = new String[] { moduleOf(cls), cls.getSimpleName().replaceFirst("^B(?=[A-Z])", "") };
    t = new Type(cls, spec[0], spec[1]);
    Type prior = TYPES.putIfAbsent(cls, t);
    return prior != null ? prior : t;
  }

  /** A type from its module:Name spec. */
  public static Type getType(String spec)
  {
    String cls = registry().get(spec);
    if (cls == null) throw new BajaRuntimeException("Unknown type " + spec);
    try { return loadType(Class.forName(cls)); }
    catch (ClassNotFoundException e) { throw new BajaRuntimeException("Unknown type " + spec + ": " + cls, e); }
  }

  public static BModule getModuleForClass(Class<?> cls) { return loadType(cls).getModule(); }
  public static BModule getModule(String name) { return BModule.make(name); }

  /** The agent types declared on a type or one of its supertypes, nearest type first. */
  public static List<Type> getAgents(Type target)
  {
    registry();
    List<Type> list = new ArrayList<>();
    for (Type t = target; t != null; t = t.getSuperType())
      for (String[] a : AGENTS) if (a[1].equals(t.toString())) list.add(getType(a[0]));
    return list;
  }

  public static boolean atSteadyState() { return steadyState; }
  /** True in the station; false while a Workbench runs its work (com.tridium.workbench.shell.BNiagaraWbShell.run). */
  public static boolean isStation() { return !com.tridium.workbench.shell.BNiagaraWbShell.inWorkbench(); }
  public static BStation getStation() { return station; }

  /** The station's home folder (file:^ ords start there); the shell sets it up. */
  public static File getStationHome() { return stationHome; }
  public static void setStationHome(File home) { stationHome = home; }

  public static BComponent getService(Type type)
  {
    // Searches the station tree depth first and takes the first service whose service types match,
    // instead of Niagara's register of started services; with no station set it always throws.
    BComponent s = station == null ? null : find(station, type);
    if (s == null) throw new ServiceNotFoundException(type.toString());
    return s;
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c instanceof BAbstractService)
      for (Type t : ((BAbstractService)c).getServiceTypes()) if (t.is(type)) return c;
    for (BComponent k : c.getChildren(BComponent.class)) { BComponent s = find(k, type); if (s != null) return s; }
    return null;
  }

  private static String moduleOf(Class<?> cls)
  {
    String p = cls.getPackage() == null ? "" : cls.getPackage().getName();
    if (p.startsWith("com.valdalia.")) return p.split("\\.")[2];
    if (p.startsWith("com.tridium.")) return p.split("\\.")[2];
    if (p.matches("javax\\.baja\\.(sys|util|status|naming|nre.*)")) return "baja";
    return p.startsWith("javax.baja.") ? p.split("\\.")[2] : "baja";
  }

////////////////////////////////////////////////////////////////
// Modules
////////////////////////////////////////////////////////////////

  static synchronized Map<String, String> registry()
  {
    if (BY_SPEC != null) return BY_SPEC;
    Map<String, String> specs = new LinkedHashMap<>();
    java.util.Set<File> entries = new java.util.LinkedHashSet<>();
    try { entries.add(new File(Sys.class.getProtectionDomain().getCodeSource().getLocation().toURI())); }
    catch (Exception e) { /* no code source: the class path alone */ }
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) entries.add(new File(entry).getAbsoluteFile());
    for (File f : entries)
    {
      List<String> names = new ArrayList<>();
      if (f.isDirectory())
      {
        File[] dirs = f.listFiles();
        if (dirs != null) for (File d : dirs) if (new File(d, "module-include.xml").isFile()) names.add(d.getName());
      }
      else if (f.getName().endsWith(".jar") && f.isFile())
      {
        try (JarFile jar = new JarFile(f))
        {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
          {
            String n = e.nextElement().getName();
            if (n.matches("[^/]+/module-include\\.xml")) names.add(n.substring(0, n.indexOf('/')));
          }
        }
        catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
      }
      for (String module : names) readModule(module, specs);
    }
    BY_SPEC = specs;
    return specs;
  }

  private static void readModule(String module, Map<String, String> specs)
  {
    // Reads the module's XML through the class loader by its resource path, not from the folder or
    // jar where it was found, so of two modules with one name only the first on the class path is
    // read.
    try (InputStream in = Sys.class.getClassLoader().getResourceAsStream(module + "/module-include.xml"))
    {
      NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("type");
      for (int i = 0; i < types.getLength(); i++)
      {
        Element t = (Element)types.item(i);
        String spec = module + ":" + t.getAttribute("name");
        specs.put(spec, t.getAttribute("class"));
        BY_CLASS.put(t.getAttribute("class"), new String[] { module, t.getAttribute("name") });
        NodeList on = t.getElementsByTagName("on");
        for (int j = 0; j < on.getLength(); j++) AGENTS.add(new String[] { spec, ((Element)on.item(j)).getAttribute("type") });
      }
    }
    catch (Exception e) { throw new BajaRuntimeException("Cannot read module " + module + ": " + e, e); }
  }

  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final Map<String, String[]> BY_CLASS = new HashMap<>();
  private static final List<String[]> AGENTS = new ArrayList<>();
  private static Map<String, String> BY_SPEC;

  static BStation station;
  static boolean steadyState;
  private static File stationHome;
}
