// Stand-in for Niagara's BFileSpace: only what vykonPro calls.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's files: ^path is under the station's home folder, any other path as it stands. */
public class BFileSpace extends BObject
{
  public static final BFileSpace LOCAL = new BFileSpace();

  /** The directory at the path, made with its parents when missing. */
  public BIFile makeDir(FilePath path, Context cx) throws IOException
  {
    File f = file(path);
    if (!f.isDirectory() && !f.mkdirs()) throw new IOException("Cannot make directory " + path);
    return new BDataFile(f, path);
  }

  /** The file at the path, made empty (with its directory) when missing. */
  public BIFile makeFile(FilePath path, Context cx) throws IOException
  {
    File f = file(path);
    f.getParentFile().mkdirs();
    if (!f.isFile() && !f.createNewFile()) throw new IOException("Cannot make file " + path);
    return new BDataFile(f, path);
  }

  private static File file(FilePath path)
  {
    String body = path.getBody();
    return body.startsWith("^") ? new File(Sys.getStationHome(), body.substring(1)) : new File(body);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);
}
