// Stand-in for Niagara's BIFile: only what vykonPro calls.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;

/** A file an ord resolves to. */
public interface BIFile
{
  InputStream getInputStream() throws IOException;
  String getMimeType();
  long getSize();
}
