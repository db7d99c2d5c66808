#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aars: its classes go into target/classes (so javac,
# kotlinc and the tests see them) and its res goes to aapt, which makes R and target/resources.ap_.
# Usage: tools/aapt-package.sh <project dir> <framework-res.apk> <R source dir>
set -euo pipefail
base=$1; framework=$2; rdir=$3
cd "$base/target"
rm -rf aar-x "$rdir"
mkdir -p aar-x classes "$rdir"
res=(-S "$base/src/main/res")
pkgs=()
for a in aars/*.aar; do
  d=aar-x/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$extra" -F resources.ap_
