#!/usr/bin/env bash
# Resolves the Android library graph (AARs + jars) with coursier (Gradle-like: highest version wins,
# POM <packaging>aar</packaging> honoured), then writes the flat list into android-libs/pom.xml between
# the GENERATED markers, each entry with a *:* exclusion, so Maven itself never walks the AAR POMs.
# Run only when roots.txt / forces.txt change; the generated pom is committed.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
pom="$here/../android-libs/pom.xml"
if [ ! -s "$here/coursier/cp.txt" ]; then
  (cd "$here/coursier" && mvn -B -q dependency:build-classpath -Dmdep.outputFile=cp.txt)
fi
roots=$(grep -vE '^\s*(#|$)' "$here/roots.txt")
excludes=$(grep -vE '^\s*(#|$)' "$here/excludes.txt" | sed 's/^/--exclude /' || true)
forces=$(grep -vE '^\s*(#|$)' "$here/forces.txt" | sed 's/^/-V /' || true)
java -cp "$(cat "$here/coursier/cp.txt")" coursier.cli.Coursier fetch -A aar,jar,bundle,eclipse-plugin -n 2 \
   --reconciliation 'androidx.*:*:relaxed' $excludes $forces $roots > "$here/fetched.txt" 2> "$here/fetch.log" \
   || { grep -vE '^Download' "$here/fetch.log" | head -40; exit 1; }
python3 - "$here/fetched.txt" "$pom" <<'PY'
import sys, re, collections
paths = [l.strip() for l in open(sys.argv[1]) if l.strip()]
arts = {}
for p in paths:
    rel = p.split('/maven2/', 1)[1].split('/')
    g = '.'.join(rel[:-3]); a, v, f = rel[-3], rel[-2], rel[-1]
    ext = f.rsplit('.', 1)[1]
    arts.setdefault((g, a, v), set()).add(ext)
out, skipped = [], []
for (g, a, v), exts in sorted(arts.items()):
    if g in ('org.jetbrains.kotlin', 'org.jetbrains.kotlinx'):
        skipped.append(f'{g}:{a}:{v}'); continue          # the app pins these itself
    t = 'aar' if 'aar' in exts else 'jar'                  # KMP root: keep the .aar, drop metadata .jar
    out.append((g, a, v, t))
vers = collections.defaultdict(set)
for g, a, v, t in out:
    if g.startswith('androidx.'): vers[g].add(v)
for g, vs in sorted(vers.items()):
    if len(vs) > 1: print(f'NOTE: group {g} has several versions: {sorted(vs)}', file=sys.stderr)
print('left to the app (declare yourself):', ' '.join(skipped), file=sys.stderr)
xml = []
for g, a, v, t in out:
    typ = '<type>aar</type>' if t == 'aar' else ''
    xml.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
               '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
src = open(sys.argv[2]).read()
new = re.sub(r'(<!-- GENERATED-BEGIN[^\n]*\n).*?(\s*<!-- GENERATED-END)', lambda m: m.group(1) + '\n'.join(xml) + '\n    ' + m.group(2).lstrip(), src, flags=re.S)
open(sys.argv[2], 'w').write(new)
print(f'{len(out)} artifacts written ({sum(1 for x in out if x[3]=="aar")} aar)', file=sys.stderr)
PY
