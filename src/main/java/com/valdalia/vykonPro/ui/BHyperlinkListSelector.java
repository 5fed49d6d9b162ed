/*
 * Widget pane pairing a drop-down of link names, read from a BHyperlinkList component, with a
 * button that opens the selected link. started() gives the button its Hyperlink command, fills the
 * list through initializeList, and links list selections and button mouse events to this pane's
 * actions. initializeList caches the names and ords in fields that the Hyperlink command and the
 * hover status read later. Picking an entry only updates the selection; navigation happens when
 * the button is pressed. Under an applet shell the ord is opened as a URL with browserTarget.
 * Under a hyperlink shell it is resolved against the active ord and opened per the wbTarget
 * ordinal.
 */
package com.valdalia.vykonPro.ui;

import com.tridium.workbench.shell.BNiagaraWbApplet;
import com.valdalia.vykonPro.util.BHyperlinkList;

import java.net.URL;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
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

public class
BHyperlinkListSelector
  extends BFlowPane
{


/**
 * Points to the BHyperlinkList whose children fill the list. Changing it while running rebuilds
 * the list through changed().
 */
public static final Property ord = newProperty(0, BOrd.NULL, null);

public BOrd getOrd() { return (BOrd)get(ord); }

public void setOrd(BOrd v) { set(ord, v, null); }
  

public static final Property linkList = newProperty(0, new BListDropDown(), null);

public BListDropDown getLinkList() { return (BListDropDown)get(linkList); }

public void setLinkList(BListDropDown v) { set(linkList, v, null); }
  

/**
 * The default button comes from makeLinkButton and has no command; started() attaches the
 * Hyperlink command.
 */
public static final Property linkButton = newProperty(0, makeLinkButton(), null);

public BButton getLinkButton() { return (BButton)get(linkButton); }

public void setLinkButton(BButton v) { set(linkButton, v, null); }
  

/**
 * Ordinal 0 opens using the triggering input event, 1 in a new tab, and 2 in a new shell. Any
 * other value opens nothing.
 */
public static final Property wbTarget = newProperty(0, BDynamicEnum.make(0,BEnumRange.make(BHyperlinkMode.TYPE)), null);

public BEnum getWbTarget() { return (BEnum)get(wbTarget); }

public void setWbTarget(BEnum v) { set(wbTarget, v, null); }
  

/**
 * Used for applet navigation and shown in the hover status under an applet shell.
 */
public static final Property browserTarget = newProperty(0, "_self", null);

public String getBrowserTarget() { return getString(browserTarget); }

public void setBrowserTarget(String v) { setString(browserTarget, v, null); }
  

/**
 * Linked to the list's actionPerformed. It only mirrors the chosen row onto the drop-down.
 */
public static final Action actionPerf = newAction(0, null);

public void actionPerf() { invoke(actionPerf, null, null); }
  

/**
 * Receives the button's mouse events through the link1 link made in started().
 */
public static final Action buttonMouseEvent = newAction(0,new BMouseEvent(),null);

public void buttonMouseEvent(BMouseEvent event)
{ invoke(buttonMouseEvent, event, null); }
  
  
  
   
   
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BHyperlinkListSelector.class);   
   
   
   

   @Override
   public BIcon getIcon() { return icon; }
   private static final BIcon icon = BIcon.std("hyperlink.png");

   
   
   
   
   @Override
   public void started()
   {

      // The command is set here because Hyperlink is an inner class needing this instance, which
      // the static makeLinkButton cannot supply.
      getLinkButton().setCommand(new Hyperlink(), false, false);

      // The list is filled before the links are made, so the arrays are ready when the button or
      // list first fires.
      initializeList();
      getLinkList().setEnabled(true);
      linkTo("link0",getLinkList().getList(),BList.actionPerformed,actionPerf);
      linkTo("link1",getLinkButton(),BButton.mouseEvent,buttonMouseEvent);
      

      
   }
   

   
   /**
    * Static because it runs while the linkButton Property is being created during class
    * initialization.
    */
   private static BButton makeLinkButton()
   {
      BButton b = new BButton();
      b.setButtonStyle(BButtonStyle.normal);
      b.setText("Hyperlink");
      b.setImage(BImage.make(BOrd.make("module://icons/x16/hyperlink.png")));
      return b;
   }   
   

   @Override
   public void changed(Property prop, Context cx)
   {
      // Ignored until running, since started() builds the list itself.
      if (!isRunning()) return;

      if (prop.equals(ord))
         initializeList();


   }
   

                
                
   public void
   initializeList()
   {
      BWidgetShell shell = getShell();
            
      // Resolving needs a Workbench shell and a set ord. Otherwise the arrays keep their earlier
      // contents, which are null at first.
      if ((shell!=null)&& (getOrd()!=BOrd.NULL)
           && shell instanceof BWbShell)
      {
         BObject  base =
           ((BWbShell)getShell()).getActiveOrdTarget().get();
         // Resolved relative to the object the Workbench is showing. The cast requires a
         // BHyperlinkList there.
         hll=(BHyperlinkList)getOrd().resolve(base).get();
         // Leases the component so its child slots are loaded before they are read.
         hll.lease();   
         // Names and ords are paired by position, and no prompt item is added, so list index i
         // opens linkOrds[i].
         linkNames = (BString[]) hll.getChildren(BString.class);
         linkOrds = (BOrd[]) hll.getChildren(BOrd.class);
      }

      getLinkList().getList().removeAllItems();
      // With no names or ords, the list stays empty and no index is selected.
      if ((linkNames!=null)&&(linkOrds!=null)
          &&(linkNames.length>0)&&(linkOrds.length>0))
      {
         for (int i = 0; i < linkNames.length; i++)
         getLinkList().getList().addItem(linkNames[i].getString());
         getLinkList().setSelectedIndex(0);
      }      
   }

   public void
   doActionPerf()
   {
      // Copies the clicked row of the inner list onto the drop-down after closing it, so the
      // drop-down shows the choice without navigating.
      int item = getLinkList().getList().getSelection().getItem();
      getLinkList().closeDropDown();
      getLinkList().setSelectedIndex(item);
   }

public void
   doButtonMouseEvent(BMouseEvent event)
   {
      // While hovering, the status shows the link and its target and the cursor becomes a hand.
      // Nothing happens without a shell.
      if (event.getId() == 504) // mouse entered
      {
         BWidgetShell  shell = getShell();
         if (shell != null) {
            shell.showStatus(toShowStatus());
            getLinkButton().setMouseCursor(MouseCursor.hand);
         }
      }
      else if (event.getId() == 505) // mouse exited
      {
         BWidgetShell  shell = getShell();
         if (shell != null) {
            shell.showStatus("");
            getLinkButton().setMouseCursor(MouseCursor.normal);
         }
      }
   }



   /**
    * Command run by linkButton. It opens the ord at the drop-down's selected index.
    */
   class Hyperlink
      extends Command
   {
      public Hyperlink()
      {
         super(BHyperlinkListSelector.this, module, "hyperlinkListSelector.hyperlink");
      }
      
      public CommandArtifact
      doInvoke(CommandEvent cmdEvent)
      {try
      
       {
         BOrd  ord = linkOrds[getLinkList().getSelectedIndex()];
         BInputEvent  inputEvent = null;
         // The input event is only used by wbTarget ordinal 0.
         if (cmdEvent != null) inputEvent = cmdEvent.getInputEvent();
         
         BWidgetShell  shell = getShell();
         if (shell instanceof BNiagaraWbApplet)            
         {
            try {
               BNiagaraWbApplet  wbapp = (BNiagaraWbApplet)shell;
               URL  url = wbapp.ordToUrl(ord);

               // Under an applet the ord is turned into a URL and handed to BIAppletLinks with
               // browserTarget.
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
                  // Each case makes the ord relative to the active ord and normalizes it. Case 0
                  // passes the input event instead of a fixed mode.
                  ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
                  ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, inputEvent));                
                  break;
               case 1:
                  // Modes for cases 1 and 2 are made by their tag names.
                  BHyperlinkMode newTab = BHyperlinkMode.make("newTab");
                  ord = BOrd.make(((BWbShell)shell).getActiveOrd(),ord).normalize();
                  ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, newTab));                
                  break;
               case 2:
                  BHyperlinkMode newShell = BHyperlinkMode.make("newShell");
                  ord = BOrd.make(((BWbShell)shell).getActiveOrd(), ord).normalize();
                  ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, newShell));      
                  break;
               default:                  
            }
            
         }               
      }
      catch(Exception e)
      {
         // Any failure while looking up or opening the link is shown in an error dialog owned by
         // this widget's window.
         BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e); 
      }
   
      return null;
      }

      
      /**
       * Returns null for the label; the button's text comes from makeLinkButton.
       */
      public String getLabel() { return null; }
      
   }
   
   
   
   /**
    * The module is used to resolve the Hyperlink command's lexicon key.
    */
   public static final UiLexicon  lexicon = new UiLexicon(BHyperlinkListSelector.class);
   private static BModule module = Sys.getModuleForClass(BHyperlinkListSelector.class);
   
   /**
    * Filled by initializeList and read by the Hyperlink command and toShowStatus.
    */
   private BHyperlinkList hll = null;
   BString[] linkNames = null;
   BOrd[] linkOrds = null;
   

   

   String
   toShowStatus()
   {
      // Before the list has been built, the status text is empty.
      if (linkOrds == null) return "";

      BOrd  hyperlink = linkOrds[getLinkList().getSelectedIndex()];
      if (hyperlink.isNull()) return "";
      
      BWidgetShell  shell = getShell();
      // The status adds the target that applies to the shell. With the default, an applet shows
      // "Link to <ord> | target _self".
      if (shell instanceof BNiagaraWbApplet)
         return "Link to " + hyperlink+" | target "+getBrowserTarget();
      else if (shell instanceof BIHyperlinkShell)
         return "Link to " + hyperlink+" | target "+getWbTarget();
      // For shells of neither type, only the bare prefix is shown.
      return "Link to ";
   }
      
      
}
