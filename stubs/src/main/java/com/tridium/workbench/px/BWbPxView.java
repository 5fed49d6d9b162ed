// Stand-in for Niagara's Workbench px view: what the station shell calls to show a px page.
package com.tridium.workbench.px;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Shows a px page: a widget tree kept in the station. Workbench works on its own copy of the widgets (so they run
 * outside the station); the view is modified when a widget in it is.
 */
public class BWbPxView extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPxView.class);

  protected void doLoadValue(BObject value, Context cx) { setContent((BWidget)((BWidget)value).newCopy()); }

  protected String dumpText() { return isModified() ? "modified" : ""; }
}
