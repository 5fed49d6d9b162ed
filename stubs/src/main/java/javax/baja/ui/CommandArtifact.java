// Stand-in for Niagara's CommandArtifact: only what vykonPro calls.
package javax.baja.ui;

/** What a command leaves behind (for undo). */
public interface CommandArtifact
{
}
