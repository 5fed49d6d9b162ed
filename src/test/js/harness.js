'use strict';
// Runs a scenario on the rc/ modules twice, loaded one file each and from vykonPro.built.min.js, and checks that
// both print the same; prints it once. Also checks that the built file holds every rc/ module as it stands.
const fs = require('fs');
const path = require('path');
const assert = require('assert');
const { loader, page, RC } = require('../../../stubs/src/main/js/amd.js');

const BUILT = path.join(RC, 'vykonPro.built.min.js');

function modules(dir = RC)
{
  return fs.readdirSync(dir, { withFileTypes: true }).flatMap(e =>
    e.isDirectory() ? modules(path.join(dir, e.name)) :
    e.name.endsWith('.js') && e.name !== 'vykonPro.built.min.js' ? [path.join(dir, e.name)] : []).sort();
}

/** The built file: each module's define named by its id (nmodule/vykonPro/rc/...). */
function built()
{
  return modules().map(f =>
  {
    const id = 'nmodule/vykonPro/rc/' + path.relative(RC, f).replace(/\\/g, '/').replace(/\.js$/, '');
    const src = fs.readFileSync(f, 'utf8');
    assert.ok(/^define\(\[/m.test(src), f + ' has no anonymous define');
    return src.replace(/^define\(\[/m, "define('" + id + "', [");
  }).join('\n');
}

/** Element tree as text: tag, a few attributes and state, text, children indented. */
function dump(jq, indent = '')
{
  const el = jq[0];
  const bits = [el.tagName];
  for (const [k, v] of Object.entries(el.attributes)) if (v !== '') bits.push(k + '=' + JSON.stringify(v));
  if (el.value !== null && el.value !== '') bits.push('value=' + JSON.stringify(el.value));
  if (el.disabled) bits.push('disabled');
  if (el.style.cursor) bits.push('cursor=' + el.style.cursor);
  return indent + bits.join(' ') + (el.textContent ? ' ' + JSON.stringify(el.textContent) : '') + '\n' +
    el.children.map(c => dump({ 0: c }, indent + '  ')).join('');
}

/** Runs scenario(ctx, log) both ways; ctx = { require, window, baja, $ }. */
async function run(scenario)
{
  if (process.argv.includes('--write-built')) fs.writeFileSync(BUILT, built());
  assert.strictEqual(fs.readFileSync(BUILT, 'utf8'), built(), 'vykonPro.built.min.js is not current: run with --write-built');
  const outputs = [];
  for (const fromBuilt of [false, true])
  {
    const window = page('http://127.0.0.1/ord?station:%7Cslot:/Floors/F1%7Cview:vykonPro:ZoneListView');
    const l = loader(window);
    if (fromBuilt) l.loadBuilt(BUILT);
    const lines = [];
    await scenario({ require: l.require, window, baja: l.require('baja!'), $: l.require('jquery'), dump }, s => lines.push(s));
    if (fromBuilt) assert.ok(l.definedIds().filter(id => id.startsWith('nmodule/vykonPro/rc/')).length === modules().length);
    outputs.push(lines.join('\n'));
  }
  assert.strictEqual(outputs[1], outputs[0], 'built and single files differ');
  console.log(outputs[0]);
}

module.exports = { run, assert };
