/*
 * Minimal line chart on a full-window canvas, shared by SutronChartLimit.html and MultiGraph.html.
 * drawChart(series, caption): series is [{name, x: [ISO local times], y: [numbers]}].
 * No libraries, no network. Redraws itself when the window is resized.
 */
var COLORS = ['#1f77b4', '#d62728', '#2ca02c', '#ff7f0e', '#9467bd', '#8c564b', '#e377c2', '#17becf'];
var MONTHS = ['Jan', 'Feb', 'Mar', 'Apr', 'May', 'Jun', 'Jul', 'Aug', 'Sep', 'Oct', 'Nov', 'Dec'];
var FONT = '12px sans-serif';
var lastChart = null;

// Parses "yyyy-MM-ddTHH:mm:ss" (or with a space, seconds optional) as a local time; NaN if invalid.
function parseLocalTime(s) {
  var m = /^(\d{4})-(\d{1,2})-(\d{1,2})(?:[T ](\d{1,2}):(\d{2})(?::(\d{2}))?)?/.exec(String(s));
  if (!m) return NaN;
  return new Date(+m[1], m[2] - 1, +m[3], +(m[4] || 0), +(m[5] || 0), +(m[6] || 0)).getTime();
}

function pad2(n) { return (n < 10 ? '0' : '') + n; }

function getCanvas() {
  var c = document.getElementById('chart');
  if (!c) {
    document.documentElement.style.height = document.body.style.height = '100%';
    document.body.style.margin = '0';
    document.body.style.overflow = 'hidden';
    c = document.createElement('canvas');
    c.id = 'chart';
    c.style.display = 'block';
    document.body.appendChild(c);
  }
  var dpr = window.devicePixelRatio || 1, w = window.innerWidth, h = window.innerHeight;
  c.style.width = w + 'px';
  c.style.height = h + 'px';
  c.width = Math.round(w * dpr);
  c.height = Math.round(h * dpr);
  var ctx = c.getContext('2d');
  ctx.setTransform(dpr, 0, 0, dpr, 0, 0);
  return { ctx: ctx, w: w, h: h };
}

// Nice value ticks (1, 2, 5 x 10^k) covering [min, max], about n of them.
function valueTicks(min, max, n) {
  var raw = (max - min) / Math.max(n, 1), mag = Math.pow(10, Math.floor(Math.log(raw) / Math.LN10));
  var step = [1, 2, 5, 10].map(function (f) { return f * mag; }).filter(function (s) { return s >= raw; })[0];
  var ticks = [], dec = Math.max(0, -Math.floor(Math.log(step) / Math.LN10 + 1e-9));
  for (var v = Math.ceil(min / step - 1e-9) * step; v <= max + step * 1e-9; v += step) ticks.push(v);
  return { ticks: ticks, label: function (v) { return (Math.abs(v) < step / 2 ? 0 : v).toFixed(dec); } };
}

// Time ticks aligned to local clock times, at most about n of them.
function timeTicks(min, max, n) {
  var steps = [6e4, 3e5, 9e5, 18e5, 36e5, 108e5, 216e5, 432e5, 864e5, 1728e5, 6048e5, 12096e5, 2592e6, 7776e6, 31536e6];
  var step = steps[steps.length - 1], ticks = [], i, d = new Date(min);
  for (i = 0; i < steps.length; i++) if ((max - min) / steps[i] <= n) { step = steps[i]; break; }
  d.setHours(0, 0, 0, 0);
  if (step < 864e5) {
    for (var t = d.getTime() + Math.ceil((min - d.getTime()) / step) * step; t <= max; t += step) ticks.push(t);
  } else {
    if (d.getTime() < min) d.setDate(d.getDate() + 1);
    for (; d.getTime() <= max; d.setDate(d.getDate() + Math.round(step / 864e5))) ticks.push(d.getTime());
  }
  return { ticks: ticks, daily: step >= 864e5 };
}

function drawChart(series, caption) {
  lastChart = [series, caption];
  var g = getCanvas(), ctx = g.ctx, W = g.w, H = g.h, i, j;
  ctx.fillStyle = '#fff';
  ctx.fillRect(0, 0, W, H);
  ctx.font = FONT;
  ctx.textBaseline = 'middle';
  series = (series || []).map(function (s, k) {
    var xs = s.x || [], ys = s.y || [], pts = [];
    for (var p = 0; p < Math.min(xs.length, ys.length); p++) {
      var x = parseLocalTime(xs[p]), y = (ys[p] === null || ys[p] === '') ? NaN : Number(ys[p]);
      if (isFinite(x)) pts.push([x, y]);
    }
    pts.sort(function (a, b) { return a[0] - b[0]; });
    return { name: s.name == null ? '' : String(s.name), pts: pts, color: COLORS[k % COLORS.length] };
  });
  var top = 8;
  if (caption) {
    ctx.font = 'bold 14px sans-serif';
    ctx.fillStyle = '#222';
    ctx.textAlign = 'center';
    ctx.fillText(String(caption), W / 2, top + 8);
    ctx.font = FONT;
    top += 22;
  }
  if (series.length > 1 || (series.length === 1 && series[0].name && !caption)) {
    var lx = 10;
    ctx.textAlign = 'left';
    for (i = 0; i < series.length; i++) {
      var tw = ctx.measureText(series[i].name).width + 28;
      if (lx + tw > W - 10 && lx > 10) { lx = 10; top += 18; }
      ctx.fillStyle = series[i].color;
      ctx.fillRect(lx, top + 3, 14, 4);
      ctx.fillStyle = '#222';
      ctx.fillText(series[i].name, lx + 18, top + 5);
      lx += tw;
    }
    top += 20;
  }
  var xmin = Infinity, xmax = -Infinity, ymin = Infinity, ymax = -Infinity;
  series.forEach(function (s) {
    s.pts.forEach(function (p) {
      if (!isFinite(p[1])) return;
      xmin = Math.min(xmin, p[0]); xmax = Math.max(xmax, p[0]);
      ymin = Math.min(ymin, p[1]); ymax = Math.max(ymax, p[1]);
    });
  });
  if (xmin > xmax) {
    ctx.fillStyle = '#888';
    ctx.textAlign = 'center';
    ctx.fillText('No data', W / 2, (top + H) / 2);
    return;
  }
  if (xmax === xmin) { xmin -= 36e5; xmax += 36e5; }
  if (ymax === ymin) { var e = Math.abs(ymin) * 0.1 || 1; ymin -= e; ymax += e; }
  var yPad = (ymax - ymin) * 0.05;
  var vt = valueTicks(ymin - yPad, ymax + yPad, Math.max(2, Math.floor((H - top - 40) / 40)));
  ymin = Math.min(ymin - yPad, vt.ticks[0]);
  ymax = Math.max(ymax + yPad, vt.ticks[vt.ticks.length - 1]);
  var left = 10 + Math.max.apply(null, vt.ticks.map(function (v) { return ctx.measureText(vt.label(v)).width; })) + 8;
  var right = W - 16, bottom = H - 36;
  if (right - left < 10 || bottom - top < 10) return;
  function px(x) { return left + (x - xmin) / (xmax - xmin) * (right - left); }
  function py(y) { return bottom - (y - ymin) / (ymax - ymin) * (bottom - top); }
  ctx.lineWidth = 1;
  ctx.textAlign = 'right';
  vt.ticks.forEach(function (v) {
    ctx.strokeStyle = '#e6e6e6';
    ctx.beginPath(); ctx.moveTo(left, Math.round(py(v)) + 0.5); ctx.lineTo(right, Math.round(py(v)) + 0.5); ctx.stroke();
    ctx.fillStyle = '#444';
    ctx.fillText(vt.label(v), left - 6, py(v));
  });
  var tt = timeTicks(xmin, xmax, Math.max(1, Math.floor((right - left) / 90))), prevDay = '';
  ctx.textAlign = 'center';
  tt.ticks.forEach(function (t) {
    var d = new Date(t), x = Math.round(px(t)) + 0.5;
    var day = MONTHS[d.getMonth()] + ' ' + d.getDate(), sub = '';
    ctx.strokeStyle = '#e6e6e6';
    ctx.beginPath(); ctx.moveTo(x, top); ctx.lineTo(x, bottom); ctx.stroke();
    ctx.fillStyle = '#444';
    if (tt.daily) { ctx.fillText(day, x, bottom + 12); sub = String(d.getFullYear()); }
    else { ctx.fillText(pad2(d.getHours()) + ':' + pad2(d.getMinutes()), x, bottom + 12); sub = day; }
    if (sub !== prevDay) ctx.fillText(sub, x, bottom + 27);
    prevDay = sub;
  });
  ctx.strokeStyle = '#888';
  ctx.strokeRect(left + 0.5, top + 0.5, right - left, bottom - top);
  ctx.save();
  ctx.beginPath(); ctx.rect(left, top, right - left, bottom - top); ctx.clip();
  ctx.lineWidth = 2;
  ctx.lineJoin = 'round';
  series.forEach(function (s) {
    ctx.strokeStyle = ctx.fillStyle = s.color;
    var run = [];
    for (j = 0; j <= s.pts.length; j++) {
      var p = s.pts[j];
      if (p && isFinite(p[1])) { run.push(p); continue; }
      if (run.length === 1) { ctx.beginPath(); ctx.arc(px(run[0][0]), py(run[0][1]), 3, 0, 2 * Math.PI); ctx.fill(); }
      else if (run.length > 1) {
        ctx.beginPath();
        run.forEach(function (q, k) { ctx[k ? 'lineTo' : 'moveTo'](px(q[0]), py(q[1])); });
        ctx.stroke();
      }
      run = [];
    }
  });
  ctx.restore();
}

window.addEventListener('resize', function () { if (lastChart) drawChart(lastChart[0], lastChart[1]); });
