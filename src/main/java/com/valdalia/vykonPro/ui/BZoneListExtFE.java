/*
 * Field editor for a zone list extension. It shows the extension's out value as read-only text
 * next to a toolbar button that opens the extension's linked list. Loading a value leases the
 * extension and links its out property to the update action. After that, each change to out
 * reloads the label and relays out the pane. The button's command builds a station ORD from the
 * extension's link ORD and opens it through the shell's hyperlink support. ordToUrl turns an ORD
 * into a URL, keeping http and https ORDs as they are.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.hvac.BZoneListExt;

import java.applet.Applet;
import java.net.URL;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.Action;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BZoneListExtFE extends BWbFieldEditor
{
  public static final Action update = newAction(0, null);

  public void update()
  {
    invoke(update, null, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BZoneListExtFE.class);

  public BZoneListExtFE()
  {
    BGridPane pane = new BGridPane(2);
    this.label = BWbFieldEditor.makeFor(BString.DEFAULT);

    this.linkButton = new BButton(new Hyperlink());
    this.linkButton.setButtonStyle(BButtonStyle.toolBar);
    this.linkButton.setText("Goto List");
    this.linkButton.setImage(arrow);
    pane.add(null, this.label);
    pane.add(null, this.linkButton);
    setContent(pane);
  }

  /**
   * The editor keeps this extension in zle, which doUpdate and the hyperlink command later read.
   * It must therefore be loaded before either runs. The link makes out changes call doUpdate.
   */
  public void doLoadValue(BObject value, Context cx)
  {
    this.zle = ((BZoneListExt)value);
    this.zle.lease();
    this.label.loadValue(BString.make(this.zle.getOut()), cx);
    this.label.setReadonly(true);
    linkTo(this.zle, BZoneListExt.out, update);
  }

  /**
   * Leases again before reading out, so the value is current. Then it relays out because the new
   * text may change its width.
   */
  public void doUpdate()
  {
    this.zle.lease();
    this.label.loadValue(BString.make(this.zle.getOut()));
    getContent().relayout();
  }

  public void computePreferredSize()
  {
    this.label.computePreferredSize();
    this.linkButton.computePreferredSize();
    // For example, a label of width 120 and a button of width 70 give a width of 194. Heights of
    // 20 and 22 give 26.
    double w = this.label.getPreferredWidth() + 4.0D + this.linkButton.getPreferredWidth();
    double h = Math.max(this.label.getPreferredHeight(), this.linkButton.getPreferredHeight()) + 4.0D;
    setPreferredSize(w, h);
  }

  /**
   * ORDs that begin with http or https become URLs directly. Others are resolved against the
   * shell's active ORD and turned into an ord? query URL relative to the document base. Any
   * failure is rethrown as a SyntaxException carrying the ORD text.
   */
  public URL ordToUrl(BOrd ord)
  {
    try
    {
      BWbShell shell = (BWbShell)getShell();
      String ordStr = ord.toString();
      if ((ordStr.startsWith("http://")) || (ordStr.startsWith("https://")))
      {
        return new URL(ordStr);
      }
      ord = BOrd.make(shell.getActiveOrd(), ord).normalize();
      OrdTarget target = shell.getActiveOrdTarget();

      URL base = this.applet.getDocumentBase();
      URL url;
      String servletPath = this.applet.getParameter("servletPath");
      // A missing or empty servletPath, or "/", uses "/ord?". Otherwise the path is used as a
      // prefix, so "/app" gives "/app/ord?".
      if ((servletPath == null) || (servletPath.length() == 0) || (servletPath.equals("/")))
      {
        url = new URL(base, WebUtil.toUri(target, "/ord?", ord));
      } else
      {
        url = new URL(base, WebUtil.toUri(target, servletPath + "/ord?", ord));
      }
      return url;
    }
    catch (Exception e)
    {
      throw new SyntaxException("" + ord, e);
    }
  }

  private static BImage arrow = BImage.make("module://icons/x16/arrowRight.png");
  private static BModule module = Sys.getModuleForClass(BZoneListExt.class);
  private BWbFieldEditor label;
  private BZoneListExt zle;
  private Applet applet;
  private BButton linkButton;

  class Hyperlink extends Command
  {
    public Hyperlink()
    {
      super(BZoneListExtFE.this, module, "zoneListExt.hyperlink");
      this.icon = BZoneListExtFE.arrow;
    }

    /**
     * Prefixes the extension's link ORD with station:| and resolves it against the active ORD. The
     * result is opened only if the shell supports hyperlinks, and otherwise nothing happens. The
     * input event is passed on when a command event is present. Errors are shown in an error
     * dialog, and the method always returns null.
     */
    public CommandArtifact doInvoke(CommandEvent cmdEvent)
    {
      try
      {
        BInputEvent inputEvent = null;
        if (cmdEvent != null)
          inputEvent = cmdEvent.getInputEvent();
        BWidgetShell shell = getShell();

        BOrd ord = BOrd.make("station:|" + zle.getLinkOrd());

        if ((shell instanceof BIHyperlinkShell))
        {
          BIHyperlinkShell hshell = (BIHyperlinkShell)shell;
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(), ord).normalize();
          hshell.hyperlink(new HyperlinkInfo(ord, inputEvent));
        }
      }
      catch (Exception e)
      {
        BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e);
      }
      return null;
    }

    public String getLabel() {
      return null;
    }
  }
}
