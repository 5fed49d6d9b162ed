// Stand-in for Niagara's Lexicon: only what vykonPro calls.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.sys.BModule;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

/** A module's text, read from NAME/NAME.lexicon on the classpath (key=value lines). */
public class Lexicon
{
  public static Lexicon make(String module) { return new Lexicon(module); }
  public static Lexicon make(String module, Context cx) { return new Lexicon(module); }
  public static Lexicon make(BModule module) { return new Lexicon(module.getModuleName()); }
  public static Lexicon make(Class<?> cls) { return new Lexicon(Sys.getModuleForClass(cls).getModuleName()); }

  protected Lexicon(String module)
  {
    this.module = module;
    this.text = TEXT.computeIfAbsent(module, Lexicon::load);
  }

  private static Properties load(String module)
  {
    Properties p = new Properties();
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + "/" + module + ".lexicon"))
    {
      if (in != null) p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e) { throw new BajaRuntimeException("Cannot read lexicon " + module + ": " + e, e); }
    return p;
  }

  public String getModuleName() { return module; }

  /** The text of a key, or null when the lexicon has none. */
  public String get(String key) { return text.getProperty(key); }
  public String get(String key, String def) { return text.getProperty(key, def); }
  /** The text of a key; the key itself when the lexicon has none. */
  public String getText(String key) { return text.getProperty(key, key); }

  private static final Map<String, Properties> TEXT = new ConcurrentHashMap<>();
  private final String module;
  private final Properties text;
}
