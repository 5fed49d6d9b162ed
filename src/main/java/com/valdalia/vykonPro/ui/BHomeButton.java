/*
 * Button that sends the Workbench shell to a home ord, and whose text comes either from a lexicon
 * label or from a textOverride format. When the button starts inside a BWbShell it gets a HomeLink
 * command, and stopped removes that command again. HomeLink uses the shell's home ord when the
 * shell provides one, and the station root otherwise.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BModule;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 *  BHomeButton is a button that hyperlinks the workbench shell to its
 *  home ord.  The button text may be replaced by the textOverride format.
**/

public class BHomeButton extends BButton
{
  public BHomeButton()
  {
    // Starts with the home icon and the lexicon label, and stays disabled until a command is set
    // in started.
    super(BImage.make(icon), label);
    setEnabled(false);
    setFlags(text, 3);
    setFlags(enabled, 3);
  }


  /**
   * The default format means the lexicon label is shown, and any other format is evaluated against
   * this button.
   */
  public static final Property textOverride = newProperty(0, BFormat.DEFAULT, null);

  public BFormat getTextOverride() { return (BFormat)get(textOverride); }
  public void setTextOverride(BFormat v) { set(textOverride, v, null); }

  public static final Type TYPE = Sys.loadType(BHomeButton.class);
  public Type getType() { return TYPE; }


  /**
   * Update the button text; returns true when the default label is used.
   */
  boolean updateText() {
    boolean def = false;
    BFormat txt = getTextOverride();
    // The default is found by comparing references, so only the BFormat.DEFAULT instance counts as
    // no override.
    if (txt == BFormat.DEFAULT) {
      def = true;
    }

    setText(def ? label : txt.format(this));
    return def;
  }

  public void started() throws Exception {
    super.started();

    // updateText runs before the command is set, and its result is passed to setCommand as the
    // first flag.
    boolean defText = updateText();
    boolean defTip = false;

   // Outside a BWbShell no command is set, so the button stays disabled.
   if (getShell() instanceof BWbShell) {
       setCommand(new HomeLink(this, module, label), defText, defTip);
    }

  }

  /**
   * Clear the command when stopped.
   */
  public void stopped() throws Exception
  {
    super.stopped();
    // Removing the command means a stopped button no longer holds the shell through its command.
    setCommand(null, true, true);
  }

  public void mouseEntered(BMouseEvent e) {
    super.mouseEntered(e);
    setMouseCursor(MouseCursor.hand);
  }

  public void mouseExited(BMouseEvent e) {
    super.mouseExited(e);
    setMouseCursor(MouseCursor.normal);
  }

  public BIcon getIcon() {
    return icon;
  }

  private class HomeLink
      extends Command
  {

    public HomeLink(BWidget w, BModule m, String key) {
      // The key passed in is not used, and the command always takes its lexicon entry from
      // "commands.home.label".
      super(w, m, "commands.home.label");
    }
    public CommandArtifact doInvoke() throws Exception {
      BWbShell shell = (BWbShell)getShell();
      BOrd activeOrd = BOrd.NULL;

          // use the shell's home ord, or the station root otherwise
          if (shell instanceof BNiagaraWbShell) {
            // The home ord is taken from the Niagara shell's own commands, and other shells fall
            // back to the station root slot.
            activeOrd = ((BNiagaraWbShell)shell).commands.getHomeOrd();
          }
           else {
            activeOrd = BOrd.make("station:|slot:/");}

        // Only a hyperlink shell is navigated, and other shells ignore the click.
        if (shell instanceof BIHyperlinkShell) {
          HyperlinkInfo linkInfo = new HyperlinkInfo(activeOrd);
          ((BIHyperlinkShell)shell).hyperlink(linkInfo);
        }

      return null;
    }
  }


      protected static final Lexicon lex;
      static final String label;
      private static final BIcon icon = BIcon.std("home.png");

      private static BModule module;
      static Class homeButtonClass;


  // Registry ---------------------------------------------------------------

  static
  {
      if (homeButtonClass == null) {
        homeButtonClass = loadClass("[Lcom.valdalia.vykonPro.ui.BHomeButton;", false);
      }
         lex = Lexicon.make(homeButtonClass);
       // The label is read once when the class loads, and both the constructor and updateText use
       // it.
       label = lex.getText("commands.home.label");

      if (homeButtonClass == null) {
        homeButtonClass = loadClass("[Lcom.valdalia.vykonPro.ui.BHomeButton;", false);
      }
         module = Sys.getModuleForClass(homeButtonClass);
  }

   static Class loadClass(String className, boolean makeArray)
  {
    try
    {
      Class cls = Class.forName(className);
      return makeArray ? cls : cls.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
