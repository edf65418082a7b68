#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: copies the app's sources (src/main/java) and the
# stand-ins (stubs/) into target/app-src, the one source root that kotlinc and javac compile.
set -euo pipefail
BASEDIR="${1:?basedir}"
OUT="${2:?target dir}/app-src"
rm -rf "$OUT"; mkdir -p "$OUT"
# no class of an earlier build may outlive its source (android-res.sh, run next, expands the AARs'
# classes into target/classes again)
rm -rf "${2}/classes"
for d in "$BASEDIR/src/main/java" "$BASEDIR/stubs"; do
  [ -d "$d" ] && cp -r "$d/." "$OUT/"
done
echo "sources.sh: $(find "$OUT" -type f | wc -l) source files -> $OUT"
