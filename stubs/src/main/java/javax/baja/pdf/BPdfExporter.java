// Stand-in for Niagara's BPdfExporter: only what vykonPro calls.
package javax.baja.pdf;

import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An exporter agent that writes its target as a PDF. */
public abstract class BPdfExporter extends BExporter
{
  public abstract void export(PdfOp op) throws Exception;

  /** An export as a report source runs it: the PDF of the ord's target. */
  public void export(ExportOp op) throws Exception { export(new PdfOp(op.getTarget().get(), op.getOutputStream())); }
  public String getFileExtension() { return "pdf"; }
  public String getFileMimeType() { return "application/pdf"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfExporter.class);
}
