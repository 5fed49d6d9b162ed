package com.valdalia.vykonPro.hx;

import com.tridium.nv.NiagaraVirtualUtil;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.virtual.BVirtualComponent;
import javax.baja.virtual.BVirtualGateway;

/**
 * BHxHyperlinkListFE.java <br/>
 * Use a field editor in hx to allow the user to select
 * from a list of hyperlink ord's that have been configured
 * in the VykonPro station and then push the "Hyperlink" button
 * in order to fire off the hyperlink Ord.
 * 
 *
 */

public class BHxHyperlinkListFE
  extends BHxFieldEditor
{

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
   
  public static final BHxHyperlinkListFE INSTANCE = new BHxHyperlinkListFE();

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHxHyperlinkListFE.class);

  /**
   * Write the value.
   *
   * An example to create below html or xhtml
   * 
<table> 
 <tr>
  <td>
   <select name='m' id='m'>
   <option value = 'slot:/Services/Drivers' selected='selected'>Broadcast Service</option>
   <option value = 'slot:/Services'>Broadcast2</option>
   </select>   
  </td>
  <td>
   <button type="button" name=id="m_button" onClick="hyper()" >Hyperlink</button>
  </td>
 </tr>        
</table>
 
<script language="javascript" type="text/javascript">

function hyper()
{
  var selected = document.getElementById('m').selectedIndex;
  var href = document.getElementById('m').options[selected].value;
  hx.hyperlink(href);  
}
</script>
   */

  @Override
  public void write(HxOp op)
    throws Exception
  {
    BComponent hll = (BComponent)op.get();
    HtmlWriter out = op.getHtmlWriter();
    // Hashing the op path gives each editor its own function name. Several editors on one page
    // then do not replace each other's hyper function.
    int hash = Math.abs(op.getPath().hashCode());
    out.w("<script language='JavaScript' type='text/javascript'>");
    out.w("function hyper").w(hash).w("() {");
    // The ids come from op.scope, so the script finds the select and button written below.
    out.w("var selected = document.getElementById('").w(op.scope("value")).w("')").w(".selectedIndex;");
    out.w("var href = document.getElementById('").w(op.scope("value")).w("')").w(".options[selected].value;");
    out.w("hx.hyperlink(href);");
    out.w("}");
    out.w("</script>");

    out.w("<table>");
    out.w("<tr>");

    // Draw the drop down
    out.w("<td>");
    out.w("<select ").attr("name",op.scope("value")).attr("id",op.scope("value"));
    if (!op.canWrite()) out.w(" disabled='disabled'");
    out.w(">");  
    // The component is leased so that the children read below are current.
    hll.lease(1);
    // The three arrays are matched by index: link j takes the j-th label, ord and external flag.
    // linkOrds and linkExt need at least as many entries as links.
    BString[] links = (BString[])hll.getChildren(BString.class);
    BOrd[] linkOrds = (BOrd[])hll.getChildren(BOrd.class);
    BBoolean[] linkExt = (BBoolean[]) hll.getChildren(BBoolean.class); 
    BVirtualGateway gw = null; 
    if (hll instanceof BVirtualComponent){
      BVirtualComponent vcomp = (BVirtualComponent) hll;
      gw = vcomp.getVirtualGateway();
    }
    for (int j =0; j< links.length; j++){
      BOrd ord = linkOrds[j];
      boolean external = linkExt[j].getBoolean();
      // For a virtual component, internal links are rebased: the server ord is mapped to its
      // client virtual form under the gateway's session-relative nav ord.
      if(gw != null && !external){
        ord = BOrd.make(gw.getNavOrd().relativizeToSession(), NiagaraVirtualUtil.fromServerOrdToClientVirtual(BOrd.make("slot:/"),ord));
      }
      // Internal links are resolved against the current op ord, while external ones are written
      // exactly as configured.
      if(!external){
        ord = BOrd.make(op.getOrd(),ord.normalize());
      }
      out.w("<option ").attr("value",ord);
      // The first option is preselected, so the button has a target whenever the list is not
      // empty.
      if (j == 0) out.w(" selected='selected'");
      out.w(">");  
      out.safe(links[j].toString());
      out.w("</option>");  
    }
    out.w("</select>");
    out.w("</td>");
    // Done drawing the drop down

    out.w("<td>");

    out.w("<button type='button'").attr("name",op.scope("button")).attr("id",op.scope("button"));
    // For a user who cannot write, both the select and the button are disabled.
    if (!op.canWrite()) out.w(" disabled='disabled'");    
    out.w(" onClick='hyper").w(hash).w("()'");
    out.w(">");

    out.w("Hyperlink");

    out.w("</button>");  

    out.w("</td>");
    out.w("</tr>");
    out.w("</table>");    
  }  // End write

   
}
