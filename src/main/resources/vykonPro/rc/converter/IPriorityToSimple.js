/**
 * IPriorityToSimple (browser side of vykonPro:IPriorityToSimple): converts a control point to the value configured
 * for the priority level its out is active at (the activeLevel facet of its status: none, level_1 .. level_16,
 * def). A level whose value is not of the target's type, an unconfigured point or another source gives the
 * target value unchanged.
 */
define(['baja!'], function (baja) {
  'use strict';

  var LEVELS = ['none'];
  for (var i = 1; i <= 16; i++) LEVELS.push('level_' + i);
  LEVELS.push('def');

  function IPriorityToSimple(properties) {
    var self = this;
    this.$p = {};
    LEVELS.forEach(function (level) { self.$p[level] = false; });
    Object.assign(this.$p, properties);
  }

  IPriorityToSimple.LEVELS = LEVELS;
  IPriorityToSimple.prototype.get = function (name) { return this.$p[name]; };
  IPriorityToSimple.prototype.set = function (name, value) { this.$p[name] = value; };

  /** Every level takes the given value. */
  IPriorityToSimple.prototype.init = function (value) {
    var self = this;
    LEVELS.forEach(function (level) { self.$p[level] = value; });
  };

  IPriorityToSimple.prototype.convert = function (from, to) {
    if (!baja.hasType(from, 'control:ControlPoint')) return to;
    var active = from.get('out').getStatus().getFacets().get('activeLevel', null);
    if (active === null) return to;
    var tag = typeof active.getTag === 'function' ? active.getTag() : String(active);
    if (LEVELS.indexOf(tag) < 0) return to;
    var value = this.get(tag);
    return baja.typeOf(value) === baja.typeOf(to) ? value : to;
  };

  return IPriorityToSimple;
});
