// Stand-in for Niagara's BReport: only what vykonPro calls.
package javax.baja.report;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A generated report: its name, the file name and mime type it is saved under, and its bytes (kept by each copy). */
public class BReport extends BStruct
{
  public static final Property reportName = newProperty(0, "", null);
  public static final Property fileName = newProperty(0, "", null);
  public static final Property mimeType = newProperty(0, "", null);

  public BReport() {}

  public BReport(String name, String fileName, String mimeType, byte[] content)
  {
    setString(reportName, name, null);
    setString(BReport.fileName, fileName, null);
    setString(BReport.mimeType, mimeType, null);
    this.content = content;
  }

  public String getReportName() { return getString(reportName); }
  public String getFileName() { return getString(fileName); }
  public String getMimeType() { return getString(mimeType); }
  public byte[] getContent() { return content; }

  public BValue newCopy(boolean exact)
  {
    BReport copy = (BReport)super.newCopy(exact);
    copy.content = content;
    return copy;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BReport.class);

  private byte[] content = new byte[0];
}
