#!/usr/bin/env bash
# Builds the stand-ins for the native libraries that System.loadLibrary asks for (see the top of each
# .c file) into the folder given as argument: libBridgeActiveXJNI.so, libmivirio_recorder_EuNative.so.
# Usage: stubs/native/build.sh target/native   (then run java with -Djava.library.path=target/native)
set -euo pipefail
out=${1:?usage: build.sh OUTPUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for lib in BridgeActiveXJNI mivirio_recorder_EuNative; do
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$lib.so" "$here/$lib.c" -lpthread
done
