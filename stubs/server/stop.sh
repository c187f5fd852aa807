#!/bin/bash
# Stops the local stand-in server started by start.sh (by the pid it wrote).
cd "$(dirname "$0")/../.."
if [ -f target/stubs-server.pid ]; then
  kill "$(cat target/stubs-server.pid)" 2>/dev/null || true
  for i in $(seq 1 50); do kill -0 "$(cat target/stubs-server.pid)" 2>/dev/null || break; sleep 0.1; done
  rm -f target/stubs-server.pid
fi
