#!/usr/bin/env bash
# Android build steps that Maven lacks, run in generate-sources. Argument: the server's base address.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class
# path, makes R and the resource APK with Debian's aapt, compiles native-lib with gcc and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/assets && mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/native $t/assets
res=() packages=()
for aar in $t/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    # Robolectric's androidx.test AARs go to the tests alone.
    case $(basename "$dir") in
        monitor-*|espresso-*) unzip -qo "$dir/classes.jar" -d $t/test-classes; continue ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res") && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." $t/assets/
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A $t/assets \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -DSERVER_BASE="\"$1\"" \
    src/main/cpp/native-lib.c -o $t/native/libnative-lib.so

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.md.friendsearch
EOF
