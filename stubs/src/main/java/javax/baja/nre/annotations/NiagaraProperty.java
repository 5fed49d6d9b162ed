// Stand-in for Niagara's NiagaraProperty: only what vykonPro calls.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Declares a property (the slot code beside it is written out by hand). */
@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraProperty
{
  String name();
  String type();
  String defaultValue();
  int flags() default 0;
  Facet[] facets() default {};
  boolean override() default false;
}
