// Stand-in for Niagara's BajaScript (baja!): only what vykonPro's rc/ modules call.
define([], function () {
  'use strict';

  var baja = {};
  var station = null, userName = '';

  // Types: a spec such as vykonPro:RotationOrder; a value is of a type when its own or one it lists is that spec.
  function Type(spec, supers) { this.$spec = spec; this.$supers = supers || []; }
  Type.prototype.toString = function () { return this.$spec; };
  Type.prototype.is = function (spec) { return this.$spec === spec || this.$supers.indexOf(spec) >= 0; };

  baja.hasType = function (value, spec) {
    if (value === null || value === undefined) return false;
    if (typeof value.getType === 'function') return value.getType().is(spec);
    return { 'baja:String': 'string', 'baja:Boolean': 'boolean', 'baja:Double': 'number' }[spec] === typeof value;
  };

  /** The type spec of any value: a baja value's own, or the simple type of a string, boolean or number. */
  baja.typeOf = function (value) {
    if (value !== null && value !== undefined && typeof value.getType === 'function') return String(value.getType());
    return { string: 'baja:String', boolean: 'baja:Boolean', number: 'baja:Double' }[typeof value] || 'baja:Value';
  };

  baja.getUserName = function () { return userName; };

////////////////////////////////////////////////////////////////
// Status: the bits the station sets, and the colours it shows them in (the first that applies)
////////////////////////////////////////////////////////////////

  var BITS = { disabled: 1, fault: 2, down: 4, alarm: 8, stale: 16, overridden: 32, 'null': 64, unackedAlarm: 128 };
  var COLOURS = [
    ['disabled', '#000000', '#d3d3d3'], ['fault', '#000000', '#ffa500'], ['down', '#000000', '#ffff00'],
    ['alarm', '#ffffff', '#ff0000'], ['stale', '#000000', '#d2b48c'], ['overridden', '#000000', '#ff00ff']
  ];

  /** A status: its bits and its facets (activeLevel of a writable point, ...). */
  function Status(bits, facets) { this.$bits = bits || 0; this.$facets = facets || {}; }
  Status.make = function (names, facets) {
    return new Status((names || []).reduce(function (b, n) {
      if (!(n in BITS)) throw new Error('Unknown status bit ' + n);
      return b | BITS[n];
    }, 0), facets);
  };
  Status.prototype.getFacets = function () {
    var f = this.$facets;
    return { get: function (name, def) { return f.hasOwnProperty(name) ? f[name] : def; } };
  };
  Status.prototype.getBits = function () { return this.$bits; };
  Status.prototype.isUnackedAlarm = function () { return (this.$bits & BITS.unackedAlarm) !== 0; };
  Status.prototype.isOk = function () { return (this.$bits & ~BITS.unackedAlarm) === 0; };
  function colour(status, i) {
    for (var k = 0; k < COLOURS.length; k++) if (status.$bits & BITS[COLOURS[k][0]]) return COLOURS[k][i];
    return null;
  }
  Status.prototype.getForegroundColor = function () { return colour(this, 1); };
  Status.prototype.getBackgroundColor = function () { return colour(this, 2); };
  Status.prototype.toString = function () {
    var b = this.$bits;
    var on = Object.keys(BITS).filter(function (n) { return b & BITS[n]; });
    return on.length ? '{' + on.join(',') + '}' : '{ok}';
  };
  baja.Status = Status;

  /** A status value (StatusNumeric, StatusBoolean, ...): value and status. */
  function StatusValue(value, status) { this.$value = value; this.$status = status || new Status(0); }
  StatusValue.prototype.getType = function () { return new Type('baja:StatusValue'); };
  StatusValue.prototype.get = function (name) { return name === 'value' ? this.$value : name === 'status' ? this.$status : undefined; };
  StatusValue.prototype.getValue = function () { return this.$value; };
  StatusValue.prototype.getStatus = function () { return this.$status; };
  StatusValue.prototype.toString = function () {
    return String(this.$value) + (this.$status.isOk() ? '' : ' ' + this.$status);
  };
  baja.StatusValue = StatusValue;

  /** An enum value: its tag (and ordinal). */
  function EnumValue(tag, ordinal) { this.$tag = tag; this.$ordinal = ordinal || 0; }
  EnumValue.prototype.getType = function () { return new Type('baja:DynamicEnum', ['baja:Enum']); };
  EnumValue.prototype.getTag = function () { return this.$tag; };
  EnumValue.prototype.getOrdinal = function () { return this.$ordinal; };
  EnumValue.prototype.toString = function () { return this.$tag; };
  baja.DynamicEnum = { make: function (tag, ordinal) { return new EnumValue(tag, ordinal); } };

////////////////////////////////////////////////////////////////
// Ords: station:|slot:/a/b, slot:/a/b, file:, http: ...; get() resolves slot paths in the station
////////////////////////////////////////////////////////////////

  function Ord(text) { this.$text = text; }
  Ord.make = function (text) { return new Ord(String(text === null || text === undefined ? 'null' : text).trim()); };
  Ord.DEFAULT = new Ord('null');
  Ord.prototype.getType = function () { return new Type('baja:Ord'); };
  Ord.prototype.toString = function () { return this.$text; };
  Ord.prototype.isNull = function () { return this.$text === '' || this.$text === 'null'; };
  Ord.prototype.get = function () {
    var text = this.$text;
    var m = /(?:^|\|)slot:(\/[^|]*)$/.exec(text);
    var c = m && station ? walk(station, m[1]) : null;
    return c ? Promise.resolve(c) : Promise.reject(new Error('Cannot resolve ' + text));
  };
  function walk(root, path) {
    return path.split('/').filter(Boolean).reduce(function (c, name) {
      var v = c && c.$slots.hasOwnProperty(name) ? c.$slots[name] : null;
      return v instanceof Component ? v : null;
    }, root);
  }
  baja.Ord = Ord;

////////////////////////////////////////////////////////////////
// Components: ordered slots (frozen first, then dynamic), parent, name, changed events, reorder
////////////////////////////////////////////////////////////////

  function Property(name, dynamic) { this.$name = name; this.$dynamic = dynamic; }
  Property.prototype.getName = function () { return this.$name; };
  Property.prototype.isDynamic = function () { return this.$dynamic; };
  Property.prototype.toString = function () { return this.$name; };

  function SlotCursor(props) { this.$props = props; }
  SlotCursor.prototype.dynamic = function () { return new SlotCursor(this.$props.filter(function (p) { return p.isDynamic(); })); };
  SlotCursor.prototype.properties = function () { return this; };
  SlotCursor.prototype.toArray = function () { return this.$props.slice(); };

  /**
   * new baja.Component(type, frozen, dynamic, server): type is a spec or [spec, the specs it extends ...]; frozen
   * and dynamic are {name: value} in slot order; server
   * holds what the station does on a change (reordered(component), changed(component, name)).
   */
  function Component(type, frozen, dynamic, server) {
    var self = this;
    var specs = [].concat(type);
    this.$type = new Type(specs[0], specs.slice(1).concat(['baja:Component']));
    this.$slots = {}; this.$props = []; this.$parent = null; this.$name = null;
    this.$handlers = {}; this.$server = server || {};
    [[frozen, false], [dynamic, true]].forEach(function (group) {
      Object.keys(group[0] || {}).forEach(function (name) { self.$add(name, group[0][name], group[1]); });
    });
  }
  Component.prototype.$add = function (name, value, dynamic) {
    this.$slots[name] = value;
    this.$props.push(new Property(name, dynamic));
    if (value instanceof Component) { value.$parent = this; value.$name = name; }
  };
  Component.prototype.getType = function () { return this.$type; };
  Component.prototype.getName = function () { return this.$name; };
  Component.prototype.getParent = function () { return this.$parent; };
  Component.prototype.getSlotPath = function () {
    var names = [];
    for (var c = this; c && c.$parent; c = c.$parent) names.unshift(c.$name);
    return '/' + names.join('/');
  };
  Component.prototype.getNavOrd = function () { return Ord.make('station:|slot:' + this.getSlotPath()); };
  Component.prototype.getDisplayName = function () { return this.$name; };
  Component.prototype.has = function (name) { return this.$slots.hasOwnProperty(name); };
  Component.prototype.get = function (slot) {
    var name = String(slot);
    if (!this.has(name)) throw new Error('No slot ' + name + ' on ' + this.getSlotPath());
    return this.$slots[name];
  };
  Component.prototype.getSlots = function () { return new SlotCursor(this.$props); };
  Component.prototype.set = function (params) {
    var name = String(params.slot);
    if (!this.has(name)) return Promise.reject(new Error('No slot ' + name + ' on ' + this.getSlotPath()));
    this.$slots[name] = params.value;
    if (this.$server.changed) this.$server.changed(this, name);
    this.$fire('changed', this.$props.filter(function (p) { return p.getName() === name; })[0]);
    return Promise.resolve();
  };
  /** Reorders the dynamic properties into the given order of names; each must be one of them, each once. */
  Component.prototype.reorder = function (params) {
    var names = (params.dynamicProperties || []).map(String);
    var dyn = this.getSlots().dynamic().properties().toArray();
    var known = dyn.map(function (p) { return p.getName(); });
    var ok = names.length === known.length && known.every(function (n) { return names.indexOf(n) >= 0; });
    if (!ok) return Promise.reject(new Error('Reorder needs each of ' + known.join(',') + ' once, not ' + names.join(',')));
    this.$props = this.$props.filter(function (p) { return !p.isDynamic(); })
      .concat(names.map(function (n) { return dyn[known.indexOf(n)]; }));
    if (this.$server.reordered) this.$server.reordered(this);
    this.$fire('reordered');
    return Promise.resolve();
  };
  Component.prototype.attach = function (event, fn) { (this.$handlers[event] = this.$handlers[event] || []).push(fn); };
  Component.prototype.$fire = function (event, arg) {
    (this.$handlers[event] || []).forEach(function (fn) { fn(arg); });
  };
  baja.Component = Component;

////////////////////////////////////////////////////////////////
// Format: %a.b.c% walks slots and name, displayName, slotPath, parent; a failed path gives ERROR
////////////////////////////////////////////////////////////////

  baja.Format = {
    format: function (params) {
      var pattern = String(params.pattern), base = params.component;
      return Promise.resolve(pattern.replace(/%([^%]*)%/g, function (all, path) {
        if (path === '') return '%';
        var v = base;
        var parts = path.split('.');
        for (var i = 0; i < parts.length; i++) {
          var p = parts[i];
          if (v instanceof Component && p === 'parent') v = v.getParent();
          else if (v instanceof Component && p === 'name') v = v.getName();
          else if (v instanceof Component && p === 'displayName') v = v.getDisplayName();
          else if (v instanceof Component && p === 'slotPath') v = v.getSlotPath();
          else if (v instanceof Component && v.has(p)) v = v.get(p);
          else if (v instanceof StatusValue && (p === 'value' || p === 'status')) v = v.get(p);
          else return 'ERROR: ' + path;
          if (v === null || v === undefined) return 'ERROR: ' + path;
        }
        return String(v);
      }));
    }
  };

  // What the page's session gives: the station's root component and the user.
  baja.$session = function (root, user) { station = root; userName = user || ''; };

  return baja;
});
