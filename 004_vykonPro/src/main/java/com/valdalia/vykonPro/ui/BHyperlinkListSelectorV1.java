/*
 * Fills a drop-down with the names of a BHyperlinkList component and opens the paired ord as soon
 * as an entry is picked. initializeList resolves the ord property against the Workbench's active
 * target and caches the names and ords in shared fields. The list's actionPerformed is linked to
 * actionPerf, so doActionPerf reads those fields to navigate. Under an applet shell the ord
 * becomes a URL opened with browserTarget. Under a hyperlink shell it is made relative to the
 * active ord and opened in the mode chosen by the wbTarget ordinal.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.workbench.shell.BNiagaraWbApplet;
import com.valdalia.vykonPro.util.BHyperlinkList;

import java.net.URL;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.workbench.BWbShell;

public class
  BHyperlinkListSelectorV1
  extends BFlowPane
{


  /**
   * Points to the BHyperlinkList to show. It is resolved relative to the shell's active ord
   * target, and changing it while running rebuilds the list.
   */
  public static final Property ord = newProperty(0, BOrd.NULL, null);

  public BOrd getOrd() { return (BOrd)get(ord); }

  public void setOrd(BOrd v) { set(ord, v, null); }


  public static final Property linkList = newProperty(0, new BListDropDown(), null);

  public BListDropDown getLinkList() { return (BListDropDown)get(linkList); }

  public void setLinkList(BListDropDown v) { set(linkList, v, null); }


  /**
   * Shown as list item 0, so link entries start at index 1 and doActionPerf subtracts one.
   */
  public static final Property selectionText = newProperty(0, "Select Hyperlink", null);

  public String getSelectionText() { return getString(selectionText); }

  public void setSelectionText(String v) { setString(selectionText, v, null); }


  /**
   * Only ordinals 0, 1 and 2 lead to navigation in doActionPerf (replace, new tab, new shell). Any
   * other ordinal does nothing.
   */
  public static final Property wbTarget = newProperty(0, BDynamicEnum.make(0,BEnumRange.make(BHyperlinkMode.TYPE)), null);

  public BEnum getWbTarget() { return (BEnum)get(wbTarget); }

  public void setWbTarget(BEnum v) { set(wbTarget, v, null); }


  /**
   * Passed along with the URL only when running in an applet shell.
   */
  public static final Property browserTarget = newProperty(0, "_self", null);

  public String getBrowserTarget() { return getString(browserTarget); }

  public void setBrowserTarget(String v) { setString(browserTarget, v, null); }


  /**
   * Linked in started() to the inner list's actionPerformed, so choosing an entry runs
   * doActionPerf.
   */
  public static final Action actionPerf = newAction(0, null);

  public void actionPerf() { invoke(actionPerf, null, null); }






@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BHyperlinkListSelectorV1.class);




@Override
public BIcon getIcon() { return icon; }
private static final BIcon icon = BIcon.std("hyperlink.png");




@Override
public void started()
{
  // The list and cached arrays are filled before the link is made, so the first selection already
  // has linkOrds to index.
  initializeList();
  getLinkList().setEnabled(true);
  linkTo("link0",getLinkList().getList(),BList.actionPerformed,actionPerf);
}


@Override
public void changed(Property prop, Context cx)
{
  // Changes before start are ignored because started() builds the list itself.
  if (!isRunning()) return;

  if (prop.equals(ord))
    initializeList();


}



public void
initializeList()
{
  BWidgetShell shell = getShell();

  // Resolving happens only with a Workbench shell and a set ord. Otherwise the arrays keep their
  // previous contents, which are null at first, and the list is rebuilt from those.
  if ((shell!=null)&& (getOrd()!=BOrd.NULL)
      && shell instanceof BWbShell)
  {
    BObject  base =
      ((BWbShell)getShell()).getActiveOrdTarget().get();
    hll=(BHyperlinkList)getOrd().resolve(base).get();
    // Leases the component so its child slots are loaded before getChildren reads them.
    hll.lease();
    // Names and ords are paired by position: the i-th BString child labels the i-th BOrd child.
    linkNames = (BString[]) hll.getChildren(BString.class);
    linkOrds = (BOrd[]) hll.getChildren(BOrd.class);
  }

  getLinkList().getList().removeAllItems();
  // Both arrays must be non-empty. For example, two names give three items: the prompt at 0, then
  // name 0 at 1 and name 1 at 2.
  if ((linkNames!=null)&&(linkOrds!=null)
      &&(linkNames.length>0)&&(linkOrds.length>0))
  {
    getLinkList().getList().addItem(getSelectionText());
    for (int i = 0; i < linkNames.length; i++)
      getLinkList().getList().addItem(linkNames[i].getString());
  }
  else
  {
    // This fallback sits at index 0, which doActionPerf treats like the prompt and ignores.
    getLinkList().getList().addItem("Configure Hyperlink List component in station");
  }
  getLinkList().setSelectedIndex(0);
}

public void
doActionPerf()
{
  // Reads the clicked row from the inner list, closes the drop-down, then sets that row on the
  // drop-down so its shown value matches.
  int item = getLinkList().getList().getSelection().getItem();
  getLinkList().closeDropDown();
  getLinkList().setSelectedIndex(item);
  try
  {
    // the first list entry is the selection prompt, so shift back to the link index
    int s  = getLinkList().getSelectedIndex();
    // Index 0 (prompt or fallback) or -1 (nothing selected) opens nothing. Picking the third row
    // gives s = 2, then s-- selects linkOrds[1].
    if ( s <= 0 ) return;
    s--;
    BOrd  ord = linkOrds[s];

    BWidgetShell shell = getShell();
    if (shell instanceof BNiagaraWbApplet)
    {
      try
      {
        BNiagaraWbApplet  wbapp = (BNiagaraWbApplet)shell;
        URL  url = wbapp.ordToUrl(ord);

        BIAppletLinks.hyperlink(wbapp, url, getBrowserTarget());
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    else if (shell instanceof BIHyperlinkShell)
    {
      switch (getWbTarget().getOrdinal())
      {
        case 0:
          // Makes the ord relative to the active ord and normalizes it before replacing the
          // current view. Cases 1 and 2 do the same with a new-tab or new-shell mode.
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
          ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, BHyperlinkMode.replace));
          break;
        case 1:
          BHyperlinkMode newTab = BHyperlinkMode.make("newTab");
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
          ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, newTab));
          break;
        case 2:
          BHyperlinkMode newShell = BHyperlinkMode.make("newShell");
          ord = BOrd.make(((BWbShell)shell).getActiveOrd(), ord).normalize();
          ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, newShell));
          break;
        // Other ordinals are silently ignored.
        default:
      }

    }
  }
  catch(Exception e)
  {
    // Any failure in lookup or navigation is printed to the console, and the widget is left as is.
    e.printStackTrace();
  }
}



/**
 * Shared between initializeList, which fills these, and doActionPerf, which reads linkOrds.
 */
private BHyperlinkList hll = null;
BString[] linkNames = null;
BOrd[] linkOrds = null;



}
