#!/usr/bin/env bash
# Merges every AAR's classes.jar and libs/*.jar into this module's classes, and leaves each AAR's res/ and package
# name in target/aar for the app's aapt step (res dirs listed in dependency order in target/aar/res-dirs.txt).
set -euo pipefail
target=$1
out=$target/aar
rm -rf "$out"; mkdir -p "$out" "$target/classes"
: > "$out/res-dirs.txt"; : > "$out/packages.txt"
# dependency:list order: group:artifact:aar:version:scope
grep -oE '[^ ]+:aar:[^ :]+' "$target/aar-order.txt" | while IFS=: read -r group artifact type version; do
  aar="$target/aars/$artifact-$version.aar"
  [ -f "$aar" ] || continue
  dir="$out/$artifact"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'module-info.class' 2>/dev/null || true; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'module-info.class' 2>/dev/null || true; done
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads neither aapt2's <id name=.../> nor attributes newer than its framework (android:lStar)
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"( /|/)>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
    echo "$dir/res" >> "$out/res-dirs.txt"
    [ -n "$pkg" ] && echo "$pkg" >> "$out/packages.txt"
  fi
done
sort -u -o "$out/packages.txt" "$out/packages.txt"
