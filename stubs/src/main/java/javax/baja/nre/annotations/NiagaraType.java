// Stand-in for Niagara's NiagaraType: only what vykonPro calls.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a Baja type (the slot code beside it is written out by hand). */
@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraType
{
  AgentOn[] agent() default {};
}
