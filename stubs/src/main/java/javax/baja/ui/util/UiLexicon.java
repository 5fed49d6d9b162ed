// Stand-in for Niagara's UiLexicon: only what vykonPro calls.
package javax.baja.ui.util;

import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/** The lexicon of a class's module, for user interface text. */
public class UiLexicon extends Lexicon
{
  public UiLexicon(Class<?> cls) { super(Sys.getModuleForClass(cls).getModuleName()); }
}
