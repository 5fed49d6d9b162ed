// Stand-in for Niagara's BValueBinding: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * Shows the bound value on its widget: a converter child named after a widget property feeds that property
 * (convert(bound object, the widget's own value of the property)); without one, the widget's text gets the summary formatted on the
 * bound object.
 */
public class BValueBinding extends BBinding
{
  public static final Property summary = newProperty(0, BFormat.make("%.%"), null);
  public BFormat getSummary() { return (BFormat)get(summary); }
  public void setSummary(BFormat v) { set(summary, v, null); }

  /** Whether a right press on the widget opens the menu of the target's actions. */
  public static final Property popupEnabled = newProperty(0, true, null);
  public boolean getPopupEnabled() { return getBoolean(popupEnabled); }
  public void setPopupEnabled(boolean v) { setBoolean(popupEnabled, v, null); }

  public BValue getOnWidget(Property prop)
  {
    if (!isBound()) return null;
    BValue converter = get(prop.getName());
    if (converter instanceof BConverter)
      return (BValue)((BConverter)converter).convert(get(), getWidgetValue(prop), null);
    if (prop.getName().equals("text")) return BString.make(getSummary().format(get()));
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueBinding.class);
}
