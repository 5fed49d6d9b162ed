/*
 * Shows the named links of a BHyperlinkList in a drop down beside a button that opens the selected
 * link. doLoadValue fills the list and keeps the names and ords as parallel arrays, so the drop
 * down's selected index picks the ord. Clicking the button runs the inner Hyperlink command: in an
 * applet shell the ord becomes a URL through ordToUrl and the browser shows it, and in a hyperlink
 * shell the ord is resolved against the active ord and passed on. Mouse enter and exit events
 * reach doButtonMouseEvent, which updates the status text and the cursor.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.web.WebUtil;
import com.tridium.workbench.shell.BNiagaraWbApplet;
import com.valdalia.vykonPro.util.BHyperlinkList;

import java.applet.Applet;
import java.net.URL;

import javax.baja.gx.BFont;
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
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BHyperlinkListFE is a field editor that shows the links of a
 * BHyperlinkList in a drop down, with a button that follows the
 * selected link.
 *
 * @see BHyperlinkList
 */
public class BHyperlinkListFE
  extends BWbFieldEditor
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Construct a hyperlink list field editor.
   */
  public BHyperlinkListFE()
  {
    initDefaults();

    // The lexicon and module are set up by the static initializer, which runs before any instance
    // is built, so the lexicon lookups and the Hyperlink command's module are already available
    // here.
    linkButton = new BButton(new Hyperlink());
    linkButton.setButtonStyle(BButtonStyle.make(lexicon.get("hyperlinkListSelector.buttonStyle")));
    linkButton.setText(lexicon.get("hyperlinkListSelector.buttonText"));
    linkButton.setImage(BImage.make(lexicon.get("hyperlinkListSelector.buttonImage")));
    linkButton.setFont(BFont.make(lexicon.get("hyperlinkListSelector.buttonFont")));

    linkList = new BListDropDown();

    BGridPane pane = new BGridPane(2);
    // Column 0 takes any extra width, so the drop down grows and the button keeps its preferred
    // size.
    pane.setStretchColumn(0);
    pane.add("linkList", linkList);
    pane.add("linkButton", linkButton);
    setContent(pane);

    // Routes the button's mouseEvent topic to the buttonMouseEvent action, which reaches
    // doButtonMouseEvent.
    linkTo("link1", linkButton, BButton.mouseEvent, buttonMouseEvent);
  }


 private final void initDefaults()
  {
    hll = null;
    linkNames = null;
    linkOrds = null;
    this.gap = 4;
  }
  
////////////////////////////////////////////////////////////////
// Event handlers
////////////////////////////////////////////////////////////////

  public static final Action buttonMouseEvent = newAction(0,new BMouseEvent(),null);

  /**
   * Invoke the "buttonMouseEvent" action.
   */
  public void buttonMouseEvent(BMouseEvent e) { invoke(buttonMouseEvent,e,null); }

////////////////////////////////////////////////////////////////
//  Implementation
////////////////////////////////////////////////////////////////

  /**
     * Load the links into the editor.
    */
  protected void doLoadValue(BObject value, Context cx)
  {
    // The value must be a BHyperlinkList, otherwise this cast throws.
    hll = (BHyperlinkList)value;

    Class tempClass = bStringClass;
    if (tempClass == null) {
      // Class.forName on the array name gives BString[], and loadClass with false returns its
      // component type, so the cache holds the BString class.
      tempClass = loadClass("[Ljavax.baja.sys.BString;", false);
      bStringClass = tempClass;
    }

      // The i-th name pairs with the i-th ord by position, so the two child arrays must line up
      // for the selection to open the right link.
      linkNames = (BString[])hll.getChildren(tempClass);

     Class tempClass2 = bOrdClass;
    if (tempClass2 == null) {
      tempClass2 = loadClass("[Ljavax.baja.naming.BOrd;", false);
      bOrdClass = tempClass2;
    }

    linkOrds = (BOrd[])hll.getChildren(tempClass2);

    linkList.getList().removeAllItems();
    for (int i = 0; i < linkNames.length; ++i)
      linkList.getList().addItem(linkNames[i].getString());
    // Selects the first entry, so the button follows the first link until the user picks another.
    linkList.setSelectedIndex(0);

  }

  /**
   * Callback for "buttonMouseEvent" action.
   */
  public void doButtonMouseEvent(BMouseEvent e)
  {
    if (e.getId() == 504) // mouse entered
    {
      BWidgetShell shell = getShell();
      if (shell != null)
      {
        shell.showStatus(toShowStatus());
        linkButton.setMouseCursor(MouseCursor.hand);
      }
    }
    else if (e.getId() == 505) // mouse exited
    {
      BWidgetShell shell = getShell();
      if (shell != null)
      {
        shell.showStatus("");
        linkButton.setMouseCursor(MouseCursor.normal);
      }
    }
  }

    public void computePreferredSize() {

    double prefWidth =  0;
    double prefHeight = 0;
    double listWidth = 0;
    double buttonWidth = 0;

    linkList.computePreferredSize();
    linkButton.computePreferredSize();

    listWidth = linkList.getPreferredWidth();
    buttonWidth = linkButton.getPreferredWidth();
    // With list width 120, gap 4 and button width 60 the preferred width is 184.
    prefWidth = listWidth + gap + buttonWidth;
    double prefHeightInsets = 0;
    // One gap is added to the taller child, so heights of 20 and 24 give 28.
    prefHeight = Math.max(linkList.getPreferredHeight(), linkButton.getPreferredHeight()) + gap;

   setPreferredSize(prefWidth,prefHeight);
  }


  /**
   * Convert a link ord to a URL.
   */
  public URL ordToUrl(BOrd ord)
  {
    try
    {
      BWidgetShell ws = (BWidgetShell)getShell();
      BWbShell shell = (BWbShell)ws;

      URL url;
      String address = ord.toString();

      // Absolute web addresses are used as they are, without resolving against the shell.
      if (address.startsWith("http://")  || (address.startsWith("https://") ) )
      {
        url = new URL(address);
      }
      else
      {
        // extract base OrdTarget and determine servlet path
        BOrd turd = BOrd.make(shell.getActiveOrd(), ord);
        // The relative ord is joined to the shell's active ord and normalized before it is turned
        // into a servlet URI.
        ord = turd.normalize();
        OrdTarget baseTarget = shell.getActiveOrdTarget();
        // Reads the applet field, which Hyperlink.doInvoke assigns from the shell just before it
        // calls this method.
        URL codeBase = applet.getDocumentBase();
        String servletPath = applet.getParameter("servletPath");
        if (servletPath == null || servletPath.length() == 0 || servletPath.equals("/"))
        {
          // With no servlet path, or only "/", the URI starts with "/ord?" and is resolved against
          // the document base.
          address = WebUtil.toUri(baseTarget, "/ord?", ord, codeBase);
          url = new URL(codeBase, address);
        }
        else
        {
          // A servlet path of "/app" becomes "/app/ord?".
          servletPath += "/ord?";
          address = WebUtil.toUri(baseTarget, servletPath, ord, codeBase);
          url = new URL(codeBase, address);
        }
      }

      return url;
    }
    catch(Exception e)
    {
      // Any failure is rethrown as a SyntaxException carrying the ord text, which is the
      // normalized ord if the failure came after it was resolved.
      throw new SyntaxException(ord + "", e);
    }
  }

  /**
   * Return the status for the link button.
   */

  String toShowStatus()
  {
    // An empty string is returned when nothing has been loaded or the selected ord is null.
    String s = "";

    if (linkOrds == null)
    {
      return s;
    }

    BOrd ord = linkOrds[linkList.getSelectedIndex()];
    if (ord.isNull())
    {
      return s;
    }

    BWidgetShell shell = getShell();
    if (shell instanceof BNiagaraWbApplet)
    {
      return "Link to " + ord;
    }

    if (shell instanceof BIHyperlinkShell)
    {
      return "Link to " + ord;
    }

    return "Link to ";
  }


  private BHyperlinkList hll;
 BString[] linkNames;
  BOrd[] linkOrds;

  ////////////////////////////////////////////////////////////////
  //  Hyperlink command
  ////////////////////////////////////////////////////////////////
   class Hyperlink
      extends Command
   {

    ////////////////////////////////////////////////////////////////
    // Invoke
    ////////////////////////////////////////////////////////////////

    public CommandArtifact doInvoke(CommandEvent event)
    {
      try
      {
        // The drop down's selected index picks the ord from the array filled by doLoadValue.
        BOrd ord = linkOrds[linkList.getSelectedIndex()];
        BInputEvent input = null;
        if (event != null) 
          input = event.getInputEvent();

             BWidgetShell shell = getShell();
        // Only applet shells and hyperlink shells are handled, and any other shell leaves the
        // click with no effect.
        if (shell instanceof BNiagaraWbApplet)
        {
         try
          {
          applet = ((BNiagaraWbApplet)shell).getApplet();
          applet.getAppletContext().showDocument(ordToUrl(ord));
          }
          catch (Exception exc) 
          {
            // Failures here are printed only, so they never reach the error dialog below.
            exc.printStackTrace();
          }
        }
        else if (shell instanceof BIHyperlinkShell)
        {
             BWbShell wbShell = (BWbShell)shell;
          BOrd parent = wbShell.getActiveOrd();
          // The ord is resolved against the active ord, and the input event travels with it so the
          // shell can see how the click was made.
          ord = BOrd.make(parent, ord).normalize();
                HyperlinkInfo linkInfo = new HyperlinkInfo(ord, input);
          ((BIHyperlinkShell)shell).hyperlink(linkInfo);
        }
      }
      catch(Exception e)
      {
        BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e);
      }

      return null;
    }   // end doInvoke

    public String getLabel()
    {
      return null;
    }

   public Hyperlink()
    {
      // Binds the command to this editor with the lexicon key for its properties.
      super(BHyperlinkListFE.this, module, "hyperlinkListSelector.hyperlink");
    }

   } // end class Hyperlink


  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private BButton linkButton;
  private BListDropDown linkList;

   Applet applet;
   double gap;


////////////////////////////////////////////////////////////////
// Registry
////////////////////////////////////////////////////////////////
  static Class loadClass(String className, boolean makeArray)
  {
    try
    {
      // With makeArray false the component type of the named array class is returned, and with
      // true the array class itself.
      Class cls = Class.forName(className);
      return makeArray ? cls : cls.getComponentType();
    }

    catch(ClassNotFoundException e)
    {
      // A missing class is rethrown as an Error, which stops the static initializer that called
      // this.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class hyperlinkListFEClass;
  static Class bStringClass;
  static Class bOrdClass;


  public static final Type TYPE;
  public static final UiLexicon lexicon;
  private static BModule module;

  static
  {
      if (hyperlinkListFEClass == null) {
        hyperlinkListFEClass = loadClass("[Lcom.valdalia.vykonPro.ui.BHyperlinkListFE;", false);
      }
      // Registers this class with the type system, and TYPE is returned by getType.
      TYPE = Sys.loadType(hyperlinkListFEClass);
      if (hyperlinkListFEClass == null) {
        hyperlinkListFEClass = loadClass("[Lcom.valdalia.vykonPro.ui.BHyperlinkListFE;", false);
      }
      lexicon = new UiLexicon(hyperlinkListFEClass);

      if (hyperlinkListFEClass == null) {
        hyperlinkListFEClass = loadClass("[Lcom.valdalia.vykonPro.ui.BHyperlinkListFE;", false);
      }

      // The module is passed to the Hyperlink command when each instance is built.
      module  = Sys.getModuleForClass(hyperlinkListFEClass);
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }
} // end class BHyperlinkListFE
