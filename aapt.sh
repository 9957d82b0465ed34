# Run by the build in target/: puts each AAR's classes on the class path (test-only ones on the
# test class path) and makes R.java and the resource package from the app's and the AARs' res/.
set -e
shopt -s nullglob
mkdir -p classes test-classes/com/android/tools generated-sources/r
res="" pkgs=""
for aar in aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=aar/x/$name
  out=classes; [ -f "aar/main/$name.aar" ] || out=test-classes
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$out" -x META-INF/MANIFEST.MF; done
  [ "$out" = classes ] && [ -d "$dir/res" ] || continue
  # Debian's aapt reads neither the <id name=".."/> shorthand nor android:lStar.
  find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
  res="$res -S $dir/res"
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
base=$(cd .. && pwd)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=com.landelin.superstore
PROPS
