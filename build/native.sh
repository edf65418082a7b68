#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: builds the stand-in native library libsa
# (stubs/native/sa.c) with gcc and the running JDK's JNI headers into target/native, the
# directory that the tests and the start get as java.library.path. $3 = the JDK (Maven's java.home).
set -euo pipefail
BASEDIR="${1:?basedir}"
OUT="${2:?target dir}/native"
JDK="${3:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}"
command -v gcc >/dev/null || { echo "gcc not found: run ./install.sh" >&2; exit 1; }
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" \
  -o "$OUT/libsa.so" "$BASEDIR/stubs/native/sa.c"
echo "native.sh: $OUT/libsa.so"
