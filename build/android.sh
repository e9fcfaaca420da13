#!/usr/bin/env bash
# The Android steps of the Maven build (pom.xml calls them), for which Maven has no working plugin here:
#   resources     unpack the AARs, merge their classes into one jar, make R and the resource package with aapt2
#   compile       kotlinc (with the android-extensions and parcelize plugins) and then javac for the app
#   test-compile  kotlinc for the tests, the start command (src/start) and the stand-in server, and Robolectric's
#                 test_config.properties
# Sources listed as left out in README.md ("- `path`" lines under "Left out of the build") are not compiled.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
PKG=com.pelritec.nucleus.upmeprofissional
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
KOTLINC="$T/kotlinc"
ANDROID_ALL=$(ls $KOTLINC/android-all-*.jar)

kotlinc() {
  java -Xmx3g -Xss8m -cp "$(ls $KOTLINC/{kotlin-compiler-embeddable,kotlin-stdlib,kotlin-script-runtime,kotlin-reflect,kotlin-daemon-embeddable,trove4j,annotations}-*.jar | tr '\n' ':')" \
    org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xskip-metadata-version-check -no-stdlib -no-reflect -jvm-target 11 \
    -Xjvm-default=all -nowarn -Xnullability-annotations=@android.annotation:warn "$@"
}

left_out() { sed -n '/^## Left out of the build/,/^## /p' README.md 2>/dev/null | sed -n 's/^- `\([^`]*\)`.*/\1/p'; }

sources() { # all sources under the given folders, less those left out
  find "$@" -type f \( -name '*.kt' -o -name '*.java' \) | sort | grep -vxF -f <(left_out; echo '//none//')
}

merge_jars() { # out.jar in.jar...
  local out=$1 dir; shift
  dir=$(mktemp -d)
  for j in "$@"; do unzip -qo "$j" -d "$dir" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true; done
  rm -f "$out"; (cd "$dir" && jar cf "$OLDPWD/$out" .); rm -rf "$dir"
}

case "$1" in
resources)
  rm -rf $T/generated-sources/r; mkdir -p $T/aars $T/res-compiled $T/libs $T/generated-sources/r
  extra=()
  for aar in $T/deps/*.aar $T/test-deps/*.aar; do
    n=$(basename "$aar" .aar); d=$T/aars/$n
    [ -d "$d" ] || unzip -qo "$aar" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' 2>/dev/null || true
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$aar" == $T/deps/* ]]; then
      [ -f $T/res-compiled/$n.zip ] || aapt2 compile --dir "$d/res" -o $T/res-compiled/$n.zip
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ "$p" = com.google.android.play.core.client ] || extra+=("$p")
    fi
  done
  [ -f $T/libs/android-libraries.jar ] || merge_jars $T/libs/android-libraries.jar \
    $(ls $T/aars/*/classes.jar $T/aars/*/libs/*.jar 2>/dev/null | grep -v -e 'monitor-' -e 'espresso-') $T/deps/*.jar
  [ -f $T/libs/test-libraries.jar ] || merge_jars $T/libs/test-libraries.jar $T/aars/monitor-*/classes.jar $T/aars/espresso-*/classes.jar
  extra+=(com.pelritec.nucleus.nucleusschedule) # the schedule module's R, from the app's resources
  res=()
  for z in $T/res-compiled/*.zip; do res+=(-R "$z"); done
  if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o $T/app-res.zip; res+=(-R $T/app-res.zip); fi
  # Debian's aapt2 rejects <queries>; Robolectric reads the whole manifest.
  sed '/<queries>/,/<\/queries>/d' src/main/AndroidManifest.xml > $T/aapt-manifest.xml
  echo "$PKG:style/Theme.PlayCore.Transparent = 0x7f1301ae" > $T/stable-ids.txt
  aapt2 link -o $T/app.ap_ -I $FRAMEWORK --manifest $T/aapt-manifest.xml "${res[@]}" --auto-add-overlay \
    --java $T/generated-sources/r --stable-ids $T/stable-ids.txt \
    --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)"
  ;;
compile)
  rm -rf $T/classes; mkdir -p $T/classes
  cp=$ANDROID_ALL:$T/libs/android-libraries.jar
  srcs=$T/sources.txt
  { sources src/main/java $(ls -d stubs/libraries 2>/dev/null); find $T/generated-sources -name '*.java'; } > $srcs || true
  kotlinc -cp "$cp" -d $T/classes \
    -Xplugin=$(ls $KOTLINC/kotlin-android-extensions-*.jar) -Xplugin=$(ls $KOTLINC/kotlin-parcelize-compiler-*.jar) \
    -P plugin:org.jetbrains.kotlin.android:package=$PKG -P "plugin:org.jetbrains.kotlin.android:variant=main;src/main/res" \
    $(cat $srcs)
  grep '\.java$' $srcs > $T/java-sources.txt || true
  if [ -s $T/java-sources.txt ]; then
    javac -nowarn -Xmaxerrs 10000 -encoding UTF-8 -source 11 -target 11 -proc:none -cp "$cp:$T/classes" -d $T/classes @$T/java-sources.txt \
      > $T/javac.log 2>&1 || { grep -v '^Note:' $T/javac.log; exit 1; }
  fi
  [ -d src/main/resources ] && cp -r src/main/resources/. $T/classes/ || true
  ;;
test-compile)
  rm -rf $T/test-classes; mkdir -p $T/test-classes/com/android/tools
  # test-parameter-injector carries Kotlin module metadata that kotlinc 1.7 cannot read; the tests do not use it
  cp=$ANDROID_ALL:$T/libs/android-libraries.jar:$T/libs/test-libraries.jar:$T/classes:$(tr : "\n" < $T/test-classpath.txt | grep -v test-parameter-injector | paste -sd:)
  srcs=$(find src/test src/start $(ls -d stubs/server 2>/dev/null) -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null || true)
  [ -z "$srcs" ] || kotlinc -cp "$cp" -d $T/test-classes $srcs
  java_srcs=$(echo "$srcs" | grep '\.java$' || true)
  [ -z "$java_srcs" ] || javac -nowarn -encoding UTF-8 -proc:none -cp "$cp:$T/test-classes" -d $T/test-classes $java_srcs
  [ -d src/test/resources ] && cp -r src/test/resources/. $T/test-classes/ || true
  cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$PKG
EOF
  ;;
esac
