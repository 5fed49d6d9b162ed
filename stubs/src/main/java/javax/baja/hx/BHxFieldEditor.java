// Stand-in for Niagara's BHxFieldEditor: only what vykonPro calls.
package javax.baja.hx;

import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComplex;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import com.tridium.hx.fieldeditors.BHxDefaultFE;

/**
 * An hx agent that edits a value in a form. By default a simple value is a text field named scope("value"), saved by
 * decoding its text; a complex value is a table of its visible properties, each in its own field editor.
 */
public abstract class BHxFieldEditor extends BHxView
{
  /** The first hx field editor registered on the value's type or a supertype; the default text editor if none. */
  public static BHxFieldEditor makeFor(BObject value, HxOp op)
  {
    for (Type t : Sys.getAgents(value.getType()))
      if (BHxFieldEditor.class.isAssignableFrom(t.getTypeClass())) return (BHxFieldEditor)t.getInstance();
    return BHxDefaultFE.INSTANCE;
  }

  public void write(HxOp op) throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();
    BObject v = op.get();
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      out.w("<table").attr("id", op.getPath()).w(">");
      for (Property p : c.getPropertiesArray())
      {
        if (c.get(p) instanceof BLink || Flags.isHidden(c, p)) continue;
        HxOp kid = op.make(p.getName(), new OrdTarget(op, c.get(p)));
        kid.mergeFacets(c.getSlotFacets(p));
        out.w("<tr><td>").safe(c.getDisplayName(p, op)).w("</td><td>");
        makeFor(c.get(p), kid).write(kid);
        out.w("</td></tr>");
      }
      out.w("</table>");
      return;
    }
    out.w("<input type='text'").attr("name", op.scope("value")).attr("id", op.scope("value"))
       .attr("value", v instanceof BSimple ? ((BSimple)v).encodeToString() : String.valueOf(v));
    if (!op.canWrite()) out.w(" disabled='disabled'");
    out.w("/>");
  }

  /** The value the form holds: the posted text decoded as the edited simple's type. */
  public BObject save(HxOp op) throws Exception
  {
    BObject v = op.get();
    if (!(v instanceof BSimple)) throw new IllegalStateException("No save for a " + v.getType());
    String text = op.getFormValue("value");
    return text == null ? v : ((BSimple)v).decodeFromString(text);
  }

  /** Saves through the framework: the value the form holds. */
  public final BObject fwSave(HxOp op) throws Exception { return save(op); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxFieldEditor.class);
}
