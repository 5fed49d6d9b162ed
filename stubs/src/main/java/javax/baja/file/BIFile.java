// Stand-in for Niagara's BIFile: only what vykonPro calls.
package javax.baja.file;

import java.io.IOException;
import java.io.OutputStream;

/** A file or directory of a file space. */
public interface BIFile
{
  BFileSpace getFileSpace();
  FilePath getFilePath();
  boolean isDirectory();
  OutputStream getOutputStream() throws IOException;
}
