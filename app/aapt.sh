#!/usr/bin/env bash
# Generates R (package com.zs.camera.women plus every library package) and the resources .ap_ with Debian's aapt,
# over the app's res/assets and every AAR's res/ (app first, then dependency order).
set -euo pipefail
root=$1; target=$2
libs=$root/android-libs/target/aar
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt" "$target/aapt"
args=(-S "$root/src/main/res")
while read -r dir; do args+=(-S "$dir"); done < "$libs/res-dirs.txt"
extra=$(paste -sd: "$libs/packages.txt")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${args[@]}" -A "$root/src/main/assets" \
  -J "$target/generated-sources/aapt" --custom-package com.zs.camera.women --extra-packages "$extra" \
  -F "$target/aapt/resources.ap_"
