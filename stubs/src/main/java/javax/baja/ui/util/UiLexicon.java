// Stand-in for Niagara's UiLexicon: only what vykonPro calls.
package javax.baja.ui.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;

/** The localized text of a class's module: the classpath's MODULE/MODULE.lexicon (key=value lines), if it has one. */
public class UiLexicon
{
  public UiLexicon(Class<?> cls)
  {
    String module = Sys.getModuleForClass(cls).getModuleName();
    try (InputStream in = UiLexicon.class.getClassLoader().getResourceAsStream(module + "/" + module + ".lexicon"))
    {
      if (in != null) text.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e) { throw new BajaRuntimeException("Cannot read the " + module + " lexicon: " + e, e); }
  }

  /** The text of the key, or null when the lexicon has none. */
  public String get(String key) { return text.getProperty(key); }

  private final Properties text = new Properties();
}
