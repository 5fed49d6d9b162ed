// Stand-in for Niagara's NiagaraSingleton: only what vykonPro calls.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a Baja type whose one instance is its INSTANCE field. */
@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraSingleton
{
}
