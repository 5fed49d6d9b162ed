// Stand-in for Niagara's bajaux/Widget: only what vykonPro's rc/ modules call.
define([], function () {
  'use strict';

  /** A widget: initialized into an element (jq), loaded with a value, with named properties a binding may set. */
  function Widget() { this.$properties = {}; this.$value = null; this.$dom = null; }

  Widget.prototype.initialize = function (dom) {
    this.$dom = dom;
    return Promise.resolve(this.doInitialize(dom));
  };
  Widget.prototype.doInitialize = function () {};
  Widget.prototype.load = function (value) {
    this.$value = value;
    return Promise.resolve(this.doLoad(value));
  };
  Widget.prototype.doLoad = function () {};
  Widget.prototype.value = function () { return this.$value; };
  Widget.prototype.jq = function () { return this.$dom; };

  var props = {
    getValue: function (name) { return this.$w.$properties[name]; },
    setValue: function (name, value) { this.$w.$properties[name] = value; }
  };
  Widget.prototype.properties = function () { var p = Object.create(props); p.$w = this; return p; };

  return Widget;
});
