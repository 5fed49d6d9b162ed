// Stand-in for Niagara's bajaui px Binding (browser side): only what vykonPro's rc/ modules call.
define([], function () {
  'use strict';

  /**
   * A binding: its own properties (as the px file sets them), the widget it sits on and the component its ord
   * resolved to. The page binds it once (started, then update), and calls update again whenever the target changes.
   */
  function Binding(properties) { this.$p = properties || {}; this.$widget = null; this.$target = null; }

  Binding.prototype.get = function (name) { return this.$p[name]; };
  Binding.prototype.set = function (name, value) { this.$p[name] = value; };
  Binding.prototype.getWidget = function () { return this.$widget; };
  Binding.prototype.getTarget = function () { return this.$target; };
  Binding.prototype.isBound = function () { return this.$target !== null; };
  Binding.prototype.bind = function (widget, target) {
    var self = this;
    this.$widget = widget; this.$target = target || null;
    return Promise.resolve(this.started()).then(function () { return self.update(); });
  };
  Binding.prototype.targetChanged = function (target) { this.$target = target || null; return Promise.resolve(this.update()); };
  Binding.prototype.started = function () {};
  Binding.prototype.update = function () {};

  return Binding;
});
