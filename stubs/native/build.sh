#!/usr/bin/env bash
# Builds the stand-in for the StarRTC native engine (see standin_gen.py) into OUT (default
# target/native): libselroBex.so with every StarSocket native method, and an empty libstarCore.so,
# the two libraries StarSocket loads. Needs python3, gcc and a JDK (JAVA_HOME or javac on PATH).
# The JVM finds them with -Djava.library.path=OUT.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
OUT="${1:-$ROOT/target/native}"
JH="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$OUT"
python3 "$HERE/standin_gen.py" "$ROOT/src/main/java/com/selrobex/starrtcsdk/socket/StarSocket.java" > "$OUT/starsocket_standin.c"
echo '/* Stand-in for the engine core: StarSocket only needs it to load. */' > "$OUT/starcore_standin.c"
INC=(-I "$JH/include" -I "$JH/include/linux")
gcc -shared -fPIC -O2 "${INC[@]}" -o "$OUT/libselroBex.so" "$OUT/starsocket_standin.c"
gcc -shared -fPIC -O2 -o "$OUT/libstarCore.so" "$OUT/starcore_standin.c"
