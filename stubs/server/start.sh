#!/bin/bash
# Starts the local stand-in server (stubs/server/src): compiles it into target/stubs-server, makes the HTTPS
# keystore target/stubs.jks (self-signed, every name of stubs/hosts) when missing, and waits for its ports.
set -e
cd "$(dirname "$0")/../.."
GSON=$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar
[ -f "$GSON" ] || mvn -B -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9
mkdir -p target/stubs-server
if [ ! -f target/stubs.jks ] || [ stubs/hosts -nt target/stubs.jks ]; then
  rm -f target/stubs.jks
  SAN=$(awk '$1=="127.0.0.1"{printf "dns:%s,", $2}' stubs/hosts)ip:127.0.0.1
  keytool -genkeypair -keystore target/stubs.jks -storepass changeit -keypass changeit -alias stubs -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=$SAN" -storetype JKS >/dev/null 2>&1
fi
bash stubs/server/stop.sh
javac -nowarn -encoding UTF-8 -cp "$GSON" -d target/stubs-server stubs/server/src/*.java
nohup java -Djava.awt.headless=true -cp "target/stubs-server:$GSON" StubServer stubs/server/data target/stubs.jks \
  > target/stubs-server.log 2>&1 &
echo $! > target/stubs-server.pid
for i in $(seq 1 100); do
  if (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null \
     && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then echo "stub server running (pid $(cat target/stubs-server.pid))"; exit 0; fi
  kill -0 "$(cat target/stubs-server.pid)" 2>/dev/null || break
  sleep 0.2
done
echo "stub server did not start; see target/stubs-server.log" >&2
cat target/stubs-server.log >&2
exit 1
