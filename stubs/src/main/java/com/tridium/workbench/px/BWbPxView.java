// Stand-in for Niagara's Workbench px view: what the station shell calls to show a px page.
package com.tridium.workbench.px;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Shows a px page: a folder of widgets kept in the station. Its widgets show where they are, but Workbench works on
 * its own copy (held here, so it runs outside the station) of each widget this view is registered on as an agent; the
 * view is modified when a widget in it is.
 */
public class BWbPxView extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPxView.class);

  protected void doLoadValue(BObject value, Context cx)
  {
    setContent(new BWidget());
    for (BWidget w : ((BComponent)value).getChildren(BWidget.class))
      if (Sys.getAgents(w.getType()).contains(TYPE)) getContent().add(w.getName(), w.newCopy());
  }

  /** A widget of the page as Workbench shows it: in Workbench's own copy, else the widget itself. */
  public BWidget shown(BWidget w)
  {
    List<String> names = new ArrayList<>();
    for (BComplex c = w; c instanceof BWidget; c = c.getParent()) names.add(0, c.getName());
    Object copy = getContent();
    for (String name : names) copy = copy instanceof BComplex ? ((BComplex)copy).get(name) : null;
    return copy instanceof BWidget ? (BWidget)copy : w;
  }

  protected String dumpText() { return isModified() ? "modified" : ""; }
}
