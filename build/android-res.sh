#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies copied the AARs
# to target/aar-files/{main,test}. It
#   1. unzips each AAR to target/aar/NAME (main) or target/aar-test/NAME (test-only),
#   2. expands each AAR's classes.jar and libs/*.jar into target/classes (main) or
#      target/test-classes (test-only), which puts them on Maven's compile and test class paths,
#   3. runs aapt over src/main/res plus every AAR's res/ and writes
#        target/generated-sources/r/**/R.java  (the app's R and one R per AAR package)
#        target/app-resources.ap_              (the binary resource APK that Robolectric loads).
set -euo pipefail

BASEDIR="${1:?basedir}"
TARGET="${2:?target dir}"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: run ./install.sh" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: run ./install.sh" >&2; exit 1; }

expand_aars() { # $1 = dir with *.aar, $2 = where to unzip each AAR, $3 = class output dir
  rm -rf "$2"; mkdir -p "$2" "$3"
  [ -d "$1" ] || return 0
  local f d j
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$3"
    done
    # aapt (v1) compatibility of resources made for aapt2:
    # <attr name="android:x" format="..."/> inside a declare-styleable re-defines a framework attr for aapt1;
    # <id name="x"/> is aapt2's short form of <item type="id" name="x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  done
  # no jar manifest/signatures/module descriptor in a class output dir
  rm -rf "$3/module-info.class" "$3/META-INF/versions" "$3/META-INF/MANIFEST.MF" "$3"/META-INF/*.SF "$3"/META-INF/*.RSA "$3"/META-INF/*.DSA
  return 0
}
expand_aars "$TARGET/aar-files/main" "$TARGET/aar" "$TARGET/classes"
expand_aars "$TARGET/aar-files/test" "$TARGET/aar-test" "$TARGET/test-classes"
# copy-dependencies never deletes: drop the copies so a changed version leaves no stale AAR behind
rm -rf "$TARGET/aar-files"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$TARGET"/aar/*/; do
  d="${d%/}"
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an R class only for libraries whose code has R fields (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$( (printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" || true) | sort -u | paste -sd: -)

# aapt1 only knows @id/x after an @+id/x earlier in the same pass (aapt2 allows forward references):
# declare every @+id used anywhere (app and AARs) up front, as an extra lowest-priority res dir
IDS="$TARGET/aapt-ids/res/values"
rm -rf "$TARGET/aapt-ids"; mkdir -p "$IDS"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_args[$i]}" || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/aapt_ids.xml"
res_args+=(-S "$TARGET/aapt-ids/res")

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

GEN="$TARGET/generated-sources/r"
APK="$TARGET/app-resources.ap_"
rm -rf "$GEN" "$APK"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$APK"
echo "android-res.sh: $(ls "$TARGET"/aar | wc -l) AARs, $(( ${#res_args[@]} / 2 )) res dirs, $(find "$GEN" -name R.java | wc -l) R classes -> $APK"
