// Stand-in for Niagara's NiagaraAction: only what vykonPro calls.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Declares an action (the slot code beside it is written out by hand). */
@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraAction
{
  String name();
  int flags() default 0;
}
