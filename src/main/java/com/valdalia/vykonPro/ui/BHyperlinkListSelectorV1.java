package com.valdalia.vykonPro.ui;

import com.tridium.nv.NiagaraVirtualUtil;
import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.net.URL;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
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
import javax.baja.virtual.BVirtualComponent;
import javax.baja.virtual.BVirtualGateway;
import javax.baja.workbench.BWbShell;

/**
 * Hyperlink list selector
 *
 */
public class BHyperlinkListSelectorV1 extends BFlowPane
{
	
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "ord"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ord} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#getOrd
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#setOrd
   */
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code ord} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#ord
   */
  public BOrd getOrd() { return (BOrd)get(ord); }
  
  /**
   * Set the {@code ord} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#ord
   */
  public void setOrd(BOrd v) { set(ord, v, null); }

////////////////////////////////////////////////////////////////
// Property "linkList"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code linkList} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#getLinkList
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#setLinkList
   */
  public static final Property linkList = newProperty(0, new BListDropDown(), null);
  
  /**
   * Get the {@code linkList} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#linkList
   */
  public BListDropDown getLinkList() { return (BListDropDown)get(linkList); }
  
  /**
   * Set the {@code linkList} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#linkList
   */
  public void setLinkList(BListDropDown v) { set(linkList, v, null); }

////////////////////////////////////////////////////////////////
// Property "selectionText"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code selectionText} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#getSelectionText
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#setSelectionText
   */
  public static final Property selectionText = newProperty(0, "Select Hyperlink", null);
  
  /**
   * Get the {@code selectionText} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#selectionText
   */
  public String getSelectionText() { return getString(selectionText); }
  
  /**
   * Set the {@code selectionText} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#selectionText
   */
  public void setSelectionText(String v) { setString(selectionText, v, null); }

////////////////////////////////////////////////////////////////
// Property "wbTarget"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code wbTarget} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#getWbTarget
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#setWbTarget
   */
  public static final Property wbTarget = newProperty(0, BDynamicEnum.make(0,BEnumRange.make(BHyperlinkMode.TYPE)), null);
  
  /**
   * Get the {@code wbTarget} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#wbTarget
   */
  public BEnum getWbTarget() { return (BEnum)get(wbTarget); }
  
  /**
   * Set the {@code wbTarget} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#wbTarget
   */
  public void setWbTarget(BEnum v) { set(wbTarget, v, null); }

////////////////////////////////////////////////////////////////
// Property "browserTarget"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code browserTarget} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#getBrowserTarget
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#setBrowserTarget
   */
  public static final Property browserTarget = newProperty(0, "_self", null);
  
  /**
   * Get the {@code browserTarget} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#browserTarget
   */
  public String getBrowserTarget() { return getString(browserTarget); }
  
  /**
   * Set the {@code browserTarget} property.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#browserTarget
   */
  public void setBrowserTarget(String v) { setString(browserTarget, v, null); }

////////////////////////////////////////////////////////////////
// Action "actionPerf"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code actionPerf} action.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#actionPerf()
   */
  public static final Action actionPerf = newAction(0, null);
  
  /**
   * Invoke the {@code actionPerf} action.
   * @see com.valdalia.vykonPro.ui.BHyperlinkListSelectorV1#actionPerf
   */
  public void actionPerf() { invoke(actionPerf, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Drop-down of hyperlinks read from a station component at ord. Its BString, BOrd and BBoolean
   * children give each link's name, target and external flag, matched by index.
   */
  public static final Type TYPE = Sys.loadType(BHyperlinkListSelectorV1.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	@Override
	public void started()
	{
		// The list is filled before linking, so the first selection event already sees the link
		// arrays. Selecting an item fires actionPerf.
		initializeList();
		getLinkList().setEnabled(true);
		linkTo("link0", getLinkList().getList(), BList.actionPerformed, actionPerf);
	}
	
	public void changed(Property prop, Context cx)
	{
		// Changes before start are ignored; started() builds the list anyway.
		if (!isRunning()) return;
		
		if (prop.equals(ord))
		{
			initializeList();
		}

	}

	public void initializeList()
	{
		BWidgetShell shell = getShell();
		// Only the BOrd.NULL instance itself counts as unset.
		if (shell != null && getOrd() != BOrd.NULL)
		{
			if (shell instanceof BWbShell)
			{
				// The ord is resolved relative to the shell's current target.
				BObject base = ((BWbShell)getShell()).getActiveOrdTarget().get();
				hll = (BComponent) getOrd().resolve(base).get();
				// Leases the component so its child slots are available before they are read.
				hll.lease(1);
				// Index i of names, ords and external flags must describe the same link; a shorter
				// array makes later selections fail.
				linkNames =  (BString[])hll.getChildren(BString.class);
				linkOrds =  (BOrd[])hll.getChildren(BOrd.class);
				linkExt =  (BBoolean[])hll.getChildren(BBoolean.class);
				// For a virtual component the gateway is kept, so doActionPerf can rewrite its
				// ords.
				if (hll instanceof BVirtualComponent)
				{
					BVirtualComponent vcomp = (BVirtualComponent) hll;
					gw = vcomp.getVirtualGateway();
				}
			}
		}
		
		// Outside a workbench shell the arrays keep what an earlier call stored, null at first,
		// which shows the placeholder.
		getLinkList().getList().removeAllItems();
		if (linkNames != null && linkOrds != null && linkNames.length > 0 && linkOrds.length > 0)
		{
			// The prompt takes index 0, so link i sits at list index i+1.
			getLinkList().getList().addItem(getSelectionText());
			for (int i = 0; i < linkNames.length; i++)
			{
				getLinkList().getList().addItem(linkNames[i].getString());
			}
		}
		else
		{
			getLinkList().getList().addItem("Configure Hyperlink List component in station");
		}
		
		getLinkList().setSelectedIndex(0);
		
	}
	
	public void doActionPerf()
	{
		int item = getLinkList().getList().getSelection().getItem();

		getLinkList().closeDropDown();
		
		getLinkList().setSelectedIndex(item);
		try 
		{
			// list entry 0 is the selection prompt, so entries are offset by one
			int s = getLinkList().getSelectedIndex();
			// The prompt, or no selection at all, navigates nowhere.
			if (s <= 0)
				return;
			s--;
			BOrd ord = linkOrds[s];

			boolean external = (linkExt[s]).getBoolean();

			// Non-external ords of a virtual component are rewritten into the client virtual space
			// under the gateway's nav ord.
			if (gw != null && external == false)
				ord = BOrd.make((gw.getNavOrd()).relativizeToSession(), NiagaraVirtualUtil.fromServerOrdToClientVirtual(BOrd.make("slot:/"), ord) );

			BWidgetShell shell = getShell();
			// In an applet the ord becomes a URL opened in browserTarget, "_self" by default.
			if (shell instanceof BNiagaraWbApplet)
			{
				try
				{
					BNiagaraWbApplet wbapp = (BNiagaraWbApplet)shell;
					URL url = wbapp.ordToUrl(ord);
					BIAppletLinks.hyperlink(wbapp, url, getBrowserTarget());
					
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			else if (shell instanceof BIHyperlinkShell)
			{
				// Non-external ords are made absolute against the shell's active ord; external
				// ords are used as given.
				if (external == false) 
					ord = BOrd.make( ((BWbShell)shell).getActiveOrd(),ord).normalize();
				BHyperlinkMode hyperlinkmode;
				// Ordinals 0, 1 and 2 open the link in place, in a new tab or in a new shell; any
				// other value does nothing.
				switch  (getWbTarget().getOrdinal()) 
				{
				case 0 :
					((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, BHyperlinkMode.replace));
					break;
				case 1 :
					hyperlinkmode = BHyperlinkMode.make("newTab");
					((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, hyperlinkmode));
					break;
				case 2: 		
					hyperlinkmode = BHyperlinkMode.make("newShell");
					((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, hyperlinkmode));
					break;
				}
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed, leaving the shell where it was.
			e.printStackTrace();
		}	
		
	}
	
	  public BIcon getIcon() 
	    {
	        return icon;
	    }
	    private static final BIcon icon = BIcon.std("hyperlink.png");
	    
	    /**
	     * State from the last initializeList, read by doActionPerf.
	     */
	    private BComponent hll = null;
	    private BVirtualGateway gw = null;
	    BString[] linkNames = null;
	    BOrd[] linkOrds = null;
	    private BBoolean[] linkExt = null;

}
