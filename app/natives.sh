#!/usr/bin/env bash
# natives.sh SRC OUT JAVA_HOME: builds each stand-in native library SRC/NAME.c (stubs/native) into
# OUT/libNAME.so for this machine's architecture; the tests find them through java.library.path.
set -euo pipefail
src=$1 out=$2 jhome=$3
mkdir -p "$out"
for c in "$src"/*.c; do
  [ -e "$c" ] || continue
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$out/lib$name.so" "$c"
done
