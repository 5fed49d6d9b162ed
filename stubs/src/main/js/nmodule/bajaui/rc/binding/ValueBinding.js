// Stand-in for Niagara's bajaui px ValueBinding (browser side): only what vykonPro's rc/ modules call.
define(['nmodule/bajaui/rc/binding/Binding'], function (Binding) {
  'use strict';

  /** Puts the target's value (its out, else the target itself) on the widget as its text. */
  function ValueBinding(properties) { Binding.call(this, properties); }
  ValueBinding.prototype = Object.create(Binding.prototype);
  ValueBinding.prototype.constructor = ValueBinding;

  ValueBinding.prototype.update = function () {
    var t = this.getTarget();
    if (t === null) return;
    this.getWidget().properties().setValue('text', String(t.has('out') ? t.get('out') : t.getDisplayName()));
  };

  return ValueBinding;
});
