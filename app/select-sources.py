#!/usr/bin/env python3
"""select-sources.py SRC STUBS OUT LIST: copies SRC (src/main/java) into OUT, less the files and
folders that LIST (not-built.txt) names, then stubs/ beside it; kotlinc and javac compile OUT."""
import os, shutil, sys

src, stubs, out, listing = sys.argv[1:5]
skip = set()
local = os.path.join(os.path.dirname(listing), "not-built.local.txt")  # a developer's own, untracked
for line in [*open(listing), *(open(local) if os.path.exists(local) else [])]:
    line = line.split("#", 1)[0].strip()
    if line:
        skip.add(line.rstrip("/"))
shutil.rmtree(out, ignore_errors=True)
kept = 0
for root in (src, stubs):
    for d, dirs, files in os.walk(root):
        rel = os.path.relpath(d, root)
        rel = "" if rel == "." else rel
        dirs[:] = [x for x in dirs if root == stubs or os.path.join(rel, x) not in skip]
        for f in files:
            p = os.path.join(rel, f)
            if root == src and p in skip or not f.endswith((".java", ".kt")):
                continue
            os.makedirs(os.path.join(out, rel), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, p))
            kept += 1
print(f"select-sources: {kept} files into {out}, {len(skip)} entries of {listing} left out")
