#!/usr/bin/env bash
# Stand-in for the Modbus devices: starts or stops the device stand-in (standin.ModbusDevices)
# with one socat pty pair per device. The program's end of each pair is linked at the port the
# values file names (e.g. /dev/ttyUSB0), so the program's port list finds it.
#
#   stubs/modbus-devices.sh start VALUES.properties [STATEDIR]
#   stubs/modbus-devices.sh stop [STATEDIR]
#
# The classpath is $STANDIN_CLASSPATH, or else the packaged build (target/classes, target/lib).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cmd=${1:?start or stop}

stop() {
  local dir=$1
  [ -f "$dir/pids" ] || return 0
  while read -r pid; do kill "$pid" 2>/dev/null || true; done < "$dir/pids"
  rm -f "$dir/pids"
}

case "$cmd" in
  start)
    values=$(readlink -f "${2:?values file}")
    dir=${3:-/tmp/modbus-devices}
    mkdir -p "$dir"
    stop "$dir"
    for port in $(sed -n 's/^[^#]*\.port *= *//p' "$values"); do
      device="$dir/$(basename "$port").device"
      [ -L "$port" ] && rm -f "$port"
      rm -f "$device"
      socat pty,raw,echo=0,link="$port" pty,raw,echo=0,link="$device" &
      echo $! >> "$dir/pids"
      for _ in $(seq 50); do [ -e "$port" ] && [ -e "$device" ] && break; sleep 0.1; done
    done
    cp="${STANDIN_CLASSPATH:-$root/target/classes:$root/target/lib/*}"
    java -cp "$cp" standin.ModbusDevices "$values" "$dir" > "$dir/standin.log" 2>&1 &
    echo $! >> "$dir/pids"
    for _ in $(seq 100); do grep -q "values read" "$dir/standin.log" && exit 0; sleep 0.1; done
    cat "$dir/standin.log" >&2
    exit 1
    ;;
  stop)
    stop "${2:-/tmp/modbus-devices}"
    ;;
  *)
    echo "usage: $0 start VALUES [STATEDIR] | stop [STATEDIR]" >&2
    exit 2
    ;;
esac
