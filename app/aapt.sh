#!/usr/bin/env bash
# aapt.sh MAIN_DIR AARS_DIR FRAMEWORK_APK OUT_DIR
# Compiles MAIN_DIR/res (with MAIN_DIR/AndroidManifest.xml and MAIN_DIR/assets) and every AAR's res
# with Debian's aapt (v1) into OUT_DIR/aapt/resources.ap_, and writes R.java for the app package, the
# project's other R packages and every library package into OUT_DIR/generated-sources/r.
# It compiles the R classes into OUT_DIR/classes. Robolectric reads the .ap_, resources and assets
# (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
main=$1; aars=$2; androidjar=$3; out=$4
# R classes the project's code names; com.ixvetix.home.sharedresources keeps its own R.java
own_pkgs=(com.ixvetix.common.ui com.ixvetix.irobotui com.ixvetix.primeui com.ixvetix.primemodels com.ixvetix.core.platform)
gen="$out/generated-sources/r"; apdir="$out/aapt"
rm -rf "$gen" "$apdir"; mkdir -p "$gen" "$apdir/assets"
resargs=(); pkgs=("${own_pkgs[@]}")
[ -d "$main/res" ] && resargs+=(-S "$main/res")
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$apdir/libres/$(basename "$d")"; mkdir -p "$r"; cp -r "$d/res/." "$r/"
    resargs+=(-S "$r")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$apdir/assets/"; fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -d "$main/assets" ] && cp -r "$main/assets/." "$apdir/assets/"
python3 "$(dirname "$0")/fix-libres.py" "$apdir/libres"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
cp "$main/AndroidManifest.xml" "$apdir/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${resargs[@]}" -A "$apdir/assets" -I "$androidjar" \
  --extra-packages "$extra" -J "$gen" -F "$apdir/resources.ap_"
# The R classes are compiled here, without annotation processing (javac with the project's processors
# takes minutes over them); kotlinc still reads the R sources.
mkdir -p "$out/classes"
find "$gen" -name R.java > "$apdir/r-sources.txt"
javac --release 17 -proc:none -nowarn -encoding UTF-8 -d "$out/classes" @"$apdir/r-sources.txt"
echo "aapt: $(( ${#resargs[@]} / 2 )) res dirs, $(echo "$extra" | tr : '\n' | wc -l) extra R packages -> $apdir/resources.ap_"
