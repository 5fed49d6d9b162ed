/*
 * Shows a tooltip binding's text in the browser Px view. It resolves the binding's ord relative to
 * the current op and formats the binding's tooltip text against the resolved component. The result
 * is written as the title property of the layer two ops up, together with a pre-line white-space
 * style. When the ord is null or fails to resolve, nothing is written.
 */
package com.valdalia.vykonPro.hx;

import com.valdalia.vykonPro.ui.BToolTipBinding;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.HxOp;
import javax.baja.hx.PropertiesCollection;
import javax.baja.hx.px.binding.BHxPxBinding;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * HxPxToolTipBinding handles ToolTip Binding
 */

public class BHxPxToolTipBinding
  extends BHxPxBinding
  implements BIAgent
{

    public void update(int pass, int dirty, boolean bind, HxOp op)
        throws IOException
    {
      BToolTipBinding ltb = (BToolTipBinding)op.get();

      // The title and style are written to this op's base's base, not to op itself.
      HxOp layer = (HxOp)(op.getBase().getBase());

      String text = "";
      if (ltb.getOrd() != BOrd.NULL)
      {
        // Combines the op's ord with the binding's ord, so a relative binding ord resolves from
        // the widget's own context.
        BOrd mpord = BOrd.make(op.getOrd(), ltb.getOrd());

        BObject bo = null;

        try
        {
          bo = mpord.resolve(op.getWebOp().get(), op).get();
        }
        catch (Exception e)
        {
          // Any resolve failure ends the update without writing, so the element keeps whatever
          // title it already had.
          return;
        }

        if (bo instanceof BComponent)
        {
          BComponent comp = (BComponent) bo;

          // Leases the component to the binding's lease depth before the format reads its slot
          // values.
          comp.lease(ltb.getLeaseDepth());

          text = ltb.getToolTip().format(comp, op);
        }
        else
        {
          // A target that is not a component still gets a title, which shows this fixed message
          // instead of formatted text.
          text = "The ToolTipBinding ord must resolve to a BComponent type";
        }

        // Turn escaped newlines into a literal "\n" sequence
        String escapedText = SlotPath.escape(text);
        // The escape and unescape cancel out for every other character, so only the matched
        // newline sequences change.
        escapedText = SlotPath.unescape(TextUtil.replace(escapedText, "$0a", "$5cn"));

        // Set the tooltip as the element's title
        PropertiesCollection properties = new PropertiesCollection.Properties();
        properties.add("title", escapedText);
        properties.write(layer);

        PropertiesCollection styles = new PropertiesCollection.Styles();
        // Pre-line collapses runs of spaces but keeps line breaks.
        styles.add("whiteSpace", "pre-line");
        styles.write(layer);
      }
    }

    // Class Stuff //////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    public static final BHxPxToolTipBinding INSTANCE = new BHxPxToolTipBinding();

    public static final Type TYPE = Sys.loadType(BHxPxToolTipBinding.class);

}
