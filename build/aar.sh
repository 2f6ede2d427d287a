#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied by maven-dependency-plugin) and runs aapt:
# main AARs' classes go to target/classes, test AARs' to target/test-classes;
# one aapt run makes the R classes (the app's, com.android.ads and the libraries')
# and the resource apk that Robolectric loads.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  mkdir -p "$dest" "$T/aar-classes/$scope"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$scope-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/aar-classes/$scope" -x 'META-INF/MANIFEST.MF'; fi
  done
  cp -r "$T/aar-classes/$scope/." "$dest/"
done

res=(-S "$B/src/main/res")
pkgs=(com.android.ads)
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
for d in "$T"/aar/main-x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$T/assets/"; fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" -A "$T/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.bradavia.android.weixin --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
