// Stand-in for Niagara's Command: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.ui.event.BInputEvent;
import javax.baja.util.Lexicon;

/** Something a user can do from a button: its label comes from the module's lexicon (KEY.label). */
public class Command
{
  public Command(BWidget owner, BModule module, String lexiconKey)
  {
    this.owner = owner;
    this.module = module;
    this.id = lexiconKey;
  }

  public BWidget getOwner() { return owner; }
  public String getId() { return id; }
  public String getLabel() { return module == null ? null : Lexicon.make(module).get(id + ".label"); }
  public BImage getIcon() { return icon; }

  /** Runs the command for an input event. */
  public CommandArtifact invoke(BInputEvent event) throws Exception { return doInvoke(new CommandEvent(this, event)); }

  public CommandArtifact doInvoke(CommandEvent event) throws Exception { return doInvoke(); }
  public CommandArtifact doInvoke() throws Exception { return null; }

  protected BImage icon;
  private final BWidget owner;
  private final BModule module;
  private final String id;
}
