package com.valdalia.vykonPro.ui;

import com.tridium.web.WebUtil;
import com.tridium.workbench.shell.BNiagaraWbApplet;
import com.valdalia.vykonPro.util.BHyperlinkList;

import java.applet.Applet;
import java.net.URL;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;

/**
 * <p>Holds a titled, selectable list of hyperlinks.  This creates an object that has a drop down list box and a button.
 * The button, when pressed, follows the selected hyperlink depending on where it is used - in the workbench it
 * follows the hyperlink according to the workbench target, in a workbench applet it asks the browser to show
 * the document in the browser target.</p>
 * 
 * <p>The names and ords of the links are read from a hyperlink list.</p>
 * 
 * @see com.valdalia.vykonPro.util.BHyperlinkList
 */

public class BHyperlinkListSelector
    extends BFlowPane
{

  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public static final Property linkList = newProperty(0, new BListDropDown(), null);
  public static final Property linkButton = newProperty(0, makeLinkButton(), null);
  public static final Property wbTarget = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(BHyperlinkMode.TYPE)), null);
  public static final Property browserTarget = newProperty(0, "_self", null);

  public static final Action actionPerf = newAction(0, null);
  public static final Action buttonMouseEvent = newAction(0, new BMouseEvent(), null);

  public BOrd getOrd()
  {
    return (BOrd)get(ord);
  }

  public void setOrd(BOrd newValue)
  {
    set(BHyperlinkListSelector.ord, newValue, null);
  }

  public BListDropDown getLinkList()
  {
    return (BListDropDown)get(linkList);
  }

  public void setLinkList(BListDropDown newValue)
  {
    set(linkList, newValue, null);
  }

  public BButton getLinkButton()
  {
    return (BButton)get(linkButton);
  }

  public void setLinkButton(BButton newValue)
  {
    set(linkButton, newValue, null);
  }

  public BEnum getWbTarget()
  {
    return (BEnum)get(wbTarget);
  }

  public void setWbTarget(BEnum newValue)
  {
    set(wbTarget, newValue, null);
  }

  public String getBrowserTarget()
  {
    return getString(browserTarget);
  }

  public void setBrowserTarget(String newValue)
  {
    setString(browserTarget, newValue, null);
  }

  public void actionPerf()
  {
    invoke(actionPerf, null, null);
  }

  public void buttonMouseEvent(BMouseEvent newValue)
  {
    invoke(buttonMouseEvent, newValue, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public void started()
  {
    // The command must be set before the list is filled, and the links are made last, so list
    // picks and mouse events reach actionPerf and buttonMouseEvent only once the component is
    // running.
    getLinkButton().setCommand( new Hyperlink(), false, false);
    initializeList();
    getLinkList().setEnabled(true);
    
    linkTo( "link0", getLinkList().getList(), BList.actionPerformed, actionPerf );
    linkTo( "link1", getLinkButton(), BButton.mouseEvent, buttonMouseEvent );
  }
  
  private static final BButton makeLinkButton()
  {
    BButton b = new BButton();
    
    b.setButtonStyle(BButtonStyle.normal);
    b.setText( "Hyperlink");                       // This sets the default value
    b.setImage( BImage.make(BOrd.make("module://icons/x16/hyperlink.png")));
  
    return b;
  }
  
  /**
   * Reloads the list when the ord changes while running.
   *
   * @param  prop the property that changed
   */
  public void changed(Property prop, Context cx)
  {
    // Changes made before start are ignored; started() fills the list once the component runs.
    if (!isRunning()) return;

    if (prop.equals(ord))  initializeList();
  }
  
  /**
   * Resolves the ord to the hyperlink list, reads its link names and ords and adds the names
   * to the drop down list, selecting the first entry.
   */
  public void initializeList()
  {
    BWidgetShell wbShell = getShell();
    if (wbShell != null) {
      // The ord is resolved only under a workbench shell with the ord set; otherwise linkNames and
      // linkOrds keep their previous values, which may still be null.
      if ( getOrd() != BOrd.NULL ){
        if ( wbShell instanceof BWbShell ){
          // Resolve the ord relative to the active ord target
         BObject base = ((BWbShell)getShell()).getActiveOrdTarget().get();
         // The cast fails if the ord does not resolve to a hyperlink list; that exception is not
         // caught here.
         hll = (BHyperlinkList)getOrd().resolve(base).get();  
         hll.lease();
         linkNames = (BString[])hll.getChildren(BString.class);
         linkOrds = (BOrd[])hll.getChildren(BOrd.class);
        }
      }
    }
    // List entry i stands for linkOrds[i]; the names give the entries and the ords are looked up
    // by the selected index.
    if((linkNames != null) && (linkOrds != null)) {
      getLinkList().getList().removeAllItems();
      // If either array is empty, the list stays cleared and nothing is selected.
      if((linkNames.length > 0) && (linkOrds.length > 0)) {
      for(int i = 0; i < linkNames.length; i++)
        getLinkList().getList().addItem((linkNames[i]).getString());
      getLinkList().setSelectedIndex(0);
      }
      else return;
    }
    else return;
  }
  
  public void doActionPerf()
  {
    // Carry the index selected in the list over to the drop down
    int i = getLinkList().getList().getSelection().getItem();
    getLinkList().closeDropDown();
    getLinkList().setSelectedIndex(i);
  }
  
  
  
  /**
   * <P>This routine handles the mouse events for the button that is displayed on screen.  If it is a mouse over event,
   * then it paints the status bar with the ord to go to.  IF it is the mouse going away, then it cleans the status bar.
   * </p>
   * @param evt <code>BMouseEvent</code> - this is nothing more than a trigger.
   */
  public void doButtonMouseEvent(BMouseEvent evt)
  {
    // 504 and 505 are the AWT mouse entered and mouse exited event ids.
    if (evt.getId() == 504){          // mouse entered
      BWidgetShell wbShell = getShell();
      if (wbShell != null){
        wbShell.showStatus(toShowStatus());
        getLinkButton().setMouseCursor(MouseCursor.hand);
      }
    } else if (evt.getId() == 505){   // mouse exited
      BWidgetShell wbShell = getShell();
      if (wbShell != null){
        wbShell.showStatus("");
        getLinkButton().setMouseCursor(MouseCursor.normal);
      }
    }
  }
  
  public URL ordToUrl(BOrd ord)
  {
    try { 
      BWbShell          wbShell        = (BWbShell)getShell();
      String            ordString      = ord.toString();

      // Absolute http and https links go to the browser unchanged, without passing through the
      // station's ord servlet.
      if (ordString.startsWith("http://") || ordString.startsWith("https://")) {
        return new URL(ordString);
      }

      // Relative ords are resolved against the active ord first, so the servlet URL carries a full
      // ord.
      ord = BOrd.make(wbShell.getActiveOrd(), ord).normalize();
      OrdTarget         ordTarget      = wbShell.getActiveOrdTarget();
      // applet is set only by Hyperlink.doInvoke, just before this call; any failure here,
      // including a null applet or a shell that is not a BWbShell, is rethrown as a
      // SyntaxException naming the ord.
      URL               baseUrl        = applet.getDocumentBase();
      String            servletPath    = applet.getParameter("servletPath");
      URL               targetUrl      = null;

      // An empty or "/" servletPath maps to "/ord?"; for example, servletPath "/app" gives
      // "/app/ord?".
      if ( (servletPath == null) || (servletPath.length() == 0 ) || servletPath.equals("/") ) {
        targetUrl = new URL( baseUrl, WebUtil.toUri(ordTarget, "/ord?", ord, baseUrl) );
      } else {
        targetUrl = new URL( baseUrl, WebUtil.toUri(ordTarget, servletPath + "/ord?", ord, baseUrl) );
      }

      return targetUrl; 
    } catch(Exception ex) {
      throw new SyntaxException("" + ord, ex);
    }
  }

  
  /**
   * <P>This method checks the type of the shell and issues an appropriate message as to what this item is doing when
   * the user holds the mouse over it.</p>
   * @return - String - a message of status.
   */
  String toShowStatus()
  {
    // The status is empty until a list has loaded, and also when the selected ord is null.
    if(linkOrds == null) { return ""; }
    BOrd selOrd = linkOrds[getLinkList().getSelectedIndex()];
    if( selOrd.isNull()) { return ""; }
    
    BWidgetShell wbShell = getShell();
    // The applet shell is tested first, so it reports the browser target rather than the workbench
    // target.
    if (wbShell instanceof BNiagaraWbApplet) {
      return "Link to " + selOrd + " | target " + getBrowserTarget();
}
    else if (wbShell instanceof BIHyperlinkShell){
      return "Link to " + selOrd + " | target " + getWbTarget();
    }
    else return "Link to ";
  }

  public BIcon getIcon()
  {
    return icon;
  }

  public static final Type TYPE = Sys.loadType(BHyperlinkListSelector.class);
  
  /* Insert any private fields and methods below */
  
  private static final BIcon icon = BIcon.std("hyperlink.png");
  public static final UiLexicon lexicon = new UiLexicon(BHyperlinkListSelector.class);
  private static BModule module = 
  Sys.getModuleForClass(BHyperlinkListSelector.class);
  private BHyperlinkList  hll;
  BString[]       linkNames;
  BOrd[]          linkOrds;
  Applet          applet;
  
  class Hyperlink extends Command
  {
    public Hyperlink()
    {
      super(BHyperlinkListSelector.this, BHyperlinkListSelector.module,"hyperlinkListSelector.hyperlink");
    }
    /**
     * <P>Goes to the location specified by the selected ord.  In the workbench the workbench target
     * selects whether the link opens in place, in a new tab or in a new shell.</p>
     */
    public CommandArtifact doInvoke(CommandEvent ce) 
    {
      try
      {
        // This is the ord that we want to follow!
        BOrd ord = linkOrds[getLinkList().getSelectedIndex()];

        // Get the event that triggered this stuff
        BInputEvent event = null;
        // The event may be null; HyperlinkInfo then gets a null event in the open-in-place case.
        if( ce != null )
          event = ce.getInputEvent();

        BWidgetShell wbShell = getShell();

        if (wbShell instanceof BNiagaraWbApplet)
        {
          try
          {
            BNiagaraWbApplet app = (BNiagaraWbApplet)wbShell;
            // The applet is cached here because ordToUrl reads it.
            applet = app.getApplet();

            // Let the browser show the document in the browser target
            applet.getAppletContext().showDocument( ordToUrl(ord), getBrowserTarget() );
          }
          catch (Exception e)
          {
            // Applet failures are only printed; no dialog is shown.
            e.printStackTrace();
          }
        }
        else if (wbShell instanceof BIHyperlinkShell)
        {
          // Ordinals 0, 1 and 2 open in place, in a new tab and in a new shell; any other ordinal
          // does nothing.
          switch(getWbTarget().getOrdinal()) 
          {
            case 0:
            {
              BOrd targetOrd = BOrd.make(((BWbShell)wbShell).getActiveOrd(), ord).normalize();
              // Open in place, using the triggering event
              ((BIHyperlinkShell)wbShell).hyperlink(new HyperlinkInfo(targetOrd, event));
              break;                   
            }
            case 1:
            {
              BHyperlinkMode HLMode = BHyperlinkMode.make("newTab");
              BOrd targetOrd = BOrd.make(((BWbShell)wbShell).getActiveOrd(), ord).normalize();
              // Open in new tab
              ((BIHyperlinkShell)wbShell).hyperlink(new HyperlinkInfo(targetOrd, HLMode));
              break;
            }
            case 2:
            {
              BHyperlinkMode HLMode = BHyperlinkMode.make("newShell");
              BOrd targetOrd = BOrd.make(((BWbShell)wbShell).getActiveOrd(), ord).normalize();
              // Open in new shell
              ((BIHyperlinkShell)wbShell).hyperlink(new HyperlinkInfo(targetOrd, HLMode));
              break;
            }
            default:
              break;
          }
        }
      } 
      catch(Exception e)
      {
        // Errors outside the applet path, including a bad selected index, are reported in a
        // dialog.
        BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e);
      }

      return null; // no artifact to return
    }

    public String getLabel() 
    { 
      // Returning null leaves the button's own text in place as its label.
      return null; // label is already set on the button
    }
  }
}
