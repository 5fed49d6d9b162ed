// Stand-in for Niagara's BIFile: only what vykonPro calls.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file or directory an ord resolves to. */
public interface BIFile
{
  InputStream getInputStream() throws IOException;
  String getMimeType();
  long getSize();
  BFileSpace getFileSpace();
  FilePath getFilePath();
  boolean isDirectory();
  OutputStream getOutputStream() throws IOException;
}
