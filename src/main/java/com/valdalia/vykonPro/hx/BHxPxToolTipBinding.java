package com.valdalia.vykonPro.hx;

import com.valdalia.vykonPro.ui.BToolTipBinding;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.BIAgent;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Binds the tool tip to a component.  This is on the server side so
 * it can configure the HxProperties of the respective DOM element
 */
public class BHxPxToolTipBinding extends BHxPxBinding
        implements BIAgent
{

//////////////////////////////////////////////////////////////////
// Static
//////////////////////////////////////////////////////////////////
  
  /** Singleton instance. */
  public static final BHxPxToolTipBinding INSTANCE = new BHxPxToolTipBinding();

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  /** @return Type information. */
  public Type getType() { return TYPE; }
  /** Type information. */
  public static final Type TYPE = Sys.loadType(BHxPxToolTipBinding.class);

//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  /** Protected Constructor */
  protected BHxPxToolTipBinding() {}


//////////////////////////////////////////////////////////////////
// Methods
//////////////////////////////////////////////////////////////////

  public void update(int width, int height, boolean forceUpdate, HxOp op) throws IOException
  {
    // The object being rendered is the tool tip binding itself, so op.get() must be a
    // BToolTipBinding.
    BToolTipBinding  binding  = (BToolTipBinding) op.get();

    // The title and style are written to the op two levels above this binding's op, not to this
    // op.
    HxOp  baseOp = (HxOp) op.getBase().getBase();  // TODO: there may be a more robust way

    // With a null ord nothing is written, so the element gets no title at all.
    if (binding.getOrd() != BOrd.NULL)
    {
      BOrd   ord = binding.getOrd();
      BObject obj;
      try  
      {
        // The ord is resolved relative to this op's ord. A failure is logged only at FINE and
        // leaves the element unchanged.
        obj = BOrd.make(op.getOrd(), ord).resolve(op.getWebOp().get(), op).get();
      }
      catch (Exception e)
      {
        if (log.isLoggable(Level.FINE)) log.fine("tool tip binding unresolved: " + binding.getOrd());
        return;
      }

      String  tip = "";
      // A component is leased to the binding's depth before formatting, so the formatted slot
      // values are current. Any other result puts an error message in the title instead.
      if(obj instanceof BComponent)
      {
        BComponent  comp = (BComponent) obj;
        comp.lease(binding.getLeaseDepth());
        tip = binding.getToolTip().format(comp, op);
      }
      else tip = "The ToolTipBinding ord must resolve to a BComponent type";

      //  Set the "title" attribute
      PropertiesCollection properties = new PropertiesCollection.Properties();
      properties.addUnsafe("title", tip);
      properties.write(baseOp);
      
      //  Then set the "white-space" style so line breaks are preserved
      PropertiesCollection style = new PropertiesCollection.Styles();
      // The pre-line value keeps line breaks in the tip while still collapsing runs of spaces.
      style.add("whiteSpace", "pre-line");
      style.write(baseOp);
    }
  }

//////////////////////////////////////////////////////////////////
// Debug
//////////////////////////////////////////////////////////////////

  public static final Logger log = Logger.getLogger("hx.px");
}
