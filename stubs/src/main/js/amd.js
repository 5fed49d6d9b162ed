// Stand-in for the browser's AMD loader (RequireJS, as Niagara serves it): only what vykonPro's rc/ modules call.
'use strict';
// Runs AMD modules under node: define(id?, deps, factory) and require(deps, callback), all in one vm context
// whose globals are the browser's that the modules use (window). Ids map to files:
//   nmodule/vykonPro/rc/X -> src/main/resources/vykonPro/rc/X.js (module://vykonPro/rc/X.js)
//   baja! -> baja.js; any other id -> the stand-in beside this file (jquery.js, bajaux/Widget.js, nmodule/bajaui/...).
const fs = require('fs');
const path = require('path');
const vm = require('vm');

const ROOT = path.resolve(__dirname, '../../../..');
const STUBS = __dirname;
const RC = path.join(ROOT, 'src/main/resources/vykonPro/rc');

function fileOf(id)
{
  if (id.startsWith('nmodule/vykonPro/rc/')) return path.join(RC, id.substring('nmodule/vykonPro/rc/'.length) + '.js');
  return path.join(STUBS, id.replace(/!$/, '') + '.js');
}

/** A fresh loader: window is the page's stand-in (location, open, the calls it saw). */
function loader(window)
{
  const defined = new Map();   // id -> { deps, factory }
  const values = new Map();    // id -> the module's value
  let anonymous = null;
  const context = vm.createContext({ window, console, setTimeout, Promise });
  context.define = function (id, deps, factory)
  {
    if (typeof id !== 'string') { factory = deps; deps = id; id = null; }
    if (typeof deps === 'function') { factory = deps; deps = []; }
    if (id === null) anonymous = { deps, factory };
    else if (!defined.has(id)) defined.set(id, { deps, factory });
  };
  context.define.amd = {};

  function run(file)
  {
    vm.runInContext(fs.readFileSync(file, 'utf8'), context, { filename: file });
  }

  function get(id)
  {
    if (values.has(id)) return values.get(id);
    if (!defined.has(id))
    {
      const file = fileOf(id);
      if (!fs.existsSync(file)) throw new Error('No module ' + id + ' (' + file + ')');
      anonymous = null;
      run(file);
      if (anonymous) defined.set(id, anonymous);
      if (!defined.has(id)) throw new Error('Module ' + id + ' was not defined by ' + file);
    }
    const m = defined.get(id);
    const value = m.factory.apply(null, m.deps.map(get));
    values.set(id, value);
    return value;
  }

  return {
    require: get,
    /** Loads a built file of named defines first, so its modules come from it rather than one file each. */
    loadBuilt(file) { run(file); },
    definedIds() { return [...defined.keys()]; }
  };
}

/** Stand-in for the browser window of a page at href: its location, and the windows open() was asked for. */
function page(href)
{
  const opened = [];
  return { location: { href }, opened, open(url, name, features) { opened.push([url, name, features].filter(Boolean).join(' ')); } };
}

module.exports = { loader, page, RC, ROOT };
