#!/usr/bin/env bash
# Starts the app under Robolectric, its host here (app/start/AppStart.java): the manifest's
# Application is created, the launcher activity is started and the activities it starts are
# followed. Prints each screen's texts; screenshots go to app/target/start/.
# Optional argument: a link (https://..., opened as the launcher's intent data) or a destination's
# JSON (opened in ComposeHostActivity), e.g. '{"type":"...RobotHealthDestination","assetId":"a1"}'.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
out="$root/app/target/start"
cd "$root"
mvn -B -q install -DskipTests
mkdir -p "$out/classes/com/android/tools"
mvn -B -q -pl app dependency:build-classpath -Dmdep.outputFile="$out/classpath.txt"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/app/target/aapt/AndroidManifest.xml
android_merged_assets=$root/app/target/aapt/assets
android_resource_apk=$root/app/target/aapt/resources.ap_
android_custom_package=com.ixvetix.home
PROPS
# this tree's own android-libs jar, not whichever one the local repository holds
deps="$(tr ':' '\n' < "$out/classpath.txt" | grep -v '/com/ixvetix/android-libs/' | paste -sd:)"
cp="$root/android-libs/target/android-libs-1.0-SNAPSHOT.jar:$root/android-libs/target/classes:$root/app/target/classes:$deps"
# the host's device settings and application start (Robolectric shadows, shared with the tests)
printf 'shadows=com.ixvetix.host.ShadowDeviceSecureSettings,com.ixvetix.host.ShadowHostInstrumentation\n' \
    > "$out/classes/robolectric.properties"
javac -nowarn -d "$out/classes" -cp "$cp" app/start/AppStart.java src/test/java/com/ixvetix/host/*.java
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dkotlinx.coroutines.stacktrace.recovery=false \
    -Djava.library.path="$root/app/target/native" -Dstart.out="$out" -Dstart.intent="${1:-}" \
    -cp "$out/classes:$cp" org.junit.runner.JUnitCore com.ixvetix.start.AppStart
