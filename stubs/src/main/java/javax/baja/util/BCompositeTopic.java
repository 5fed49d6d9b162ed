// Stand-in for Niagara's BCompositeTopic: only what vykonPro calls.
package javax.baja.util;

import javax.baja.sys.BLink;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A topic of a folder that passes on a topic of a component inside it; its mirror holds the link from that topic. */
public class BCompositeTopic extends BStruct
{
  public BCompositeTopic() {}
  public BCompositeTopic(BLink link) { mirror.link = link; }

  public Mirror getMirror() { return mirror; }

  /** The inner end of a composite topic. */
  public static class Mirror
  {
    public BLink link;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompositeTopic.class);

  private final Mirror mirror = new Mirror();
}
