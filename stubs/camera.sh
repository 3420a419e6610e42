#!/usr/bin/env bash
# Stand-in for the IP camera: starts or stops standin.Camera, an HTTP server on loopback that
# serves IMAGE (read anew on each request) to requests carrying USER and PASSWORD as basic
# authentication, and answers 401 to others.
#
#   stubs/camera.sh start DIR IMAGE USER PASSWORD [PORT]   # PORT defaults to 8081
#   stubs/camera.sh stop DIR
#
# A run points the monitor window at it in its Preferences: Camera on, USB camera off,
# URL http://localhost:PORT/, user USER, password PASSWORD.
# The classpath is $STANDIN_CLASSPATH, or else the packaged build (target/classes, target/lib).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cmd=${1:?start or stop}
dir=${2:?directory}

case "$cmd" in
  start)
    image=${3:?image file}
    user=${4:?user}
    password=${5:?password}
    port=${6:-8081}
    mkdir -p "$dir"
    [ -f "$dir/pid" ] && kill "$(cat "$dir/pid")" 2>/dev/null || true
    cp="${STANDIN_CLASSPATH:-$root/target/classes:$root/target/lib/*}"
    java -cp "$cp" standin.Camera "$image" "$user" "$password" "$port" > "$dir/camera.log" 2>&1 &
    echo $! > "$dir/pid"
    for _ in $(seq 100); do grep -q "listening" "$dir/camera.log" && exit 0; sleep 0.1; done
    cat "$dir/camera.log" >&2
    exit 1
    ;;
  stop)
    [ -f "$dir/pid" ] && kill "$(cat "$dir/pid")" 2>/dev/null || true
    rm -f "$dir/pid"
    ;;
  *)
    echo "usage: $0 start DIR IMAGE USER PASSWORD [PORT] | stop DIR" >&2
    exit 2
    ;;
esac
