#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs onto the class path and makes R and the
# resources APK with Debian's aapt. Arguments: main AAR folder, test AAR folder, framework-res.apk.
set -e
aars=$1; test_aars=$2; framework=$3
out=target/aar-unpacked
rm -rf $out target/test-aar-classes
mkdir -p $out target/classes target/test-aar-classes target/generated-sources/r
res=""; pkgs=""
for aar in $(find $aars -name '*.aar' | sort); do
    # useRepositoryLayout keeps apart the AARs that share a file name.
    d=$out/$(echo ${aar#$aars/} | tr '/' '_')
    unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
    for j in $d/libs/*.jar; do
        [ -f $j ] && unzip -qo $j -d target/classes -x 'META-INF/*'
    done
    [ -d $d/res ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
for aar in $(find $test_aars -name '*.aar'); do
    unzip -p $aar classes.jar > target/test-aar.jar
    unzip -qo target/test-aar.jar -d target/test-aar-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
    -S src/main/res $res --extra-packages ${pkgs#:} -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.downloader.torrkent\n' \
    $PWD/src/main/AndroidManifest.xml $PWD/target/resources.ap_ \
    > target/test-classes/com/android/tools/test_config.properties
