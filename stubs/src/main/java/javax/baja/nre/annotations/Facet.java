// Stand-in for Niagara's Facet: only what vykonPro calls.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One facet of a declared slot: key and value as source text. */
@Retention(RetentionPolicy.SOURCE)
public @interface Facet
{
  String name() default "";
  String value() default "";
}
