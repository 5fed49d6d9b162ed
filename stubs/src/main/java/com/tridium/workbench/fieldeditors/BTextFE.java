// Stand-in for Niagara's text field editors (string, time, ...): only what vykonPro calls.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits a simple value as text: loading shows its text form, typing (setting text) marks the editor modified, saving
 * decodes the text into a value of the loaded type.
 */
public class BTextFE extends BWbFieldEditor
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextFE.class);

  protected void doLoadValue(BObject value, Context cx)
  {
    loading = true;
    try { setText(value instanceof BSimple ? ((BSimple)value).toString() : value.toString(cx)); }
    finally { loading = false; }
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    return ((BSimple)value).decodeFromString(getText());
  }

  public void changed(Property p, Context cx)
  {
    if (p == text && !loading) setModified();
  }

  protected String dumpText() { return (quote(getText()) + " " + super.dumpText()).trim(); }

  private boolean loading;
}
