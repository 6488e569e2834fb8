#!/usr/bin/env python3
"""fix-libres.py DIR: rewrites the copies of the AARs' res under DIR into what Debian's aapt (v1) reads:
<id name=.../> becomes <item type="id" .../>, <macro> values are put in place of @macro/ references,
an android: attr inside a styleable drops the format it may not redefine, a fraction dimen is written as an item, forward @id/ references
become @+id/, and the
resource folders of API 30 and later go (framework-res.apk is API 29)."""
import os, re, shutil, sys

root = sys.argv[1]
# framework-res.apk is API 29: resources that apply from API 30 on name attributes it lacks
for d, dirs, _ in os.walk(root):
    for x in list(dirs):
        if any(q.startswith("v") and q[1:].isdigit() and int(q[1:]) >= 30 for q in x.split("-")[1:]):
            shutil.rmtree(os.path.join(d, x)); dirs.remove(x)
paths = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
macros = {}
for p in paths:
    if "/values" in p:
        macros.update((m.group(1), m.group(2).strip()) for m in MACRO.finditer(open(p, encoding="utf-8").read()))

def resolve(v):
    while v.startswith("@macro/"):
        v = macros[v[len("@macro/"):]]
    return v

for p in paths:
    s = open(p, encoding="utf-8").read()
    t = s
    if "/values" in p:
        t = MACRO.sub("", t)
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        # API 31's android:lStar: a local float keeps the styleable's field name for androidx.core
        t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', t)
    else:
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve(m.group(0)), t)
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
