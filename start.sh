#!/usr/bin/env bash
# Builds the mod and the stand-ins, then starts the host stand-in with the mod; commands on stdin.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests package >&2
exec java -javaagent:stubs/target/stubs.jar \
    -cp "mod/target/wellero1s-reactive-skins.jar:stubs/target/stubs.jar:stubs/target/lib/*" host.Console
