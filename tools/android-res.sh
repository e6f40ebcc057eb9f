#!/bin/bash
# Android bits Maven can't do: AAR classes onto the class path, library R classes,
# compiled resource apk for Robolectric.  Called by maven-antrun-plugin (initialize).
set -euo pipefail
B=$(cd "${1:-.}" && pwd); cd "$B"
T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_MANIFEST=src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Dagger's component must be regenerated on every build (maven-compiler-plugin's up-to-date check
# only sees the execution's own sources): drop its outputs so the 'dagger-component' execution runs.
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $APP_MANIFEST | head -1)
rm -rf $T/generated-sources/annotations
[ -d $T/classes/${APP_PKG//.//} ] && find $T/classes/${APP_PKG//.//} \( -name 'Hilt_*.class' -o -name '*_HiltComponents*.class' \
  -o -name 'Dagger*_HiltComponents_*.class' \) -delete

STAMP=$T/.android-res.stamp
if [ -f $STAMP ] && [ -z "$(find pom.xml src/main/res src/main/AndroidManifest.xml tools -newer $STAMP 2>/dev/null | head -1)" ] \
   && [ -z "$(find src/main/java -name R.java -newer $STAMP | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi

# 0. explode the AARs copied by maven-dependency-plugin (plexus has no 'aar' unarchiver)
rm -rf $T/aar; mkdir -p $T/aar
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); mkdir -p $T/aar/$n
  unzip -qo $a 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d $T/aar/$n 2>/dev/null || true
done

# 1. AAR classes -> target/classes (the one extra class-path entry every plugin already uses)
mkdir -p $T/classes
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
done

# 2. resources: copy AAR res (patched for aapt 1 / API 29) and collect library packages
RES=$T/aar-res; rm -rf $RES; mkdir -p $RES
SARGS=(); PKGS=()
for d in $T/aar/*/; do
  n=$(basename $d)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    cp -r $d/res $RES/$n
    # android:lStar (API 31) is unknown to API-29 framework-res: turn it into a plain app attr named
    # android_lStar, so R.styleable.ColorStateListItem_android_lStar still exists for androidx.core
    { grep -rl 'android:lStar' $RES/$n || true; } | xargs -r sed -i -e 's@<attr name="android:lStar"/>@<attr name="android_lStar" format="float"/>@' -e 's@ *android:lStar="[^"]*"@@g'
    # aapt2-only shorthand <id name="x"/> -> aapt 1 form
    { grep -rl '<id ' $RES/$n || true; } | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
    SARGS+=(-S $RES/$n)
  fi
done

# 3. pin the app's ids to those in its checked-in R.java (aapt 1 honours res/values/public.xml)
PUB=$T/public-res/values; rm -rf $T/public-res; mkdir -p $PUB
python3 tools/r2public.py $(find src/main/java -name R.java | sort) > $PUB/public.xml

# 4. link: resources.ap_ + R.java for every library package (non-final ids, like AGP for libraries)
GEN=$T/generated-sources/r; rm -rf $GEN; mkdir -p $GEN
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M $APP_MANIFEST -I $FW \
  -S src/main/res -S $T/public-res "${SARGS[@]}" \
  -J $GEN --extra-packages "$EXTRA" \
  -F $T/resources.ap_
rm -rf $GEN/${APP_PKG//.//}   # the app's R.java is checked in

# 5. tell Robolectric where the binary resources are
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/$APP_MANIFEST
android_custom_package=$APP_PKG
PROPS
touch $STAMP
echo "android-res: $(echo "$EXTRA" | tr : '\n' | wc -l) library R packages"
