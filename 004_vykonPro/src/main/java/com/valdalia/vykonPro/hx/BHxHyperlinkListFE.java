/*
 * Renders an hx field editor for a hyperlink list as a drop-down of link names plus a button that
 * sends the browser to the selected entry. A script function, named per editor instance, reads the
 * selected option's value, prefixes it with /ord? and assigns it to window.location. Both the list
 * and the button are disabled when the op cannot write.
 */
package com.valdalia.vykonPro.hx;

import com.valdalia.vykonPro.util.BHyperlinkList;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHxHyperlinkListFE 
  extends BHxFieldEditor
{
  public static final BHxHyperlinkListFE INSTANCE = new BHxHyperlinkListFE();
  
  public Type getType() 
  { 
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHxHyperlinkListFE.class);
  
  @Override  
  public void write(HxOp op)
  throws Exception
  {
    BHyperlinkList hll = (BHyperlinkList)op.get();
    HtmlWriter out = op.getHtmlWriter();
       
    // The op path hash makes the script function name unique per editor on the page. For example,
    // a hash of -42 gives hyper42, because Math.abs keeps the minus sign out of the identifier.
    int hash = Math.abs(op.getPath().hashCode());
    
    out.w("<script language='JavaScript' type='text/javascript'>");
    out.w("function hyper").w(hash).w("() {");
      out.w("var selected = document.getElementById('").w(op.scope("value")).w("')").w(".selectedIndex;");
      out.w("var href = '/ord?' + document.getElementById('").w(op.scope("value")).w("')").w(".options[selected].value;");
      out.w("window.location=href;");
    out.w("}");
    out.w("</script>"); 
    
    out.w("<table>");
    out.w("<tr>");
    out.w("<td>");
    
    out.w("<select ").attr("name", op.scope("value")).attr("id", op.scope("value"));

    if (!op.canWrite())
    {
      out.w(" disabled='disabled'");
    }
    out.w(">");

    // Names and ords are read as parallel child arrays: the j-th string labels the option whose
    // value is the j-th ord.
    BString[] links = (BString[]) hll.getChildren(BString.class);
    BOrd[] linkOrds = (BOrd[]) hll.getChildren(BOrd.class);
    
    for (int j=0; j < links.length; j++)
    {
      out.w("<option ").attr("value", linkOrds[j]);
      // The first entry is preselected, so the button works without the user touching the list.
      if (j == 0)
      {
        out.w(" selected='selected'");
      }
      out.w(">");
      out.safe(links[j].toString());
      out.w("</option>");
    }
    out.w("</select>");
    out.w("</td>");
    out.w("<td>");

    out.w("<button type='button'").attr("name", op.scope("button")).attr("id", op.scope("button"));
  
    if (!op.canWrite())
    {
      out.w(" disabled='disabled'");
    }
    out.w(" onClick='hyper").w(hash).w("()'");
    
    out.w(">");
    out.w("Hyperlink");      
    out.w("</button>");
    out.w("</td>");
    out.w("</tr>");
    out.w("</table>");
  }
}
