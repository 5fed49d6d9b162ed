// Stand-in for Niagara's BWbEditor: only what vykonPro calls.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Edits a value: loadValue hands it to doLoadValue, saveValue answers what doSaveValue makes of it (a component is
 * saved in place), setModified marks a change the user made, setReadonly reaches doSetReadonly.
 */
public class BWbEditor extends BWbPlugin
{
  public static final Action setModified = newAction(0, null);
  public void setModified() { invoke(setModified, null, null); }
  public void doSetModified() { super.setModified(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbEditor.class);

  public void setContent(BWidget w) { setChild("content", w); }
  public BWidget getContent() { return getChild("content"); }
  public BObject getCurrentValue() { return value; }

  public void loadValue(BObject value) { loadValue(value, null); }
  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    try { doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new IllegalStateException("Cannot load " + value + ": " + e, e); }
    clearModified();
  }

  public BObject saveValue() throws Exception { return saveValue(null); }
  public BObject saveValue(Context cx) throws Exception
  {
    BObject v = doSaveValue(value, cx);
    clearModified();
    return v;
  }

  public void setReadonly(boolean readonly) { this.readonly = readonly; doSetReadonly(readonly); }
  public boolean isReadonly() { return readonly; }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException, Exception { return value; }
  protected void doSetReadonly(boolean readonly) {}

  protected String dumpText() { return ((readonly ? "readonly " : "") + (isModified() ? "modified" : "")).trim(); }

  private BObject value;
  private boolean readonly;
}
