#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: copies the app's sources (src/main/java) and the
# stand-ins (stubs/) into target/app-src, leaving out the files that build/excluded.txt lists
# (paths relative to src/main/java or stubs/). The list is temporary: it shrinks as files are made
# to compile, and goes once every file compiles.
set -euo pipefail
BASEDIR="${1:?basedir}"
OUT="${2:?target dir}/app-src"
rm -rf "$OUT"; mkdir -p "$OUT"
# no class of an earlier build may stand in for a file that is now left out (android-res.sh, run
# next, expands the AARs' classes into target/classes again)
rm -rf "${2}/classes"
for d in "$BASEDIR/src/main/java" "$BASEDIR/stubs"; do
  [ -d "$d" ] && (cd "$d" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' |
    grep -vxF -f <(grep -v '^#' "$BASEDIR/build/excluded.txt" 2>/dev/null || true) |
    while IFS= read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$f" "$OUT/$f"; done)
done
echo "sources.sh: $(find "$OUT" -type f | wc -l) source files -> $OUT"
