#!/bin/bash
# Explode AARs, put their classes on the class path, run aapt (R.java for app + every library package, .ap_ with assets).
set -euo pipefail
T=${1:-target}
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
resargs=(-S src/main/res)
pkgs=com.google.android.gms
for aar in "$T"/aar/main/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs:$p";; esac
done
for aar in "$T"/aar/test/*.aar; do
  unzip -p "$aar" classes.jar > "$T/aar/test/tmp.jar"
  unzip -qo "$T/aar/test/tmp.jar" -d "$T/test-classes"; rm "$T/aar/test/tmp.jar"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resargs[@]}" -A src/main/assets \
  --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" 2> "$T/aapt.log" || { cat "$T/aapt.log" >&2; exit 1; }
grep -v 'libpng warning: iCCP' "$T/aapt.log" >&2 || true   # drop the noise from CircularFloatingActionMenu's PNGs
