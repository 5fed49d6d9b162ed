// Stand-in for Niagara's BDataFile: only what vykonPro calls.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A file or directory on disk; a file's mime type comes from its extension. */
public class BDataFile extends BObject implements BIFile
{
  /** The file a file: ord body names: ^path is under the station's home folder, any other path as it stands. */
  public static BDataFile resolve(String body)
  {
    File home = Sys.getStationHome();
    if (body.startsWith("^") && home == null) throw new UnresolvedException("No station home for file:" + body);
    File f = body.startsWith("^") ? new File(home, body.substring(1)) : new File(body);
    if (!f.isFile() && !f.isDirectory()) throw new UnresolvedException("No file file:" + body);
    return new BDataFile(f, new FilePath(body));
  }

  public BDataFile(File file) { this(file, new FilePath(file.getPath())); }
  public BDataFile(File file, FilePath path) { this.file = file; this.path = path; }

  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
  public long getSize() { return file.length(); }
  public BFileSpace getFileSpace() { return BFileSpace.LOCAL; }
  public FilePath getFilePath() { return path; }
  public boolean isDirectory() { return file.isDirectory(); }
  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }

  public String getMimeType()
  {
    String mime = URLConnection.guessContentTypeFromName(file.getName());
    return mime == null ? "application/octet-stream" : mime;
  }

  public String toString() { return file.getPath(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);

  private final File file;
  private final FilePath path;
}
