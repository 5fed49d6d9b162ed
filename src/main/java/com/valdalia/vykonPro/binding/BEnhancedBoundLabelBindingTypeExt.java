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
import javax.baja.web.js.JsInfo;

/**
 * BEnhancedBoundLabelBindingTypeExt JS type extension for the
 * <code>EnhancedBoundLabelBinding</code> Java type. This class is loaded by the
 * bajaScript built-in as a type extension for
 * <code>module://vykonPro/rc/binding/EnhancedBoundLabelBinding.js</code>.
 *
 */
@NiagaraType(agent = @AgentOn(types = { "vykonPro:EnhancedBoundLabelBinding" }))
@NiagaraSingleton
public class BEnhancedBoundLabelBindingTypeExt
    extends BBajaScriptTypeExt
{

  /**
   * Create and load the EnhancedBoundLabelBinding type extension instance.
   */
  public static final BEnhancedBoundLabelBindingTypeExt INSTANCE = new BEnhancedBoundLabelBindingTypeExt();

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Assigned after INSTANCE is created, so the empty constructor must not call getType.
  public static final Type TYPE = Sys.loadType(BEnhancedBoundLabelBindingTypeExt.class);

  /**
   * Constructors
   * 
   */

  private BEnhancedBoundLabelBindingTypeExt()
  {

  }

  // Returns the same JsInfo for every context, including null.
  @Override
  public JsInfo getTypeExtJs(Context context)
  {
    return jsInfo;
  }

  // Names BVykonProJsBuild as the build holding this script. The path must match the JS file under
  // rc/binding.
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/EnhancedBoundLabelBinding.js"),
      BVykonProJsBuild.TYPE);
}
