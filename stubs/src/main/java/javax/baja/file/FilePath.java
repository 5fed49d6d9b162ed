// Stand-in for Niagara's FilePath: only what vykonPro calls.
package javax.baja.file;

/** A path in a file space: ^ is the station's home folder, names are joined by /. */
public class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }
  /** This path with the relative path appended. */
  public FilePath merge(String rel) { return new FilePath(body.endsWith("/") ? body + rel : body + "/" + rel); }
  public String toString() { return body; }

  private final String body;
}
