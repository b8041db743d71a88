#!/bin/bash
# Unpacks the AARs into target/classes and links the resources with aapt (R for the app, for
# cn.dordefen.baselib and for each library).
set -e
cd target/aar
for f in *.aar; do d=${f%.aar}; mkdir -p $d && unzip -qo $f -d $d && unzip -qo $d/classes.jar -d ../classes; done
cd ../..
S=""; P="cn.dordefen.baselib"
for d in target/aar/*/; do
  [ -d $d/res ] && S="$S -S $d/res"
  [ -f $d/AndroidManifest.xml ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
mkdir -p target/gen target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen --extra-packages $P -F target/resources.ap_
printf 'android_resource_apk=target/resources.ap_\nandroid_merged_manifest=src/main/AndroidManifest.xml\nandroid_custom_package=m.dordefen.cn\nandroid_merged_assets=src/main/assets\n' \
  > target/test-classes/com/android/tools/test_config.properties
