// Stand-in for the jQuery that Niagara serves to bajaux widgets: only what vykonPro's rc/ modules call.
define([], function () {
  'use strict';

  // A headless element: tag, attributes, text, children, value, handlers. $(x)[0] is the element, as in jQuery.
  function Element(tag) {
    this.tagName = tag; this.attributes = {}; this.textContent = ''; this.children = []; this.value = null;
    this.style = {}; this.disabled = false; this.handlers = {}; this.parent = null;
  }

  function $(arg) {
    if (arg instanceof Query) return arg;
    if (arg instanceof Element) return new Query(arg);
    var m = /^<([a-zA-Z0-9]+)\s*\/?>$/.exec(arg);
    if (!m) throw new Error('jquery stand-in makes elements only, as $("<tag>"): ' + arg);
    return new Query(new Element(m[1].toLowerCase()));
  }

  function Query(el) { this[0] = el; this.length = 1; }

  function textOf(el) { return el.textContent + el.children.map(textOf).join(''); }

  Query.prototype.text = function (v) {
    if (arguments.length === 0) return textOf(this[0]);
    this[0].textContent = String(v); this[0].children = []; return this;
  };
  Query.prototype.attr = function (k, v) {
    if (arguments.length === 1) return this[0].attributes[k];
    this[0].attributes[k] = String(v); return this;
  };
  Query.prototype.removeAttr = function (k) { delete this[0].attributes[k]; return this; };
  Query.prototype.css = function (k, v) {
    if (arguments.length === 1) return this[0].style[k];
    this[0].style[k] = v; return this;
  };
  Query.prototype.prop = function (k, v) {
    if (arguments.length === 1) return this[0][k];
    this[0][k] = v; return this;
  };
  /** A select's value is its chosen option's, the first option's until one is chosen. */
  Query.prototype.val = function (v) {
    var el = this[0];
    if (arguments.length === 1) { el.value = String(v); return this; }
    if (el.tagName === 'select' && el.value === null) return el.children.length ? $(el.children[0]).val() : null;
    return el.value === null ? '' : el.value;
  };
  Query.prototype.append = function (child) {
    var c = typeof child === 'string' ? null : $(child)[0];
    if (c === null) { this[0].textContent += child; return this; }
    c.parent = this[0]; this[0].children.push(c); return this;
  };
  Query.prototype.empty = function () { this[0].children = []; this[0].textContent = ''; return this; };
  Query.prototype.on = function (event, fn) {
    (this[0].handlers[event] = this[0].handlers[event] || []).push(fn); return this;
  };
  /** Calls the element's handlers for the event (a disabled element gets no clicks); answers their results. */
  Query.prototype.trigger = function (event) {
    var el = this[0], self = this;
    if (el.disabled && event === 'click') return [];
    return (el.handlers[event] || []).map(function (fn) { return fn.call(el, { type: event, target: self }); });
  };

  return $;
});
