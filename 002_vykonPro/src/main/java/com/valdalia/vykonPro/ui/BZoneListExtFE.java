/*
 * Shows a BZoneListExt's out value as a read-only string next to a toolbar button that navigates
 * to the zone list. doLoadValue leases the extension, loads the label and links the out property
 * to the update action, so later changes reach doUpdate, which re-leases, reloads the label and
 * relays out. The button's Hyperlink command builds a station ord from the extension's link ord
 * and hands it to the shell. ordToUrl turns an ord into a URL, using the applet's document base
 * and its servletPath parameter.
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
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BZoneListExtFE is a field editor that shows the output of a BZoneListExt
 * read-only, with a button linking to the zone list.
 */
public class BZoneListExtFE extends BWbFieldEditor {

    /**
     * Command action for updating this component field editor.
     * This action is typically invoked by
     * {@link #update}.
     */
    public static final Action update = newAction(0, null);

    //////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////

    /**
     * Standard constructor which populates all the widgets.
     */
    public BZoneListExtFE() {
        // Two columns put the label and the button on a single row.
        BGridPane pane = new BGridPane(2);

        //force the label to be a BString editor
        label = BWbFieldEditor.makeFor(javax.baja.sys.BString.DEFAULT);

        // Hyperlink.getLabel returns null, so the button text is set here.
        linkButton = new BButton(new Hyperlink());
        linkButton.setButtonStyle(javax.baja.ui.enums.BButtonStyle.toolBar);
        linkButton.setText("Goto List");
        // arrow is already set, because the static initializer runs before any instance is
        // constructed.
        linkButton.setImage(arrow);

        pane.add(null, label);
        pane.add(null, linkButton);

        setContent(pane);
    }

    //////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////

    public static final Type TYPE;

    private BWbFieldEditor label;
    private BButton linkButton;
    private BZoneListExt zle;
    private static BImage arrow;
    private static BModule module;
    private Applet applet;

    //////////////////////////////////////////////////////////////////
    // Inner Classes
    //////////////////////////////////////////////////////////////////

    class Hyperlink extends Command {

        public String getLabel() {
            return null;
        }

        public CommandArtifact doInvoke(CommandEvent event) {
            try {
                BInputEvent inEvent = null;

                if (event != null)
                    inEvent = event.getInputEvent();

                BWidgetShell shell = getShell();

                // The link ord is prefixed so it resolves within the station; for example
                // "slot:/Zones" becomes "station:|slot:/Zones".
                BOrd targetOrd = BOrd.make("station:|" + zle.getLinkOrd());

                // Only a hyperlink-capable shell navigates; any other shell makes the click do
                // nothing.
                if ((shell instanceof BIHyperlinkShell)) {
                    // The target is resolved relative to the ord the shell currently shows, then
                    // normalized.
                    targetOrd = BOrd.make(((BWbShell)shell).getActiveOrd(), targetOrd).normalize();
                    BIHyperlinkShell hshell = (BIHyperlinkShell)shell; 
                    hshell.hyperlink(new HyperlinkInfo(targetOrd, inEvent));
                }
            } catch (Exception ex) {
                // Any failure, including a null zle before a value is loaded, is reported in a
                // dialog instead of being propagated.
                BDialog.error(getOwner(), "Error", "Hyperlink Failed.", ex);
            }
            return null;
        }

        public Hyperlink() {
            // The command takes its module from BZoneListExt's module, paired with the key
            // "zoneListExt.hyperlink".
            super(BZoneListExtFE.this, module, "zoneListExt.hyperlink");

            this.icon = arrow;
        }
    }

    //////////////////////////////////////////////////////////////////
    // Operations
    //////////////////////////////////////////////////////////////////
    
    public void update() { 
        invoke(update, null, null); 
    }

    public Type getType() { return TYPE; }

    public void doLoadValue(BObject obj, Context cx) {
        // A value that is not a BZoneListExt throws ClassCastException here.
        zle = (BZoneListExt)obj;
        // The lease is taken so that getOut reads a current value.
        zle.lease();

        BString valStr = BString.make(zle.getOut());
        label.loadValue(valStr, cx);
        boolean en = true;
        label.setReadonly(en);

        // Changes to out invoke the update action, which refreshes the label through doUpdate.
        linkTo(zle, BZoneListExt.out, update);
    }

    public void doUpdate() {
        // A new lease is taken on each refresh before out is read again.
        zle.lease();

        BString valStr = BString.make(zle.getOut());
        label.loadValue(valStr);

        // The new text may change the label width, so the pane is laid out again.
        getContent().relayout();
    }

    public void computePreferredSize() {
        label.computePreferredSize();
        linkButton.computePreferredSize();
        // A 4-pixel gap is added in each direction; a 120-wide, 18-high label beside a 60-wide,
        // 22-high button gives 184 by 26.
        int w = (int)(label.getPreferredWidth() + 4 + linkButton.getPreferredWidth());
        int h = (int)(Math.max(label.getPreferredHeight(), linkButton.getPreferredHeight()) + 4);
        setPreferredSize(w, h);
    }

  public URL ordToUrl(BOrd targetOrd) {
    try {
      BWbShell wbShell = (BWbShell)getShell();
      String ord = targetOrd.toString();
      // Absolute web ords are returned unchanged, without being resolved.
      if (ord.startsWith("http://") || ord.startsWith("https://"))
      {
        return new URL(ord);
      }

      BOrd activeOrd = wbShell.getActiveOrd();
      // Any other ord is resolved against the active ord.
      targetOrd = BOrd.make(activeOrd, targetOrd).normalize();

      OrdTarget activeTarget = wbShell.getActiveOrdTarget();
      URL serverBase = applet.getDocumentBase();

      String servletPath = applet.getParameter("servletPath");
      URL ret;
      // A null, empty or "/" servletPath uses "/ord?" at the server root; "/web" would give
      // "/web/ord?".
      if ((servletPath == null) || (servletPath.length() == 0) || (servletPath.equals("/"))) {
        ret = new URL(serverBase, WebUtil.toUri(activeTarget, "/ord?", targetOrd, serverBase));
      } else {
        ret = new URL(serverBase, WebUtil.toUri(activeTarget, servletPath + "/ord?", targetOrd, serverBase));
      }
      return ret;
    } catch (Exception e) {
      // Every failure is rethrown as a SyntaxException whose message is the ord text.
      throw new SyntaxException(targetOrd + "", e);
    }
  }

    //////////////////////////////////////////////////////////////////
    // Class Initialization
    //////////////////////////////////////////////////////////////////

    static {
        TYPE = Sys.loadType(BZoneListExtFE.class);
        arrow = BImage.make("module://icons/x16/arrowRight.png");
        module = Sys.getModuleForClass(BZoneListExt.class);
    }
}
