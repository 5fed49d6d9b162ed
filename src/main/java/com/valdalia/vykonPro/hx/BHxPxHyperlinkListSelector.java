/*
 * Renders a BHyperlinkListSelector as a drop-down list with a button beside it. write resolves the
 * component named by the selector's ord, relative to the page. Its BString children become option
 * labels, its BOrd children become targets, and its BBoolean children mark targets as external.
 * All three are paired by index. Each target becomes a URI, and write then emits a script
 * function, a select holding one option per label, and a button whose click calls that function
 * with the chosen option's value. The widget reports no child widgets and no mouse handler.
 * Exceptions in write and update are printed rather than thrown.
 */
package com.valdalia.vykonPro.hx;

import com.tridium.nv.NiagaraVirtualUtil;
import com.tridium.web.WebUtil;
import com.valdalia.vykonPro.ui.BHyperlinkListSelector;

import javax.baja.hx.HxOp;
import javax.baja.hx.HxUtil;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.hx.px.MouseEventCommand;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.virtual.BVirtualComponent;
import javax.baja.virtual.BVirtualGateway;

public class BHxPxHyperlinkListSelector
  extends BHxPxWidget
{ 
  public static final BHxPxHyperlinkListSelector INSTANCE = new BHxPxHyperlinkListSelector();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxHyperlinkListSelector.class);
  
  protected BHxPxHyperlinkListSelector()
  {
  }
  
  public BWidget[] getChildWidgets(BWidget widget, Context cx) { return new BWidget[0]; }

  public MouseEventCommand getMouseEventHandler() { return null; }
 
  public void write(HxOp op)
    throws Exception
  {
    try {
      BHyperlinkListSelector selector = (BHyperlinkListSelector)op.get();
      BOrd hllOrd = selector.getOrd();
      BComponent hll = (BComponent) BOrd.make(op.getOrd(), hllOrd).resolve().get();
      hll.lease(1);
      // The label, ord and flag arrays are matched by position. The flag array must be at least as
      // long as the ord array, and the label array no longer than it.
      BString[] links = (BString[])hll.getChildren(BString.class);
      BOrd[] linkOrds = (BOrd[])hll.getChildren(BOrd.class);
      BBoolean[] linkExt = (BBoolean[])hll.getChildren(BBoolean.class);

      String[] hyperlinks = new String[linkOrds.length];
      BVirtualGateway gw = null;
      if (hll instanceof BVirtualComponent)
      {
        BVirtualComponent vcomp = (BVirtualComponent)hll;
        gw = vcomp.getVirtualGateway();
      }

      for (int i = 0; i < linkOrds.length; i++)
      {
        BOrd ord = (BOrd) linkOrds[i];
        boolean external = linkExt[i].getBoolean();

        // For a virtual component, a non-external ord is converted from server form to
        // client-virtual form under "slot:/". It is then prefixed with the gateway's
        // session-relative nav ord.
        if (gw != null && !external)
        {
          ord = BOrd.make(gw.getNavOrd().relativizeToSession(), 
              NiagaraVirtualUtil.fromServerOrdToClientVirtual(BOrd.make("slot:/"), ord));
        }
        // Non-external ords are joined to the page's ord and normalized. External ords go to
        // WebUtil.toUri unchanged.
        if (!external)
        {
          ord = BOrd.make(op.getOrd(), ord.normalize());
        }
        hyperlinks[i] = HxUtil.encodeSingleQuotes(WebUtil.toUri(op, op.getRequest(), ord));
      }

      String target = selector.getBrowserTarget();
      boolean useTarget = true;
      // An empty target, "_self" or "_parent" navigates in place through hx.hyperlink. Any other
      // value opens a window with that target name.
      if ((target.length() < 1) || target.equals("_self") || target.equals("_parent"))
      {
        useTarget = false;
      }

      HtmlWriter out = op.getHtmlWriter();
      // The path hash makes the script function name distinct per widget path. Math.abs removes
      // the minus sign, which a JavaScript identifier cannot contain.
      int hash = Math.abs(op.getPath().hashCode()); // strip off negative sign
      out.w("<span id='" + op.scope("value") + "'>");

      out.w("<script language='JavaScript' type='text/javascript'>");
      out.w("function hyper").w(hash).w("() {");
      // At click time the script reads the select's selectedIndex and that option's value, which
      // holds the encoded URI built above.
      out.w("var selected = document.getElementById('").w(op.scope("value.value")).w("')").w(".selectedIndex;");
      out.w("var href = document.getElementById('").w(op.scope("value.value")).w("')").w(".options[selected].value;");
      if (useTarget)
      {
        out.w("window.open(href,'").w(target).w("');");
      }
      else
      {
        out.w("hx.hyperlink(href);");
      }
      out.w("}");
      out.w("</script>");

      out.w("<table>");
      out.w("<tr>");
      out.w("<td>"); 
      out.w("<select ").attr("name", op.scope("value.value")).attr("id", op.scope("value.value"));
      // Without write permission on the op, the select and the button are rendered disabled.
      if (!op.canWrite()) out.w(" disabled='disabled'");
      out.w(">");


      for (int j = 0; j < links.length; j++) // add in links
      {
        out.w("<option ").attr("value", hyperlinks[j]);
        // The first link is preselected, so clicking the button straight away follows link 0.
        if (j == 0) out.w(" selected='selected'");
        out.w(">");
        out.safe(links[j].toString());
        out.w("</option>");
      }
      out.w("</select>");
      out.w("</td>"); 
      // Button
      out.w("<td>");
      out.w("<button type='button'").attr("name", op.scope("button")).attr("id", op.scope("button"));
      if (!op.canWrite()) out.w(" disabled='disabled'");
      out.w(" onClick='hyper").w(hash).w("()'");
      out.w(">");
      // The button image is drawn before the text only when the link button has a non-null image.
      if (!selector.getLinkButton().getImage().isNull()) {
        out.w("<img ").attr("src", selector.getLinkButton().getImage().encodeToString())
                      .w(" style='border: 0px;' ").attr("id", op.scope("img")).w("/>");
        out.w(" ");
      }
      out.w(selector.getLinkButton().getText());
      out.w("</button>");
      out.w("</td>"); 
      out.w("</tr>");
      out.w("</table>");
      
      out.w("</span>"); 
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void update(int width, int height, boolean forceUpdate, HxOp op)
    throws Exception
  {
    try {
      // The wrapped call means an exception from the superclass update is printed and does not
      // propagate.
      super.update(width, height, forceUpdate, op);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
