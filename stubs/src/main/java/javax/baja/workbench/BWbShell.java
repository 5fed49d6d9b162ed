// Stand-in for Niagara's BWbShell: only what vykonPro calls.
package javax.baja.workbench;

import com.tridium.workbench.px.BWbPxView;
import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The headless Workbench: holds one view or field editor (slot "view") on the active ord, a "save" button under a
 * field editor, and an open dialog (slot "dialog"). It records what it is asked to do (hyperlinks, status text,
 * dialogs) for the station shell to print.
 */
public class BWbShell extends BWidget implements BIHyperlinkShell, BDialog.BDialogShell
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  public BOrd getActiveOrd() { return activeOrd; }
  public OrdTarget getActiveOrdTarget() { return new OrdTarget(activeOrd, active); }

  /**
   * This stub only records the hyperlink (its ord, and its mode unless replace) for the station
   * shell to print. It neither resolves the ord nor opens a view on it, unlike Workbench, which
   * navigates to it.
   */
  public void hyperlink(HyperlinkInfo info) { log.add("hyperlink " + info.getOrd() + (info.getMode() == BHyperlinkMode.replace ? "" : " (" + info.getMode() + ")")); }
  /** Shows or closes bubble help (a tool tip). */
  public void bubbleHelp(String text) { log.add("bubble help " + text); }
  /** The Workbench shell a widget shows in. */

  /** Shows a px page: the page in the station becomes the active ord, in the px view; its widgets stay where they are
   *  (those that run in Workbench only show from the px view's own copy). */
  public void show(BComponent page) { open(new BWbPxView(), page, page.getNavOrd()); }
  /**
   * Only logged here, in quotes; Workbench shows the text in its status bar.
   */
  public void showStatus(String text) { log.add("status \"" + text + "\""); }
  public void dialog(String text) { log.add("dialog " + text); }

  /** What was recorded since the last call. */
  public List<String> takeLog()
  {
    List<String> list = new ArrayList<>(log);
    log.clear();
    return list;
  }

  /** Closes what is open, then shows a view or field editor on a value at an ord, and loads the value into it. */
  public void open(BWidget view, BObject value, BOrd ord)
  {
    close();
    active = value;
    activeOrd = ord;
    add("view", view);
    if (view instanceof BWbEditor)
    {
      add("save", new BButton(new Save()));
      ((BWbEditor)view).loadValue(value);
    }
    else ((BWbComponentView)view).loadValue(value);
  }

  public BWidget getView() { return getChild("view"); }
  public BWbPlugin getActiveView() { return getView() instanceof BWbPlugin ? (BWbPlugin)getView() : null; }
  public static BWbShell getWbShell(BWidget w) { return w.getShell() instanceof BWbShell ? (BWbShell)w.getShell() : null; }

  /** Shows a dialog widget until closeDialog. */
  public void openDialog(BWidget dialog) { setChild("dialog", dialog); }
  public void closeDialog() { setChild("dialog", null); }

  /** Removes the open view and its links into the station. */
  public void close()
  {
    for (Property p : getDynamicPropertiesArray())
    {
      if (get(p) instanceof BWbComponentView) ((BWbComponentView)get(p)).unregisterForAllComponentEvents();
      if (get(p) instanceof BWidget) unlink((BWidget)get(p));
      remove(p);
    }
  }

  private static void unlink(BWidget w)
  {
    for (Property p : w.getDynamicPropertiesArray())
    {
      if (w.get(p) instanceof BLink) w.remove(p);
      else if (w.get(p) instanceof BWidget) unlink((BWidget)w.get(p));
    }
  }

  /** Saves the field editor's value into the property that holds the active value, then shows what was saved. */
  class Save extends Command
  {
    Save() { super(BWbShell.this, null, "save"); }

    public String getLabel() { return "Save"; }

    public CommandArtifact doInvoke() throws Exception
    {
      BWbEditor fe = (BWbEditor)getView();
      BObject v = fe.saveValue();
      if (active instanceof BComplex && ((BComplex)active).getParent() != null)
      {
        BComplex owner = ((BComplex)active).getParent();
        Property p = ((BComplex)active).getPropertyInParent();
        owner.set(p, (BValue)v);
        active = owner.get(p);
        log.add("saved " + p.getName() + " = " + owner.get(p).toString(null));
      }
      if (fe instanceof BWbFieldEditor) fe.loadValue(active);
      return null;
    }
  }

  private BObject active;
  private BOrd activeOrd = BOrd.NULL;
  private final List<String> log = new ArrayList<>();
}
