// Stand-in for Niagara's BNiagaraWbApplet: only what vykonPro calls.
package com.tridium.workbench.shell;

import java.applet.Applet;
import java.net.URL;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

/** Workbench run as an applet in a browser page: ords become URLs of the page's station. */
@SuppressWarnings("removal")
public class BNiagaraWbApplet extends BWbShell
{
  public BNiagaraWbApplet() {}
  public BNiagaraWbApplet(Applet applet) { this.applet = applet; }

  public Applet getApplet() { return applet; }

  /** The URL of an ord on the station that served the applet's page. */
  public URL ordToUrl(BOrd ord) throws Exception { return new URL(applet.getDocumentBase(), "/ord?" + ord); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbApplet.class);

  private Applet applet;
}
