// Stand-in for Niagara's BWbFieldEditor: only what vykonPro calls.
package javax.baja.workbench.fieldeditor;

import com.tridium.workbench.fieldeditors.BTextFE;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;

/**
 * Edits one value: loadValue shows it, saveValue answers the edited value (a struct is edited in a copy), setModified
 * marks a change the user made.
 */
public class BWbFieldEditor extends BWbEditor
{
  public static final Action setModified = newAction(0, null);
  public void setModified() { invoke(setModified, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  /** The field editor registered on the value's type (an agent in module-include.xml), else a text editor; loaded. */
  public static BWbFieldEditor makeFor(BObject value)
  {
    BWbFieldEditor fe = null;
    for (Type t : Sys.getAgents(value.getType()))
      if (fe == null && BWbFieldEditor.class.isAssignableFrom(t.getTypeClass())) fe = (BWbFieldEditor)t.getInstance();
    if (fe == null) fe = new BTextFE();
    fe.loadValue(value);
    return fe;
  }

  public void setContent(BWidget w) { setChild("content", w); }
  public BWidget getContent() { return getChild("content"); }

  public void doSetModified() { modified = true; super.doSetModified(); }
  public boolean isModified() { return modified; }
  public void setReadonly(boolean readonly) { this.readonly = readonly; }
  public boolean isReadonly() { return readonly; }
  public BObject getCurrentValue() { return value; }

  public void loadValue(BObject value) { loadValue(value, null); }
  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    doLoadValue(value, cx);
    modified = false;
  }

  public BObject saveValue() throws Exception { return saveValue(null); }
  public BObject saveValue(Context cx) throws Exception
  {
    BObject v = value instanceof BStruct ? ((BValue)value).newCopy() : value;
    v = doSaveValue(v, cx);
    modified = false;
    return v;
  }

  protected void doLoadValue(BObject value, Context cx) {}
  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  protected String dumpText() { return ((readonly ? "readonly " : "") + (modified ? "modified" : "")).trim(); }

  private BObject value;
  private boolean modified, readonly;
}
