// Stand-in for Niagara's BPdfExporter: only what vykonPro calls.
package javax.baja.pdf;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An exporter agent that writes its target as a PDF. */
public abstract class BPdfExporter extends BObject
{
  public abstract void export(PdfOp op) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfExporter.class);
}
