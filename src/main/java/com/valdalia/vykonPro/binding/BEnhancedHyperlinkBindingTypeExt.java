package com.valdalia.vykonPro.binding;

import com.valdalia.vykonPro.BVykonProJsBuild;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

/**
 * BEnhancedHyperlinkBindingTypeExt JS type extension for the
 * <code>EnhancedHyperlinkBinding</code> Java type. This class is loaded by the
 * bajaScript built-in as a type extension for
 * <code>module://vykonPro/rc/binding/EnhancedHyperlinkBinding.js</code>.
 *
 */
@NiagaraType(agent = @AgentOn(types = { "vykonPro:EnhancedHyperlinkBinding" }))
@NiagaraSingleton
public class BEnhancedHyperlinkBindingTypeExt
    extends BBajaScriptTypeExt
    implements BIOffline
{

  /**
   * Create and load the EnhancedHyperlinkBinding type extension instance.
   */
  public static final BEnhancedHyperlinkBindingTypeExt INSTANCE = new BEnhancedHyperlinkBindingTypeExt();

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Set only after INSTANCE exists, so nothing in the constructor may depend on the type.
  public static final Type TYPE = Sys.loadType(BEnhancedHyperlinkBindingTypeExt.class);

  /**
   * Constructors
   * 
   */

  private BEnhancedHyperlinkBindingTypeExt()
  {

  }

  // The context is ignored; every caller gets the one shared JsInfo.
  @Override
  public JsInfo getTypeExtJs(Context context)
  {
    return jsInfo;
  }

  // Points at the hyperlink binding script and marks it as part of the vykonPro build, so the
  // script is found through that build.
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/EnhancedHyperlinkBinding.js"),
      BVykonProJsBuild.TYPE);
}
