// Stand-in for Niagara's BFileSpace: only what vykonPro calls.
package javax.baja.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's files, under its home folder (Sys.getStationHome()); file:^path ords resolve here. */
public class BFileSpace extends BObject
{
  public static final BFileSpace LOCAL = new BFileSpace();

  /** The file or directory at ^path; it need not exist yet. */
  public BIFile resolve(FilePath path)
  {
    if (!path.getBody().startsWith("^")) throw new UnresolvedException("Only ^ paths resolve: " + path);
    return new LocalFile(path);
  }

  public BIFile makeDir(FilePath path, Context cx) throws IOException
  {
    LocalFile f = new LocalFile(path);
    if (!f.file.isDirectory() && !f.file.mkdirs()) throw new IOException("Cannot make directory " + path);
    return f;
  }

  public BIFile makeFile(FilePath path, Context cx) throws IOException
  {
    LocalFile f = new LocalFile(path);
    f.file.getParentFile().mkdirs();
    if (!f.file.isFile() && !f.file.createNewFile()) throw new IOException("Cannot make file " + path);
    return f;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);

  /** A file of this space, on disk. */
  private static final class LocalFile extends BObject implements BIFile
  {
    LocalFile(FilePath path)
    {
      this.path = path;
      this.file = new File(Sys.getStationHome(), path.getBody().substring(1));
    }

    public BFileSpace getFileSpace() { return LOCAL; }
    public FilePath getFilePath() { return path; }
    public boolean isDirectory() { return file.isDirectory(); }
    public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }
    public String toString(Context cx) { return "file:" + path; }

    final FilePath path;
    final File file;
  }
}
