// Stand-in for Niagara's BExporter: only what vykonPro calls.
package javax.baja.file;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An agent that writes its target to a file format. */
public abstract class BExporter extends BComponent
{
  public abstract void export(ExportOp op) throws Exception;
  public abstract String getFileExtension();
  public abstract String getFileMimeType();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExporter.class);
}
